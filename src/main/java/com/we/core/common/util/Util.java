package com.we.core.common.util;

import org.springframework.util.ObjectUtils;

public class Util {

	/**
	 * Null, or an empty string, collection, map or array.
	 */
	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}
}

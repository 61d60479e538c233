package com.we.core.common.util;

public class ExceptionUtil {

	public static void checkEmpty(Object obj, String message, Object... args) {
		if (Util.isEmpty(obj)) {
			throw new IllegalArgumentException(message);
		}
	}
}

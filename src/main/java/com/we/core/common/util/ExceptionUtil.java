/*
 * Throws IllegalArgumentException carrying the message whenever Util.isEmpty reports the object
 * empty.
 */
package com.we.core.common.util;

public class ExceptionUtil {

	public static void checkEmpty(Object obj, String message) {
		if (Util.isEmpty(obj)) {
			throw new IllegalArgumentException(message);
		}
	}
}

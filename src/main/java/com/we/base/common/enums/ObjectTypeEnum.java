/*
 * Four classroom object kinds, keyed one to four and read through intKey.
 */
package com.we.base.common.enums;

public enum ObjectTypeEnum {
	CLASSROOM_PRAISE(1), CLASSROOM_RESPONDER(2), CLASSROOM_EXTRACT(3), CLASSROOM_DEMONSTRATE(4);

	private final int key;

	ObjectTypeEnum(int key) {
		this.key = key;
	}

	public int intKey() {
		return key;
	}
}

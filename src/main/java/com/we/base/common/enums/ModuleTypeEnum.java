/*
 * Module types, each exposing a fixed int key through intKey.
 */
package com.we.base.common.enums;

public enum ModuleTypeEnum {
	CLASSROOM_RECORD(1);

	private final int key;

	ModuleTypeEnum(int key) {
		this.key = key;
	}

	public int intKey() {
		return key;
	}
}

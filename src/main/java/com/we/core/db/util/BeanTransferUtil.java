package com.we.core.db.util;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

public class BeanTransferUtil {

	/**
	 * A new instance of the class with the source's same-named properties copied.
	 */
	public static <T> T toObject(Object source, Class<T> clazz) {
		T target = BeanUtils.instantiateClass(clazz);
		BeanUtils.copyProperties(source, target);
		return target;
	}

	public static <T> List<T> toList(List<?> list, Class<T> clazz) {
		return list.stream().map(e -> toObject(e, clazz)).collect(Collectors.toList());
	}
}

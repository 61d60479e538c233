/*
 * Formats the current time as year-month-day hour:minute:second in the default time zone.
 */
package com.we.core.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String nowDateTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

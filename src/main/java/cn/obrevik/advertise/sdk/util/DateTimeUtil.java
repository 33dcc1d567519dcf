/*
 * Formats the current time with a new SimpleDateFormat on each call, using the default time zone.
 */
package cn.obrevik.advertise.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	/** 当前时间，如 "2012-05-01 08:30:00" */
	public static String getCurrentDateAndTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

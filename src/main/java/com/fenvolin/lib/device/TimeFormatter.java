/*
 * Formats timestamps as short Chinese labels that depend on how recent the time is. Also tests
 * whether two timestamps lie within three minutes of each other.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.text.format.Time;

import com.android.internal.util.Predicate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeFormatter {

	public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static String formatTime(Context context, long timestamp) {

		Date date = new Date(timestamp);

		return formatDate(date);
	}

	public static boolean isNear(long t1, long t2) {
		// 1000 * 60 * 3 is 180000 ms, so times 100 seconds apart count as near and times 200
		// seconds apart do not.
		if (Math.abs(t1 - t2) < 1000 * 60 * 3) {
			return true;
		}
		return false;
	}

	private static String formatDate(Date date) {
		String format = "";

		long when = date.getTime();
		if (isToday(when)) {
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Picks the period prefix by hour of day: 18 to 23 is evening, 0 to 6 early morning,
			// 12 to 17 afternoon, and 7 to 11 morning. The clock then uses 12-hour hh, so 14:30
			// today prints as 下午 02:30.
			if (hour > 17) {
				format = "晚上 hh:mm";
			} else if (hour >= 0 && hour <= 6) {
				format = "凌晨 hh:mm";
			} else if (hour > 11 && hour <= 17) {
				format = "下午 hh:mm";
			} else {
				format = "上午 hh:mm";
			}

		} else if (isYesterday(when)) {
			format = "昨天 HH:mm";
		} else {
			// Older times show month, day and 24-hour time, for example 3月5日 09:07.
			format = "M月d日 HH:mm";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.CHINA);
		return sdf.format(date);
	}

	private static boolean isToday(long when) {
		Time time = new Time();
		time.set(when);

		Time now = new Time();
		now.setToNow();

		// Both the year and the day of the year are compared.
		return now.year == time.year && now.yearDay - time.yearDay == 0;
	}

	private static boolean isYesterday(long when) {
		Time time = new Time();
		time.set(when);

		Time now = new Time();
		now.setToNow();

		// Yesterday means the same calendar year with a day-of-year exactly one less than today's.
		return now.year == time.year && now.yearDay - time.yearDay == 1;
	}
}

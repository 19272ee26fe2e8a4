/*
 * Builds a sale-start label from an epoch-millisecond time. The day is named relative to a
 * reference time for today, tomorrow and the day after, and shown as month and day otherwise.
 */
package com.braravik.brand5.utils;

import com.android.internal.util.Predicate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间转换工具类
 *
 */
public class TimeFormatUtils {

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String formatCountdown(long time,long now){

        GregorianCalendar nowCal = new GregorianCalendar();
        nowCal.setTimeInMillis(now);

        // Both times are cut to local midnight so the difference counts calendar days; now at
        // 22:00 Monday and a time of 09:30 Tuesday are one day apart.
        nowCal.set(Calendar.HOUR_OF_DAY ,0);
        nowCal.set(Calendar.MINUTE ,0);
        nowCal.set(Calendar.SECOND ,0);
        nowCal.set(Calendar.MILLISECOND ,0);

        GregorianCalendar debuteCal = new GregorianCalendar();
        debuteCal.setTimeInMillis(time);

        debuteCal.set(Calendar.HOUR_OF_DAY ,0);
        debuteCal.set(Calendar.MINUTE ,0);
        debuteCal.set(Calendar.SECOND ,0);
        debuteCal.set(Calendar.MILLISECOND ,0);

        long diffInMs = debuteCal.getTimeInMillis() - nowCal.getTimeInMillis();

        int diffInDays = (int)(diffInMs / (24 * 60 * 60 * 1000));
        String sdfText = "MM月dd日 HH:mm开抢";
        // Past times and those three or more days ahead keep the full month-day pattern. The
        // Chinese characters are not pattern letters, so SimpleDateFormat prints them literally.
        if(diffInDays <= 2 && diffInDays >= 0){
            if (diffInDays == 2) {
                sdfText = "后天HH:mm开抢";
            } else if (diffInDays == 1) {
                sdfText = "明天HH:mm开抢";
            } else {
                sdfText = "今天HH:mm开抢";
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(sdfText);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatCountdownFromNow(long time){
        return  formatCountdown(time ,System.currentTimeMillis());
    }

}

/*
 * Date helpers that work on formatted strings: one checks whether a yyyy-MM-dd date is today, one
 * formats the current time, and one tests whether two timestamps are at most 24 hours apart. Parse
 * failures are printed and give false.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 实用工具类
 */

public class VeDateUtil {

	/**
	 * 判断日期是否为今天
	 */
	public static boolean IsToday(String date){

		try {
			Calendar pre = Calendar.getInstance();
			Date predate = new Date(System.currentTimeMillis());
			pre.setTime(predate);

			Calendar cal = Calendar.getInstance();
			// parse(String) reads from the start of the text and ignores anything after the date,
			// such as a trailing time.
			Date date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			cal.setTime(date1);

			// Year and day of year must both match, so the same date in another year is not taken
			// as today.
			if(cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))){
				int diffDay = cal.get(Calendar.DAY_OF_YEAR)-pre.get(Calendar.DAY_OF_YEAR);

				if(diffDay == 0){
					return true;
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}

	// 获取当前时间
	public static String getTime(){
		// Formats with the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date(System.currentTimeMillis());
        return format.format(currentTime);
	}

    /**
     *判断date1与date2是否相差24小时以内
     */
	public static boolean isIn24Hour(String date1, String date2) {
        try {
            // The pattern accepts month and day with or without padding, and both arguments must
            // follow it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date d1 = simpleDateFormat.parse(date1);
            Date d2 = simpleDateFormat.parse(date2);
            long res = d1.getTime() - d2.getTime();
            // Converts milliseconds to hours, and abs makes argument order irrelevant; for example
            // 90,000,000 ms is 25 hours and gives false, while exactly 24 hours gives true.
            double diff = (Math.abs(res)*1.0/1000/(60*60));
            if(diff <= 24){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

	
}

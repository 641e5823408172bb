/*
 * Static date helpers that use the device's default time zone. They format dates as yyyy-MM-dd,
 * compare a date with now and produce a hex seconds timestamp. They also sort a date into today,
 * the previous six days or earlier, relative to today's local midnight. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package org.beltavio.wanmenuni.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";


    /**
     * 当前日期，格式 yyyy-MM-dd
     * */
    public static String now(){
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YYYY_MM_DD);
        String nowString = sdf.format(now);
        return nowString;
    }

    public static boolean compareWithCurrentDate(String dateStr){
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YYYY_MM_DD);
        Date date;
        try {
            // The parsed date is local midnight, so today's date gives false and only a later day
            // gives true; unparsable text also gives false.
            date = sdf.parse(dateStr);
            if(date.getTime()>new Date().getTime()){
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  result;
    }

    public static boolean isAfter1year(Date expireAt){
        boolean result = true;
        // A null date counts as true. Otherwise the result is true only when more than 365×86400
        // seconds have elapsed; a future date gives a negative gap and therefore false.
        if(expireAt!=null){
            long now = new Date().getTime();
            long thatDay = expireAt.getTime();
            // 一年 = 二十四小时 * 三百六十五天 = 60*60*24*365
            if((now-thatDay)/1000 <=60*60*24*365){
                result = false;
            }
        }
        return result;
    }

    /**
     * 返回 String 类型 日期
     * */
    public static String date2String(Date date,String pattern){
        String result ;
        if(date == null){
            result = "";
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        }
        return result;
    }

    public static String getUnixTimestamp(){
        // Seconds since the epoch in lowercase hex, kept to 32 bits by the int cast; for example,
        // 1,000,000,000 seconds gives 3b9aca00.
        return Integer.toHexString((int) (System.currentTimeMillis() / 1000));
    }

    /*
    *   今天？
    *   是否在当天
    * */
    public static boolean isInToday(Date expireAt){
        boolean result = true;
        if(expireAt!=null){
            Date now = new Date();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {

                // Formatting and then parsing drops the time of day, leaving today's local
                // midnight as the reference point.
                long nowTime = dateFormat.parse(dateFormat.format(now)).getTime();
                long thatDay = expireAt.getTime();
                // Anything before today's midnight gives false, and anything from midnight on,
                // future included, stays true; null also stays true.
                if(nowTime - thatDay > 0){
                    result = false;
                }


            } catch (ParseException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }
    /*
    *
    *   一周以内？
    * */
    public static boolean isInWeek(Date expireAt){
        boolean result = true;
        if(expireAt!=null){
            Date now = new Date();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                long nowTime = dateFormat.parse(dateFormat.format(now)).getTime();
                long thatDay = expireAt.getTime();
                // True only for dates strictly before today's midnight and at most 6 days before
                // it, such as 3 days earlier. Exactly midnight gives a gap of 0 and so false.
                if (nowTime - thatDay > 0 && (nowTime - thatDay) / 1000 <= 60 * 60 * 24 * 6)return result;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = false;
        }

        return result;
    }
    /*
    *   一周以前？
    * */
    public static boolean isInEarly(Date expireAt){
        boolean result = true;
        if(expireAt!=null){
            Date now = new Date();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


            try {
                long nowTime = dateFormat.parse(dateFormat.format(now)).getTime();
                long thatDay = expireAt.getTime();
                 // True only for dates more than 6 days before today's midnight; null stays true,
                 // and a parse failure gives false.
                 if((nowTime-thatDay)/1000 <= 60*60*24*6){
                     result = false;
                 }
            } catch (ParseException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;

    }

}

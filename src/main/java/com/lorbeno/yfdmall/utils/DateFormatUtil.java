/*
 * Converts between date-time strings and millisecond timestamps, and computes the current week's
 * Monday and Sunday as yyyy-MM-dd strings. Parsing and formatting use the device's default time
 * zone and locale. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * calls or threads. getTime and getTimeHM chain a parse of the T-separated pattern with a format,
 * and formatByRule chains isToday with stamp2date.
 */
package com.lorbeno.yfdmall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {
    public static String getMondayOfThisWeek() {
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday 1 to Saturday 7; subtracting 1 and mapping Sunday's 0 to 7 gives
        // Monday 1 to Sunday 7, so weeks run Monday to Sunday. On a Wednesday, 4 becomes 3 and the
        // date moves back 2 days; on a Sunday, 7 moves it back 6 days.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;
        c.add(Calendar.DATE, -day_of_week + 1);
        return stampToDate(c.getTimeInMillis());
    }
    public static String getSundayOfThisWeek() {
        Calendar c = Calendar.getInstance();
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;
        // Adds 7 minus the weekday: a Wednesday (3) moves forward 4 days, and a Sunday (7) stays
        // on the same day.
        c.add(Calendar.DATE, -day_of_week + 7);
        return stampToDate(c.getTimeInMillis());
    }

    //将字符串转为时间戳
    public static long dateToStamp(String s) throws ParseException, ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }
    public static long timeToStamp(String s) throws ParseException, ParseException {
        // With only hour and minute in the pattern, the date part defaults to the epoch day, so
        // the result is a time-of-day offset shifted by the zone: in UTC, "01:30" gives 5400000.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }
    public static long timeToStampSecond(String s) throws ParseException, ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }
    public static long timeToStampYearSecond(String s) throws ParseException, ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }
    public static long timeStrToNumberAll(String time) throws ParseException {
        // The 'T' is a literal separator. parse reads from the start and ignores trailing text
        // such as fractional seconds or a zone suffix, so that suffix is not applied.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = formatter.parse(time);
        return date.getTime();
    }

    //将时间戳转为字符串
    public static String stampToDate(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDateDot(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDateMD(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String stampToDateMonth(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDateSecond(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDateHM(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDateHSecondForHour(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String stampToHourMinute(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToMonthDayHourMinute(Long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    /**
     * Returns null instead of throwing when time does not match the parse pattern; the exception
     * is only printed.
     */
    public static String getTime(String time) {
        try {
            long t = timeStrToNumberAll(time);
            return stampToDateHM(t);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }
    public static String getTimeHM(String time) {
        try {
            long t = timeStrToNumberAll(time);
            return stampToHourMinute(t);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * pattern is any SimpleDateFormat pattern; an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String stamp2date(long stamp,String pattern){
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(stamp);
        return format.format(date);
    }

    /**
     * Compares the local calendar day of both values as yyyy-MM-dd strings, so any two instants on
     * the same local day match regardless of their time.
     */
    public static boolean isToday(Date date){
        Date today = new Date();
        return stampToDate(today.getTime()).equals(stampToDate(date.getTime()));
    }
    public static boolean isToday(long millsStamp){
        Date today = new Date();
        return stampToDate(today.getTime()).equals(stampToDate(millsStamp));
    }
    /**
     * Takes seconds, not milliseconds, and scales by 1000 for both the test and the format:
     * today's stamps show as HH:mm, others as a two-digit year with Chinese date units.
     */
    public static String formatByRule(long secondStamp){
        return stamp2date(secondStamp*1000,isToday(secondStamp*1000)?"HH:mm":"yy年MM月dd日");
    }
}

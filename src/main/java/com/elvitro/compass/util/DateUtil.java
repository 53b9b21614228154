/*
 * Holds date helpers. The static methods format the current time, name weekdays and take the
 * difference of two timestamps, and an instance holds the lunar date of one Calendar for
 * toString(). Each call builds a new SimpleDateFormat, so patterns use the device's default locale
 * and time zone. Parse failures give an empty string or an all-zero array instead of an exception.
 */
package com.elvitro.compass.util;

import com.nlf.calendar.Lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具；一个实例代表一天，toString() 为其农历日期（如 "冬月廿三"）。
 */
public class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because that field runs from SUNDAY=1 to
     * SATURDAY=7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Lunar lunar;

    public DateUtil(Calendar calendar) {
        // The lunar date is worked out once here, so later changes to calendar do not affect it.
        lunar = Lunar.fromDate(calendar.getTime());
    }

    @Override
    public String toString() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /**
     * 秒级时间戳
     */
    public static long getSecondTimestamp(Date date) {
        // Integer division truncates, so 1500 ms gives 1 s.
        return date.getTime() / 1000;
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 当前日期，如 "2024年05月01日"
     */
    public static String getSysDate() {
        return getCurrentDate("yyyy年MM月dd日");
    }

    public static String getSysDate(String format) {
        return getCurrentDate(format);
    }

    /**
     * 今天是星期几
     */
    public static String getWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd" 日期是星期几，无法解析时返回 ""
     */
    public static String dateToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(FORMAT_YMD).parse(date));
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 两个 FORMAT_YMDHMS 时间之差 (date - ref)，依次为总年、月、天、小时、分钟、秒数
     */
    public static int[] getMinutesDifference(String date, String ref) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMDHMS);
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(format.parse(ref));
            Calendar to = Calendar.getInstance();
            to.setTime(format.parse(date));
            // Months count calendar-month boundaries and ignore days, so going from the 31st of
            // one month to the 1st of the next gives 1 month but 0 days.
            int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
            long seconds = (to.getTimeInMillis() - from.getTimeInMillis()) / 1000;
            // Each entry is a total, not a remainder, truncated toward zero: 90061 s gives 1 day,
            // 25 hours and 1501 minutes. A date earlier than ref gives negative values.
            return new int[]{months / 12, months, (int) (seconds / 86400), (int) (seconds / 3600), (int) (seconds / 60), (int) seconds};
        } catch (ParseException e) {
            return new int[6];
        }
    }
}

package net.ralmevio.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's time zone: formatting and parsing with a pattern, the start of today,
 * yesterday and the year, and Chinese weekday names.
 */
public class TimeUtils {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "HH:mm".
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses the text with the pattern.
     *
     * @return epoch milliseconds, or 0 when the text is empty or does not match
     */
    public static long parseToMillis(String text, String pattern) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * @return "星期一" … "星期日" for the day of the time
     */
    public static String weekdayName(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @return 00:00 today, in epoch milliseconds
     */
    public static long todayStartMillis() {
        return dayStart(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * @return 00:00 yesterday, in epoch milliseconds
     */
    public static long yesterdayStartMillis() {
        Calendar calendar = dayStart(Calendar.getInstance());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * @return 00:00 on 1 January of the time's year, in epoch milliseconds
     */
    public static long startOfYearMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        dayStart(calendar);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * formatTimestamp(timestamp, "yyyy-MM-dd HH:mm").
     */
    public static String formatTimestamp(String timestamp) {
        return formatTimestamp(timestamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * Formats a numeric timestamp held as text: seconds (as the server sends them) or, from 13
     * digits on, milliseconds. Text that is not a number is returned as it is.
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        if (TextUtils.isEmpty(timestamp) || !StringUtils.isNumeric(timestamp)) {
            return timestamp;
        }
        long value = StringUtils.safeParseLong(timestamp);
        long millis = timestamp.length() >= 13 ? value : value * 1000;
        return formatMillis(millis, pattern);
    }

    private static Calendar dayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static String formatTime(long milliseconds) {
        // Truncates to whole seconds; hours are not capped, e.g. 90061000 ms gives "25:01:01".
        int sec = (int) (milliseconds / 1000);
        int s = sec % 60;
        int m = sec / 60 % 60;
        int h = sec / 60 / 60;

        StringBuilder formatTime = new StringBuilder("");

        // Each part is padded to two digits; the three branches give the same result as padding
        // with a leading zero.
        if (h > 9) {
            formatTime.append(h);
            formatTime.append(":");
        } else if (h > 0) {
            formatTime.append("0");
            formatTime.append(h);
            formatTime.append(":");
        } else {
            formatTime.append("00");
            formatTime.append(":");
        }

        if (m > 9) {
            formatTime.append(m);
            formatTime.append(":");
        } else if (m > 0) {
            formatTime.append("0");
            formatTime.append(m);
            formatTime.append(":");
        } else {
            formatTime.append("00");
            formatTime.append(":");
        }

        if (s > 9) {
            formatTime.append(s);
        } else if (s > 0) {
            formatTime.append("0");
            formatTime.append(s);
        } else {
            formatTime.append("00");
        }

        return formatTime.toString();
    }
}

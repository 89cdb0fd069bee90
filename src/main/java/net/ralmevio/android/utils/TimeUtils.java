package net.ralmevio.android.utils;

public class TimeUtils {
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

/*
 * Null-tolerant text helpers. The safeParse methods return zero instead of throwing, and the
 * format methods turn counts and durations into short display strings; formatMinuteText and
 * formatWanCount parse their input through safeParseInt.
 */
package net.ralmevio.android.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

	public static String format(String content, Object... objs) {
		if (content == null) {
			return "";
		}

		// Nulls, and values whose text is "null" in any case, are blanked in the caller's array
		// before formatting: format("%s-%s", "a", null) gives "a-".
		for (int i = 0; i < objs.length; i++) {
			Object obj = objs[i];
			if (obj == null || "null".equals(obj.toString().toLowerCase())) {
				objs[i] = "";
			}
		}
		return String.format(Locale.US, content, objs);
	}


	public static String formatCount(int count) {
		try {
			if (count > 9999) {
				// 12345 gives 1.2345, shown as "1.2w"; 10000 shows as "1.0w".
				return String.format("%.1fw", count * 1.0f / 10000);
			} else {
				return String.valueOf(count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0";
	}

	public static int safeParseInt(String str) {
		try {
			// isDigitsOnly rejects signs and decimal points, so "-5" and "1.5" give 0; digit runs
			// too large for an int throw NumberFormatException, which is also caught as 0.
			if (!TextUtils.isEmpty(str) && !TextUtils.isDigitsOnly(str)) {
				return 0;
			} else {
				return !TextUtils.isEmpty(str) ? Integer.parseInt(str) : 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static double safeParseDouble(String str) {
		try {
			if (!TextUtils.isEmpty(str) && TextUtils.equals(str.toLowerCase(), "null")) {
				return 0.0D;
			} else {
				return !TextUtils.isEmpty(str) ? Double.parseDouble(str) : 0.0D;
			}
		} catch (Exception e) {
			return 0.0D;
		}
	}

	public static float safeParseFloat(String str) {
		try {
			if (!TextUtils.isEmpty(str) && TextUtils.equals(str.toLowerCase(), "null")) {
				return 0.0F;
			} else {
				return !TextUtils.isEmpty(str) ? Float.parseFloat(str) : 0.0F;
			}
		} catch (Exception e) {
			return 0.0F;
		}
	}


	public static long safeParseLong(String str) {
		try {
			if (!TextUtils.isEmpty(str) && !TextUtils.isDigitsOnly(str)) {
				return 0L;
			} else {
				return !TextUtils.isEmpty(str) ? Long.parseLong(str) : 0;
			}
		} catch (Exception e) {
			return 0L;
		}
	}

	public static String formatMinutesSeconds(int seconds){
		StringBuffer stringBuffer = new StringBuffer();
		int minutes = seconds / 60;
		String  minutesStr = (minutes < 10) ? "0" + minutes : minutes + "";
		stringBuffer.append(minutesStr).append(":");
		// Minutes are not wrapped at 60: 3725 seconds gives "62:05".
		seconds = seconds % (60 * 60) % 60;
		String mSeconds = (seconds< 10) ? "0" + seconds : seconds + "";
		stringBuffer.append(mSeconds);
		return stringBuffer.toString();
	}

	/**
	 * 将首尾字符之外的字符替换为*
	 */
	public static String maskMiddle(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Every character with at least one character on each side is masked: "abcd" becomes
			// "a**d", and strings of one or two characters come back unchanged.
			return str.replaceAll("(?<=.{1}).(?=.{1})", "*");
		}
		return null;
	}
	
	public static boolean isNumeric(String s){
		if(TextUtils.isEmpty(s)){
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(s).matches();
	}

	public static String formatMinuteText(String text,boolean isConvert){
		int minute = safeParseInt(text);
		// 需要转时间
		if(isConvert && minute >= 60){
			// Rounds to the nearest hour: 90 minutes gives 2, shown as "02 小时", while 89 gives 1.
			int hour  = (int) Math.round(minute*1.0f / 60 );
			if(hour>=10){
				return hour + " 小时";
			}else{
				 return 0+ ""+hour+" 小时";
			}
		}else{
			if(minute>=10){
				return minute + " 分钟";
			}else{
				return 0 +""+minute+" 分钟";
			}
		}
	}

	public static String formatWanCount(String text){
		int count = StringUtils.safeParseInt(text);
		if (count > 9999) {
			// "15560" gives 15.56, rounded to 16, then 1.6, shown as "1.6w+"; count > 9999 means
			// the text passed safeParseInt's digit check, so parseDouble succeeds.
			return String.format("%.1fw+", Math.round(Double.parseDouble(text) / 1000) / 10.0);
		} else {
			return String.valueOf(count);
		}
	}
}

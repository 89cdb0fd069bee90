/*
 * Builds a new SpannableString of the given text with one style, or a pair of styles (size, color
 * or typeface), over the characters from start up to but not including end.
 */
package net.ralmevio.android.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

public class SpanUtils {

    /**
     * 设置特定文字大小的说明
     */
    public static SpannableString createSizedText(String text, int size, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // The true flag makes size density-independent pixels, so 14 renders as 14dp rather than
        // 14 raw pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge of the range unstyled;
        // start and end must lie within the text with start not after end, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置特定文字色彩的说明
     */
    public static SpannableString createColoredText(String text, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置特定文字字体、色彩的说明
     */
    public static SpannableString createTypefaceColoredText(String text, String typeface, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // typeface is a font family name such as "monospace" or "serif".
        TypefaceSpan span = new TypefaceSpan(typeface);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置特定文字大小、色彩的说明
     */
    public static SpannableString createSizeColorText(String text, int color, int size, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // color is a packed ARGB int, e.g. 0xFFFF0000 for opaque red.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

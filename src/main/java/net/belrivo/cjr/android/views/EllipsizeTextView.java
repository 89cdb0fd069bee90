/*
 * Every outside setText stores the full text. onMeasure cuts it for the width it gets and puts the
 * cut version in through setShownText, whose flag stops that call from replacing the full text.
 * The width and text size of the last cut are kept, so later measures with the same values do no
 * work. setMaxLineCount and setEllipsizeText restore the full text and request a layout, so the
 * next measure cuts it again.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 功能 : 限制行数的文本
 * <p>
 * Shows at most setMaxLineCount lines of its text; when the text needs more, the last shown line
 * is cut so that the setEllipsizeText text ("..." unless set) fits at its end. The full text is
 * kept, so a wider view or a higher line count shows more of it again (ExpandLayout's content).
 */
public class EllipsizeTextView extends AppCompatTextView {

    private int maxLineCount = Integer.MAX_VALUE;
    private CharSequence ellipsizeText = "...";
    /**
     * The text as set from outside; what is shown may be its cut version
     */
    private CharSequence fullText;
    private boolean settingShownText;
    /**
     * The text width and size the shown text was cut for; width -1 when it must be worked out again
     */
    private int cutForWidth = -1;
    private float cutForTextSize;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        showFullTextAgain();
    }

    public void setEllipsizeText(CharSequence ellipsizeText) {
        this.ellipsizeText = ellipsizeText == null ? "" : ellipsizeText;
        showFullTextAgain();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingShownText) {
            fullText = text;
            // New text forgets the last cut, so the next measure redoes it even at the same width.
            cutForWidth = -1;
        }
        super.setText(text, type);
    }

    private void showFullTextAgain() {
        cutForWidth = -1;
        if (fullText != null) {
            setShownText(fullText);
        }
        requestLayout();
    }

    private void setShownText(CharSequence text) {
        settingShownText = true;
        setText(text);
        settingShownText = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the width for the text alone, without padding and compound drawables, which is
        // what StaticLayout wraps to.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (fullText == null || width <= 0
                || (width == cutForWidth && getTextSize() == cutForTextSize)) {
            return;
        }
        cutForWidth = width;
        cutForTextSize = getTextSize();
        CharSequence shown = cutToLines(fullText, width);
        // A cut always returns a new builder, so it differs and is put in. The second
        // super.onMeasure then measures the height of the fewer lines.
        if (shown != getText()) {
            setShownText(shown);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The text itself when it fits in maxLineCount lines of this width, else its first lines with
     * the last one cut to leave room for the ellipsis text.
     */
    private CharSequence cutToLines(CharSequence text, int width) {
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // A count of zero or less means no limit.
        if (maxLineCount <= 0 || layout.getLineCount() <= maxLineCount) {
            return text;
        }
        int lastLine = maxLineCount - 1;
        int start = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        float ellipsisWidth = paint.measureText(ellipsizeText, 0, ellipsizeText.length());
        // Steps back from the end of the last allowed line until its text plus the ellipsis fits.
        // With a 300px width, a 20px ellipsis and a 295px line, characters are dropped until the
        // line is at most 280px. A line break at the end is dropped as well, so the ellipsis stays
        // on that line.
        while (end > start && (text.charAt(end - 1) == '\n'
                || paint.measureText(text, start, end) + ellipsisWidth > width)) {
            end--;
        }
        return new SpannableStringBuilder(text, 0, end).append(ellipsizeText);
    }
}

/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): the stuffer that
 * measures a danmaku's text lines (plus padding) and draws its background, then, in the stroke
 * style, the text outline, then the text.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        String[] lines = text.split("\\n", -1);
        danmaku.lines = lines;
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + metrics.leading;
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = lineHeight * lines.length + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                            TextPaint paint, DanmakuContext context) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
        drawBackground(danmaku, canvas, left, top);
        String[] lines = danmaku.lines != null ? danmaku.lines
                : new String[]{danmaku.text == null ? "" : danmaku.text.toString()};
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + metrics.leading;
        float x = left + danmaku.padding;
        float y = top + danmaku.padding - metrics.ascent;
        boolean stroke = context != null && context.getDanmakuStyle() == DanmakuContext.DANMAKU_STYLE_STROKEN;
        for (String line : lines) {
            if (stroke) {
                TextPaint strokePaint = new TextPaint(paint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(context.getDanmakuStyleValue());
                strokePaint.setColor(danmaku.textShadowColor);
                strokePaint.clearShadowLayer();
                drawStroke(danmaku, line, canvas, x, y, strokePaint);
            }
            drawText(danmaku, line, canvas, x, y, paint);
            y += lineHeight;
        }
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.drawText(lineText, left, top, paint);
    }
}

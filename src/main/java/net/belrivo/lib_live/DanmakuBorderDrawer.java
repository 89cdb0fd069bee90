/*
 * Draws danmaku (scrolling comments) as a white rounded outline around the text, working through
 * the danmaku library's cache stuffer. Each item gets 7dp of padding before it is measured. The
 * background step draws only the outline, and the stroke step draws nothing at all.
 */
package net.belrivo.lib_live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmakuBorderDrawer extends SpannedCacheStuffer {
    Paint strokePaint = new Paint();
    Paint borderPaint = new Paint();
    Context context;

    public DanmakuBorderDrawer(Context context){
        this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Padding is set before super.measure so the measured size includes it. At density 3, for
        // example, it is 7 * 3 + 0.5 = 21.5, which becomes 21 pixels.
        danmaku.padding = dp2px(7);
        super.measure(danmaku, paint, fromWorkerThread);
    }


    /**
     * An empty override means no text outline is drawn.
     */
    @Override
    public void drawStroke(BaseDanmaku danamku, String lineText, Canvas canvas, float x, float y, Paint paint) {

    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float x, float y) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT );

        RectF rectF=new RectF(x,y,x+danmaku.paintWidth,y+danmaku.paintHeight);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        // The outline is inset 2 pixels at the sides and 5dp at the top and bottom. A 100dp corner
        // radius is far larger than half the height, so both ends come out fully rounded.
        canvas.drawRoundRect(new RectF(2+x, dp2px(5)+y,x+danmaku.paintWidth-2,y+danmaku.paintHeight-dp2px(5)),dp2px(100),dp2px(100),borderPaint);
        canvas.save();

    }

    public int dp2px(float dpValue){
        final float scale=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 7dp at density
        // 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
        return (int)(dpValue * scale+0.5f);
    }
}

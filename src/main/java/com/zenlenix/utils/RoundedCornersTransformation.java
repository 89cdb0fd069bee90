/*
 * A Glide bitmap transformation that centre-crops the image to the requested size, then redraws it
 * through a bitmap shader as a rounded rectangle and squares any corner turned off. The radius and
 * the four corner flags are its identity: equals, hashCode and the disk cache key all encode them,
 * so Glide caches results for different settings apart. The flags are read at transform time and
 * in those keys, so setCorners belongs before the transformation is handed to Glide.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 部分角为圆角的图片变换
 * <p>
 * Crops the image to the target size (centre crop) and rounds the corners chosen with setCorners
 * (all four unless set) with the given radius in pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.zenlenix.utils.RoundedCornersTransformation";
    /**
     * Encoded once, so each disk cache key update reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * Which corners are rounded; the others stay square.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Scales and crops to exactly outWidth by outHeight, so source and result below share one
        // size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // Glide's pool.get hands back a cleared bitmap, and with alpha on, the area outside the
        // rounded shape stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With source and result the same size, the shader maps each source pixel onto the same
        // spot in the result.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square corners: paint the corner area back over the rounding.
        if (!topLeft) {
            // The same shader paint fills the radius-by-radius corner square with the source
            // pixels, covering the curve; with radius 20 on 200×100 the top-right square would be
            // x 180–200, y 0–20.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    private int cornerBits() {
        // Packs the flags into four bits, for example only the two top corners give 1|2 = 3, all
        // four give 15.
        return (topLeft ? 1 : 0) | (topRight ? 2 : 0) | (bottomLeft ? 4 : 0) | (bottomRight ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && radius == ((RoundedCornersTransformation) o).radius
                && cornerBits() == ((RoundedCornersTransformation) o).cornerBits();
    }

    @Override
    public int hashCode() {
        // The bits never exceed 15, so radius × 100 plus bits stays distinct per setting: radius
        // 12 with all corners adds 1215.
        return ID.hashCode() + radius * 100 + cornerBits();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: radius then corner bits as big-endian ints, the ByteBuffer default.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerBits()).array());
    }
}

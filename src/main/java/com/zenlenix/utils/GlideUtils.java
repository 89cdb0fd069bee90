/*
 * Wraps Glide loads for common image styles: rounded corners with a rounded thumbnail, partly
 * rounded corners, blurred backgrounds, circles, GIFs and plain center-crop. It also clears the
 * disk and memory caches and builds a cache-size label. Most loaders build a request, add a
 * transformation chain and load into the given ImageView. The blurred variant instead sets the
 * result as the view's background through a custom target. RoundedCornerTransform is the shared
 * rounding step and supplies equals, hashCode and a disk cache key so Glide can cache its output
 * per radius. The cache methods choose how to run based on whether the caller is on the main
 * looper.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideUtils {

    /**
     * 圆角图片
     *
     * @param ctx
     * @param url
     * @param radius
     * @param imageLoadAt
     */
    public static void loadRounded(Context ctx, String url, int radius, ImageView imageLoadAt) {
        // Delegates with -1 as thumbnailResId; radius is in dp and is converted to pixels inside
        // RoundedCornerTransform.
        loadRoundedWithThumbnail(ctx, -1, url, radius, imageLoadAt);
    }

    /**
     * 有缩略图时图片加载
     *
     * @param ctx
     * @param thumbnailResId
     * @param url
     * @param radius
     * @param imageLoadAt
     */
    public static void loadRoundedWithThumbnail(Context ctx, @DrawableRes int thumbnailResId, String url, int radius, ImageView imageLoadAt) {
        // The thumbnail request runs alongside the main one and shows until the full image
        // arrives. Both are center-cropped before rounding, so the corners land on the cropped
        // edges rather than the source's. DiskCacheStrategy.ALL keeps both the fetched data and
        // the transformed result.
        Glide.with(ctx)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(buildThumbnailRequest(ctx, thumbnailResId, radius))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornerTransform(radius))))
                .into(imageLoadAt);
    }

    /**
     * 可自定义是否需要居中裁剪的图片加载
     *
     * @param ctx
     * @param glideThumbImgId
     * @param glideImgUrl
     * @param angle
     * @param isCenterCrop
     * @param imageView
     */
    public static void loadRoundedOptional(Context ctx, int glideThumbImgId, String glideImgUrl, int angle, boolean isCenterCrop, ImageView imageView) {
        // The two branches differ only in CenterCrop. With isCenterCrop false, the whole source
        // bitmap is rounded at its own size and the view's scale type decides the fit. The
        // thumbnail is center-cropped in both branches.
        if (isCenterCrop) {
            Glide.with(ctx)
                    .asBitmap()
                    .load(glideImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(buildThumbnailRequest(ctx, glideThumbImgId, angle))
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornerTransform(angle))))
                    .into(imageView);
        } else {
            Glide.with(ctx)
                    .asBitmap()
                    .load(glideImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(buildThumbnailRequest(ctx, glideThumbImgId, angle))
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new RoundedCornerTransform(angle))))
                    .into(imageView);
        }
    }

    /**
     * Builds the thumbnail from a drawable resource with the same crop and radius as the main
     * image, so the corner shape does not change when the full image replaces it.
     */
    private static RequestBuilder<Bitmap> buildThumbnailRequest(Context ctx, @DrawableRes int thumbnailResId, int radius) {
        return Glide.with(ctx)
                .asBitmap()
                .load(thumbnailResId)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornerTransform(radius))));
    }

    /**
     * 加载部分角带圆角的图片
     *
     * @param ctx
     * @param defaultResId
     * @param url
     * @param radius
     * @param imageLoadAt
     */
    public static void loadBorderedRounded(Context ctx, int defaultResId, String url, int radius, ImageView imageLoadAt) {
        // setCorners takes four flags choosing which corners get rounded; two are set here. The
        // placeholder shows while the URL loads.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ctx, radius);
        transformation.setCorners(false, false, true, true);
        RequestOptions options = new RequestOptions().placeholder(defaultResId).transform(transformation);
        Glide.with(ctx).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(imageLoadAt);
    }

    /**
     * 加载无占位图的图片到Background
     *
     * @param ctx
     * @param blur
     * @param radius
     * @param url
     * @param view
     */
    public static void loadWithPlaceholder(Context ctx, int blur, int radius, String url, ImageView view) {
        // Delegates with -1 as the placeholder resource id; blur and radius are passed on
        // unchanged to BlurTransformation.
        loadIntoBackground(ctx, -1, blur, radius, url, view);
    }

    /**
     * 加载图片(带默认图)到Background
     *
     * @param ctx
     * @param defaultResId
     * @param blur
     * @param radius
     * @param url
     * @param view
     */
    public static void loadIntoBackground(Context ctx, @DrawableRes int defaultResId, int blur, int radius, String url, ImageView view) {
        // Without asBitmap the target receives a Drawable. CenterCrop runs before the blur, so the
        // blur works on the cropped image. The result goes to setBackground rather than
        // setImageDrawable, so any src image on the view draws on top of it.
        Glide.with(ctx)
                .load(url)
                .apply(RequestOptions.placeholderOf(defaultResId))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new jp.wasabeef.glide.transformations.BlurTransformation(blur, radius))))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        applyBackground(resource, transition);
                    }

                    // Nothing is removed from the view here, so the last background stays in place
                    // after the request is cleared.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    private void applyBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

    public static void loadResourceBitmap(Context context, int id, ImageView imageView) {
        Glide.with(context).asBitmap().load(id).into(imageView);
    }

    public static void loadCenterCrop(Context context, String imageUrl, ImageView imageView) {
        // centerCropTransform scales the image to fill the view and crops whatever overflows.
        Glide.with(context).asBitmap().load(imageUrl).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * 加载Gif
     *
     * @param ctx
     * @param gifArrowId
     * @param gifImgView
     */
    public static void loadGif(Context ctx, int gifArrowId, ImageView gifImgView) {
        // asGif decodes an animated GIF from the resource id; RESOURCE writes only the decoded
        // result to the disk cache.
        Glide.with(ctx).asGif().load(gifArrowId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(gifImgView);
    }

    /**
     * View不为空时加载带占位图的图片
     *
     * @param ctx
     * @param imgId
     * @param imgUrl
     * @param view
     */
    public static void loadIfViewPresent(Context ctx, int imgId, String imgUrl, ImageView view) {
        // A null view skips the load entirely instead of reaching Glide's into().
        if (view != null)
            Glide.with(ctx).load(imgUrl).apply(RequestOptions.placeholderOf(imgId)).apply(RequestOptions.centerCropTransform()).into(view);
    }

    /**
     * 无默认图的圆形图片
     *
     * @param ctx
     * @param model
     * @param imgView
     */
    public static void loadCircleNoPlaceholder(Context ctx, String model, ImageView imgView) {
        // Delegates with -1 as the placeholder resource id.
        loadCircle(ctx, -1, model, imgView);
    }

    /**
     * 圆形图片
     *
     * @param ctx
     * @param imgId
     * @param model
     * @param imgView
     */
    public static void loadCircle(Context ctx, int imgId, String model, ImageView imgView) {
        // Any exception thrown while starting the load, for example from Glide.with, is printed
        // and swallowed, so the view is left unchanged.
        try {
            Glide.with(ctx).asBitmap().load(model).apply(RequestOptions.placeholderOf(imgId)).circleCrop().into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleResource(Context ctx, int imgId, ImageView imgView) {
        Glide.with(ctx).asBitmap().load(imgId).circleCrop().into(imgView);
    }

    /**
     * Rounds all four corners with a fixed pixel radius computed from dp at construction. The
     * output keeps the input's size because outWidth and outHeight are ignored, so the step before
     * it in the chain (CenterCrop here) decides the final size.
     */
    public static class RoundedCornerTransform extends BitmapTransformation {
        private float radius;
        /**
         * ID_BYTES is written into the disk cache key together with the radius bytes, so two
         * transforms with the same radius share cached results.
         */
        private static final String ID = "com.bumptech.glide.transformations.GlideRoundTransform";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        public RoundedCornerTransform() {
            this(4);
        }

        public RoundedCornerTransform(int dpRadius) {
            // Uses the system display density; for example, density 3.0 and 4 dp gives a 12 px
            // radius. The no-argument constructor uses 4 dp.
            radius = Resources.getSystem().getDisplayMetrics().density * dpRadius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            // Reuses a pooled bitmap of the source's size when one is available and allocates one
            // otherwise. ARGB_8888 keeps the alpha channel the transparent corners need.
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null)
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Painting through a shader makes drawRoundRect fill the rounded shape with the source
            // pixels. CLAMP would only matter past the bitmap's edges, but the rectangle matches
            // the bitmap's size. Anti-aliasing smooths the curved edges.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(
                    rectF,
                    radius,
                    radius,
                    paint
            );
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Glide compares transformations for its memory cache. Equality on the pixel radius
            // keeps this consistent with hashCode and the disk cache key.
            return o instanceof RoundedCornerTransform && radius == ((RoundedCornerTransform) o).radius;
        }

        @Override
        public int hashCode() {
            // Mixes a fixed seed with the radius hash, so equal radii always give equal hashes.
            return Util.hashCode(356303905, Util.hashCode(radius));
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
            // Appends the float radius as its 4 raw bytes, so 12.0f and 12.5f produce different
            // keys.
            messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        }
    }

    /**
     * 清空缓存
     *
     * @param context
     * @return
     */
    public static boolean clearCache(Context context) {
        // On the main thread, the disk clear runs on a new thread, because Glide's clearDiskCache
        // must not run on the main thread. In that case the method returns true before the clear
        // finishes. Off the main thread it clears synchronously. It returns false only when
        // starting the thread or clearing throws on the calling thread.
        boolean isClearSucc = true;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> clearDiskCacheSync(context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            isClearSucc = false;
            e.printStackTrace();
        }
        return isClearSucc;
    }

    private static void clearDiskCacheSync(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清空内存缓存
     *
     * @param context
     * @return
     */
    public static boolean clearMemoryCache(Context context) {
        // Glide's clearMemory must run on the main thread, so calls from any other thread do
        // nothing and return false.
        boolean isClearSucc = false;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
                isClearSucc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isClearSucc;
    }


    /**
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        try {
            // Measures the directory Glide uses by default for its internal disk cache, through
            // FileSizeUtils.
            double size = FileSizeUtils.getSize(context.getCacheDir() + "/image_manager_disk_cache", 3);
            // A positive size below 0.1 shows as "0.1M", and 2.5 shows as "2.5M". Zero or a
            // negative size gives an empty string, and an exception gives "0M".
            if (size > 0) {
                if (size < 0.1)
                    return "0.1M";
                return String.valueOf(size) + "M";
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0M";
    }

}

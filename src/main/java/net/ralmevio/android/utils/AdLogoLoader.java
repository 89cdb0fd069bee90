/*
 * Decides whether to show an ad logo taken from the cached user record. When the logo file is
 * already in the external cache, it plays the GIF once and calls AdCallback.onFinished after the
 * playback time has passed. loadAdLogo names the cache file after the last path segment of the
 * logo URL and hands an existing file to loadGif. Otherwise it starts a download and finishes at
 * once, so the logo only appears on a later call. loadGif's Glide listener sums the frame delays
 * and schedules the callback on the main thread through an RxJava timer kept in the shared
 * subscription field.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.download.FileDownloader;
import net.belrivo.cjr.android.db.UserDBData;

public class AdLogoLoader {
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static AdLogoLoader instance;

    private AdLogoLoader(){}

    /**
     * Timer of the latest loadGif listener callback; every load overwrites it, so only the most
     * recent pending onFinished can be cancelled through getSubscription.
     */
    private io.reactivex.disposables.Disposable subscription;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static AdLogoLoader getInstance(){
        if (instance == null) {
            synchronized (AdLogoLoader.class){
                if (instance == null) {
                    instance = new AdLogoLoader();
                }
            }
        }
        return instance;
    }




    /**
     * Null until a loadGif listener has fired; disposing the returned value stops the pending
     * onFinished.
     */
    public io.reactivex.disposables.Disposable getSubscription() {
        return subscription;
    }



    /**
     * Each branch shown ends in callback.onFinished, either directly or after one of the timers in
     * loadGif.
     */
    public void loadAdLogo(Context context,ImageView ivAdLogo,AdCallback callback){
        UserDBData userInfo = UserDataUtils.getUserDBData();
        // No record, a brandId of "0" or an empty logo URL means there is nothing to load.
        if (userInfo == null || TextUtils.equals(userInfo.brandId, "0") || TextUtils.isEmpty(userInfo.adSpreadLogo)) {
            callback.onFinished();
            return;
        }
        String urlStr = userInfo.adSpreadLogo;
        // A URL ending in /img/logo.gif gives logo.gif; with no slash, lastIndexOf returns -1 and
        // the whole string is used as the name.
        String suffix = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        String cacheDir = FileUtils.getExternalCachePath(context);
        LogUtils.logInfo("warner","===========destDir===========" + cacheDir);
        LogUtils.logInfo("warner","===========fileName===========" + suffix);

        // Same directory and name passed to the downloader below, so a file saved by an earlier
        // call is found here.
        String filePath = cacheDir + "/" + suffix;
        if (FileUtils.fileExists(filePath)) {
            LogUtils.logInfo("warner","===========加载本地文件============" + filePath);
            loadGif(context,filePath,ivAdLogo,callback);
        } else {
            // onFinished is called right after download returns and nothing is put into the view;
            // the saved file is only used by a later loadAdLogo.
            new FileDownloader(UrlConfig.BASE_URL, null).
                    download(urlStr,
                            cacheDir,
                            suffix);
            callback.onFinished();
        }
    }

    /**
     * 加载GIF图
     */
    private void loadGif(Context context, String url, ImageView ivAdLogo, AdCallback callback) {
        // The local file path is loaded as a GIF; either listener method schedules the callback.
        Glide.with(context).asGif()
                .load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // Walks GifDrawable.state, then GifState.frameLoader, then
                    // GifFrameLoader.gifDecoder by reflection to reach GifDecoder.getDelay(int)
                    // for per-frame delays. If any field or method is missing, an exception sends
                    // control to the fixed one-second fallback.
                    Field stateField = GifDrawable.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoaderField.setAccessible(true);
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                    Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelayMethod.setAccessible(true);
                    // 设置只播放一次
                    resource.setLoopCount(1);
                    //获得总帧数
                    int count = resource.getFrameCount();
                    // Total play time in milliseconds: 20 frames of 50 ms each give 1000, so the
                    // timer below waits 2000 ms.
                    int delay = 0;
                    for (int i = 0; i < count; i++) {
                        //计算每一帧所需要的时间进行累加
                        delay += (int) getDelayMethod.invoke(gifDecoder, i);
                    }
                    // One extra second is added after the single play; the timer runs on the io
                    // scheduler and delivers onFinished on the main thread.
                    subscription =  io.reactivex.Observable.timer(delay + 1000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer<Long>() {
                                @Override
                                public void accept(Long l) throws Exception {
                                    callback.onFinished();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The frame delays could not be read, so completion is reported after a fixed
                    // 1000 ms.
                    subscription = io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.functions.Consumer<Long>() {
                                @Override
                                public void accept(Long l) throws Exception {
                                    callback.onFinished();
                                }
                            });
                }
                // Returning false lets Glide still set the GIF into ivAdLogo.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Deletes the cached file so the next loadAdLogo downloads it again instead of
                // reusing a file that failed to load.
                FileUtils.deleteFile(new File(url));
                subscription = io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Long>() {
                            @Override
                            public void accept(Long l) throws Exception {
                                callback.onFinished();
                            }
                        });
                // False leaves Glide's normal failure handling in place.
                return false;
            }
        }).into(ivAdLogo);

    }


    /**
     * Independent of loadAdLogo and based on brandType, not brandId: GONE for no record, an empty
     * brandType or "0", VISIBLE otherwise.
     */
    public void setAdVisibility(ImageView ivAdLogo) {
        if (ivAdLogo == null) {
            return;
        }
        UserDBData userInfo = UserDataUtils.getUserDBData();
        if (userInfo == null) {
            ivAdLogo.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(userInfo.brandType) ||
                TextUtils.equals(userInfo.brandType,"0")) {
            ivAdLogo.setVisibility(View.GONE);
        } else {
            ivAdLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the caller that the ad logo step is over.
     */
    public interface AdCallback {
        void onFinished();
    }
}

/*
 * Renders an HTML string into a TextView in two passes. The first pass, on the calling thread,
 * shows the text without images. The second pass, on a new thread, parses again with images
 * fetched over HTTP and posts the result to the UI thread. downloadDrawable supplies each image to
 * the image getter. The static cachedDrawable is shared by every call.
 */
package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Html工具类，设置html文本
 */
public class HtmlUtils {

    /**
     * Last drawable produced by the image getter, written by every background render.
     */
    private static Drawable cachedDrawable;


    /**
     * 设置Html文本，支持加载HTML中的图片
     */
    public static void setHtmlText(Activity activity,TextView textView, String html) {
        // Empty html or a null activity or view makes the call do nothing.
        if (TextUtils.isEmpty(html) || activity == null || textView == null) {
            return;
        }
        // The lock covers only the first setText and starting the thread; the background parse
        // runs after it is released.
        synchronized (HtmlUtils.class) {
            // LinkMovementMethod makes links in the rendered text clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(html));

            //2.开启子线程，获取imageSpan读取html中的图片后放到主线程中刷新
            new Thread(new Runnable() {
               @Override
               public void run() {
                   // Html.fromHtml calls getDrawable synchronously for each img source, so this
                   // blocking network work stays on the background thread; Android forbids network
                   // access on the main thread.
                   Html.ImageGetter imagegetter = new Html.ImageGetter() {
                       @Override
                       public Drawable getDrawable(String source) {
                           cachedDrawable = downloadDrawable(source);
                           if (null != cachedDrawable) {
                               int width = cachedDrawable.getIntrinsicWidth();
                               int height = cachedDrawable.getIntrinsicHeight();
                               // Images at least as wide as the screen are shrunk to 90%: on a
                               // 1080-pixel screen, 1200x800 becomes 1080x720, while a 2000-wide
                               // image becomes 1800 and stays wider than the screen.
                               if (width >= ScreenUtils2.getScreenWidth(activity)) {
                                   width = (int) (width * 0.9);
                                   height = (int) (height * 0.9);
                               }
                               cachedDrawable.setBounds(0, 0, width, height);
                           } else if (cachedDrawable == null) {
                               // Null leaves the image to Html's own handling of a missing
                               // drawable.
                               return null;
                           }
                           return cachedDrawable;
                       }
                   };

                   // This parse is where each image is downloaded, one after another.
                   CharSequence charSequence = Html.fromHtml(html, imagegetter, new ImageTagHandler(activity));

                   //3.刷新主线程，显示带图片html的文本
                   activity.runOnUiThread(new Runnable() {

                       @Override
                       public void run() {
                           // Replaces the text from the first pass with the version that has
                           // images.
                           textView.setText(charSequence);
                       }
                   });
               }
           }).start();
        }

    }

    /**
     * 解析html中超链接中的图片
     */
    private static class ImageTagHandler implements Html.TagHandler {
        private Context context;

        public ImageTagHandler(Context context) {
            // Keeps only the application context, so the handler does not hold the activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                // The range from len - 1 to len covers the last character of output, where a span
                // just added for an image would sit.
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgUrl = images[0].getSource();
            }
        }
    }


    /**
     * Blocking HTTP fetch that decodes the response into a Drawable; any exception is printed and
     * null is returned.
     */
    private static Drawable downloadDrawable(String urlString) {
        try {
            //开启网络图片输入流
            URL url = new URL(urlString);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoInput(true);
            c.connect();
            InputStream is = c.getInputStream();
            // createFromStream can also return null for data it cannot decode, which the caller
            // treats like a failed download.
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        }catch (Exception e) {
            e.printStackTrace();
            }
        return null;
    }



}

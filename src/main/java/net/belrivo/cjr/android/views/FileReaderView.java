/*
 * Hosts a TbsReaderView that fills this FrameLayout and opens local documents in it. openFile
 * checks the path, makes sure a temp directory exists, and asks the reader to pre-open by file
 * extension; only if that succeeds does it pass the path and temp directory in a Bundle. While the
 * stored flag from SpUtils.isQbLoadStatus is true, a runnable repeats every 100 ms. Each run walks
 * the reader's view tree looking for a TextView reading "最近文件" (recent files) to hide; finding it
 * clears the flag and ends the loop. stopReader stops the reader and the loop, and reopen swaps in
 * a fresh reader.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import net.ralmevio.android.utils.SpUtils;

public class FileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {
    private TbsReaderView readerView;
    private Context context;
    /**
     * Static, so all FileReaderView instances share one Handler, bound to the looper of the thread
     * that first initialises this class; hideRecentRunnable is posted and removed through it.
     */
    private static Handler handler = new Handler();

    public FileReaderView(Context context) {
        this(context, null, 0);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Because the reader is attached here, readerView is non-null once construction finishes.
        attachReader(context);
    }

    private void attachReader(Context context) {
        readerView = createReader(context);

        // The reader is added with MATCH_PARENT width and height, so it fills this view.
        addView(readerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Overwritten on each attachReader call, so reopen replaces it with the context it was
        // given; openFile uses it when readerView has to be recreated.
        this.context = context;
    }

    private TbsReaderView createReader(Context context) {
        // This view is the reader's callback, so reader events arrive in onCallBackAction, which
        // ignores them.
        return new TbsReaderView(context, this);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    /*
     * @description 加载文件
     * @param String filePath
     * @return boolean
     * */
    public boolean openFile(String filePath) {
        boolean result = false;

        // A null or empty path returns false before any directory or reader work.
        if (TextUtils.isEmpty(filePath)) {
            Log.e("warner", "文件路径无效！");
            return result;
        }

        String tbsReaderDir = "/storage/emulated/0/TbsReaderTemp";
        File fileReaderDir = new File(tbsReaderDir);
        // mkdir creates only the last path segment, not missing parents. A failure is only logged,
        // and opening carries on.
        if (!fileReaderDir.exists()) {
            Log.e("warner", "准备创建/storage/emulated/0/TbsReaderTemp！！");
            if (!fileReaderDir.mkdir()) {
                Log.e("warner", "创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // tempPath is built from the external storage root plus "TbsReaderTemp", separately from
        // the fixed path checked above.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
        if (readerView == null){
            readerView = createReader(context);
        }
        try {
            // The extension is the text after the last dot: "report.final.pdf" gives "pdf", and a
            // name with no dot gives "". When preOpen returns false, openFile is skipped and false
            // is returned.
            boolean opened = readerView.preOpen(getFileExtension(filePath), false);
            if (opened) {
                readerView.openFile(bundle);
            }


            // The hide loop is scheduled 100 ms later whether or not the file opened, as long as
            // the stored flag is true.
            if (SpUtils.isQbLoadStatus(getContext())) {
                //启动隐藏
                if (handler != null){
                    handler.postDelayed(hideRecentRunnable, 100);
                }
            }
            result = opened;
        } catch (Exception e) {
            // An exception from preOpen, openFile or the flag check is printed, and result stays
            // false.
            e.printStackTrace();
        }

        return result;
    }

    public void stopReader() {
        if (readerView != null) {
            readerView.onStop();
        }
        if (handler != null){
            // Removing the pending runnable ends the 100 ms hide loop for this handler.
            handler. removeCallbacks(hideRecentRunnable);
        }
    }

    /**
     * Does nothing if no reader exists yet or the arguments are empty; otherwise it stops and
     * removes the old reader, adds a new one and opens the path.
     */
    public void reopen(Context context, String filePath) {
        if (readerView == null || context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        readerView.onStop();
        // The old reader is stopped and removed before attachReader adds its replacement, so one
        // reader is a child at a time.
        removeView(readerView);

        attachReader(context);
        openFile(filePath);
    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        final int lastDot = fileName.lastIndexOf('.');
        if (lastDot > -1) {
            return fileName.substring(lastDot + 1);
        } else {
            return "";
        }
    }

    private Runnable hideRecentRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is re-checked on every run. Once hideRecentFileView clears it, the next run
            // posts nothing and the loop ends.
            if (SpUtils.isQbLoadStatus(getContext())) {
                hideRecentFiles();
                //继续校验
                handler.postDelayed(hideRecentRunnable, 100L);
            }
        }
    };

    private void hideRecentFiles(){
        if (readerView != null){
            // Starts from the reader's direct children and goes depth-first through
            // hideRecentFileView.
            int childCount = readerView.getChildCount();
            for (int a = 0; a < childCount; a++){
                View child = readerView.getChildAt(a);
                hideRecentFileView(child);
            }
        }
    }

    private void hideRecentFileView(View root){
        // ViewGroups are only recursed into; a TextView leaf is compared against the label by
        // exact text match.
        if (root instanceof ViewGroup){
            int count = ((ViewGroup) root).getChildCount();
            for (int a = 0; a < count; a++){
                View child = ((ViewGroup) root).getChildAt(a);
                hideRecentFileView(child);
            }

        }else if(root instanceof TextView){
            CharSequence text = ((TextView) root).getText();
            if (text != null && TextUtils.equals(text.toString(), "最近文件")){
                // GONE removes the label from layout as well as from view. The stored flag is then
                // set to false, so later openFile calls do not start the loop again.
                root.setVisibility(GONE);
                //不再校验
                SpUtils.setQbLoadStatus(getContext(), false);
                if (handler != null) {
                    handler.removeCallbacks(hideRecentRunnable);
                }
            }
        }
    }
}

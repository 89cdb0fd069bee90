/*
 * Stand-in for lib_zxing (yipianfengye zxing-library, com.uuzuche.lib_zxing, not served): the scanning
 * screen, an androidx Fragment. There is no camera here: it shows a plain preview area with the
 * layout from CodeUtils.setFragmentArgs on top, and reports to its AnalyzeCallback only when it is
 * given an image through analyze(Bitmap).
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No camera is opened and nothing is decoded on its own, unlike lib_zxing's
        // CaptureFragment, which scans camera frames; this black view only fills the place of the
        // preview.
        FrameLayout root = new FrameLayout(inflater.getContext());
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        if (layoutId != 0) {
            inflater.inflate(layoutId, root, true);
        }
        return root;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    /**
     * Decodes the image as the camera frames would be: onAnalyzeSuccess(image, text) when a code is
     * found, else onAnalyzeFailed().
     */
    public void analyze(Bitmap image) {
        String result = CodeUtils.decode(image);
        if (analyzeCallback == null) {
            return;
        }
        if (result == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(image, result);
        }
    }
}

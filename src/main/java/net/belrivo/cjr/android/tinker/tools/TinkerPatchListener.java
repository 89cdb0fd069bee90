/*
 * Wraps Tinker's default patch check to log the path and the resulting check code of each patch
 * handed in.
 */
package net.belrivo.cjr.android.tinker.tools;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

import net.ralmevio.android.utils.LogUtils;

/**
 * Patch listener handed to Tinker: logs each received patch and checks it as the base class does.
 */
public class TinkerPatchListener extends DefaultPatchListener {

    public TinkerPatchListener(Context context) {
        super(context);
    }

    @Override
    public int onPatchReceived(String path) {
        // The base check runs first, so the logged code is its result, and that code is returned
        // to Tinker unchanged.
        int code = super.onPatchReceived(path);
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchReceived ----------> " + path + " ## " + code);
        return code;
    }
}

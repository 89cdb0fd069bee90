/*
 * Extends Tinker's default load reporter so that each patch load result, with its code and cost,
 * is logged before the default handling runs.
 */
package net.belrivo.cjr.android.tinker.tools;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

import net.ralmevio.android.utils.LogUtils;

/**
 * Load reporter handed to Tinker: logs the load result and passes it on to the base class.
 */
public class TinkerLoadReporter extends DefaultLoadReporter {

    public TinkerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // Logged before super, so the entry is written even if the base handling fails.
        LogUtils.logInfo(getClass().getSimpleName(), "onLoadResult ----------> " + loadCode + " ## " + cost);
        super.onLoadResult(patchDirectory, loadCode, cost);
    }
}

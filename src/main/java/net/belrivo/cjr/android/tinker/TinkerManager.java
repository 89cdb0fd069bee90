/*
 * Wires the app into Tinker with process-wide static state. install stores the given
 * ApplicationLike and, once per process, registers the load reporter, patch reporter, patch
 * listener, result service and upgrade patch with TinkerInstaller. installCrashHandler separately
 * replaces the default uncaught-exception handler. getApplicationLike returns null until install
 * has run.
 */
package net.belrivo.cjr.android.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;

import net.belrivo.cjr.android.tinker.crash.CrashHandler;
import net.belrivo.cjr.android.tinker.tools.MyResultService;
import net.belrivo.cjr.android.tinker.tools.TinkerLoadReporter;
import net.belrivo.cjr.android.tinker.tools.TinkerPatchListener;
import net.belrivo.cjr.android.tinker.tools.TinkerPatchReporter;

public class TinkerManager {

    private static ApplicationLike applicationLike;

    private static CrashHandler crashHandler;

    /**
     * Set only after TinkerInstaller.install returns, so an exception there leaves it false and a
     * later call retries the registration.
     */
    private static boolean installed = false;

    public static void installCrashHandler() {
        // The null check makes repeat calls do nothing, so only one handler instance is ever
        // installed.
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void install(ApplicationLike appLike) {
        // Assigned before the installed check, so a second call still replaces the stored instance
        // even though Tinker is not registered again.
        applicationLike = appLike;
        if (installed)
            return;

        TinkerLoadReporter loadReporter = new TinkerLoadReporter(applicationLike.getApplication());

        TinkerPatchReporter patchReporter = new TinkerPatchReporter(applicationLike.getApplication());

        TinkerPatchListener patchListener = new TinkerPatchListener(applicationLike.getApplication());

        // hand the callbacks and the result service over to Tinker
        UpgradePatch upgradePatch = new UpgradePatch();
        com.tencent.tinker.lib.tinker.TinkerInstaller
                .install(applicationLike,
                        loadReporter, patchReporter, patchListener, MyResultService.class, upgradePatch);

        installed = true;
    }


    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }


}

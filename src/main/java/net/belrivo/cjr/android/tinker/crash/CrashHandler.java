/*
 * Logs an uncaught exception, then hands it to whichever default handler was installed when this
 * one was constructed.
 */
package net.belrivo.cjr.android.tinker.crash;

import net.ralmevio.android.utils.LogUtils;

/**
 * 默认的未捕获异常处理：记录异常后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Read before this handler can be installed, so it holds the previous handler; when there
        // was none, the exception ends after logging.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.logInfo("tinker", "uncaughtException: " + ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

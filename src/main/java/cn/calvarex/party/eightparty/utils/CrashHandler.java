package cn.calvarex.party.eightparty.utils;

import cn.calvarex.party.eightparty.utils.logs.Logger;

/**
 * Logs an uncaught exception through the app's Logger, then hands it to the handler that was
 * installed before (the system's or the crash reporter's).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.getLogger().e("Crash in thread " + thread.getName());
        Logger.getLogger().e(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

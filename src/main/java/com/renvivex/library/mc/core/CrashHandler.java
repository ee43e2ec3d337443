/*
 * Uncaught-exception handler that acts only in the process whose name ends with ":renvivex_mc".
 * There it broadcasts the throwable, waits one second and kills the process. In any other process
 * it passes the exception to the handler that was the default when it was built.
 */
package com.renvivex.library.mc.core;

import android.app.ActivityManager;
import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Captures the previous default before MessageCenterService installs this one, so crashes
     * outside the MC process still reach it.
     */
    CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        boolean isMcProcess = false;

        // get current process name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stays empty if no running process matches the pid or the service is missing, which
        // routes the crash to the previous handler.
        String processName = "";
        if (am != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
            if (processName == null) {
                processName = "";
            }
        }

        // if process name ends with ":renvivex_mc", it means this exception occurred in MC process.
        if (processName.endsWith(":renvivex_mc")) {
            isMcProcess = true;
            ServiceBroadcaster.sendUncaughtException(e);
        }

        if (!isMcProcess) {
            defaultHandler.uncaughtException(t, e);
            return;
        }

        // wait and shutdown MC process.
        try {
            // Gives the broadcast sent above a moment to leave before the process is killed.
            Thread.sleep(1000L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(-1);
    }
}

/*
 * Bugly crash callback that writes each crash's type, error type, message and stack to RNLog under
 * the "MainApplication" tag. MainApplication.initBugly registers it on its crash strategy.
 */
package com.evrebex.scorpion.teams;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/* package */ class CrashHandler extends CrashReport.CrashHandleCallback {

    final MainApplication application;

    /* package */ CrashHandler(MainApplication application) {
        super();
        this.application = application;
    }

    /**
     * Synchronized, so crash reports arriving on several threads are logged one at a time through
     * this instance.
     */
    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType,
                                                               String errorType,
                                                               String errorMsg,
                                                               String errStack) {
        RNLog.e("MainApplication", "uncaught exception in thread crashType = " + crashType + " errorType " + errorType + " errorMsg =" + errorMsg + " errStack = " + errStack);
        // Returning null adds no extra key-value data to the crash report.
        return null;
    }
}

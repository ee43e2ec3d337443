/*
 * Process-wide setup for the React Native app. onCreate initializes, in a fixed order, logging,
 * SoLoader, the conference engine, the push token store, Bugly crash reporting, the log reporter,
 * the screen-share SDK, thread-pool crash handlers and SharedPrefs. The class also owns the
 * ReactNativeHost that React Native asks for through getReactNativeHost. onTerminate stops screen
 * sharing and the floating-window service.
 */
package com.evrebex.scorpion.teams;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.scorpion.teams.utils.SharedPrefs;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.module.window.FloatService;
import com.evrebex.scorpion.teams.utils.thread.ThreadPoolFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.synevel.liblogreporter.api.SundayApi;
import com.synevel.liblogreporter.cstore.CStoreLogReporterAgent;
import com.synevel.liblogreporter.cstore.CustomParam;
import com.synevel.logger.LogManager;
import com.renvivex.library.push.DeviceTokenStore;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import kotlin.Unit;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Field initializers run at construction, before onCreate, so the callback already exists when
     * initBugly registers it.
     */
    CrashReport.CrashHandleCallback crashHandleCallback = new CrashHandler(this);
    private final ReactNativeHost reactNativeHost = new MainReactNativeHost(this, this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogManager.reset();
        LogManager.init(getPackageName());

        // Must run before React Native loads its native libraries; false means the app is not
        // using native exopackage.
        SoLoader.init(this, false);
        // init ContextHolder
        initContextHolder(this);
        // initilize the conference engine
        ConferenceEngineHolder.INSTANCE.initialize(this);
        // init renvivex push
        DeviceTokenStore.init(this);
        initBugly();
        initLogReporter();
        initScreenShare();
        // The handlers are Kotlin (Throwable) -> Unit functions, so the Java lambdas must return
        // Unit.INSTANCE. Each handler only logs the throwable as a warning.
        ThreadPoolFactory.Companion.setServiceExceptionHandler(e -> {
            RNLog.w(e, "crash on service thread");
            return Unit.INSTANCE;
        });
        ThreadPoolFactory.Companion.setWorkerExceptionHandler(e -> {
            RNLog.w(e, "crash on worker thread");
            return Unit.INSTANCE;
        });
        // Runs after every other step, so code called earlier in onCreate cannot use SharedPrefs.
        SharedPrefs.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        RNLog.w("low memory warning!!!!");
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this teardown does not run when
        // a real device kills the process.
        destroyScreenShare();
        FloatService.stop(this.getApplicationContext());
        super.onTerminate();
    }

    private static void initContextHolder(Context context) {
    }

    /**
     * Agent setup takes the policy URL and space id from string resources. The custom params carry
     * the device model and "manufacturer release", for example "Google 13", plus the same "1.1.0"
     * that AppModule reports.
     */
    public void initLogReporter() {
        CStoreLogReporterAgent.getCStoreLogAgent().init(this, getString(R.string.log_policy_url),
                getString(R.string.log_space_id));
        SundayApi.setBaseUrl(getString(R.string.log_sunday_url));

        CStoreLogReporterAgent.getCStoreLogAgent().addCustomParams(new CustomParam(
                "",
                "",
                "",
                Build.MODEL,
                Build.MANUFACTURER + " " + Build.VERSION.RELEASE,
                "1.1.0",
                ""));
    }

    private void initBugly() {
        // Set before Bugly.init so both flags are in effect when Bugly initializes.
        Beta.autoCheckUpgrade = false;
        Beta.autoInit = false;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setCrashHandleCallback(crashHandleCallback);
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initScreenShare() {
        CLog.init(false);
        ScreenShare.getInstance().init(getApplicationContext());
        ScreenShare.getInstance().setShowNotification(true, null);
    }

    private void destroyScreenShare() {
        ScreenShare.getInstance().destroy();
    }
}

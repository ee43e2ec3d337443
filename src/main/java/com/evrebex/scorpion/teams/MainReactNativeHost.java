/*
 * React Native host configuration. Developer support is off and the JS entry module is "index".
 * The package list is the autolinked PackageList plus the app's own packages, appended in code.
 * MainApplication creates one instance and hands it to React Native.
 */
package com.evrebex.scorpion.teams;

import android.app.Application;

import com.evrebex.scorpion.teams.module.aircast.AirCastPackage;
import com.evrebex.scorpion.teams.module.chat.ChatPackage;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceReactPackage;
import com.evrebex.scorpion.teams.module.conference.screenshare.ScreenSharePackage;
import com.evrebex.scorpion.teams.module.jpush.JPushPackage;
import com.evrebex.scorpion.teams.module.log.LogPackage;
import com.evrebex.scorpion.teams.module.ota.RNOtaPackage;
import com.evrebex.scorpion.teams.module.seewopush.RenvivexPushPackage;
import com.evrebex.scorpion.teams.module.window.FloatWindowPackage;
import com.evrebex.scorpion.teams.packages.AppReactPackage;
import com.evrebex.scorpion.teams.packages.widgets.WidgetReactPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

/* package */ class MainReactNativeHost extends ReactNativeHost {
    final MainApplication application;

    /* package */ MainReactNativeHost(MainApplication application, Application app) {
        super(app);
        this.application = application;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // With developer support off there is no dev menu or packager connection; the bundle is
        // loaded from the APK assets.
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The raw type lets the app packages be appended in place to the list PackageList returns.
        // Native module names across all these packages must not clash with autolinked ones.
        List packages = new PackageList(this).getPackages();
        // Packages that cannot be autolinked are added manually here.
        packages.add(new AppReactPackage());
        packages.add(new WidgetReactPackage());
        // Registers AppModule, the JS module that exposes the app version and the soft-input mode
        // switch.
        packages.add(new RNAppPackage());
        packages.add(new ConferenceReactPackage());
        packages.add(new LogPackage());
        packages.add(new AirCastPackage());
        packages.add(new ScreenSharePackage());
        packages.add(new RenvivexPushPackage());
        packages.add(new FloatWindowPackage());
        packages.add(new RNOtaPackage());
        packages.add(new ChatPackage());
        packages.add(new JPushPackage());
        return packages;
    }

    @Override
    protected String getJSMainModuleName() {
        // Names the entry file the packager serves; it applies only when a bundle is requested
        // from a dev server.
        return "index";
    }
}

// Stand-in for react-native-splash-screen (not served): show puts the app's layout launch_screen in a
// full-screen dialog over the activity until JS hides it.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;

public class SplashScreen {
    private static Dialog mSplashDialog;

    public static void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    mSplashDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                    mSplashDialog.setContentView(activity.getResources()
                            .getIdentifier("launch_screen", "layout", activity.getPackageName()));
                    mSplashDialog.setCancelable(false);
                    mSplashDialog.show();
                }
            }
        });
    }

    public static void hide(Activity activity) {
        // A null activity only returns here, where the library's hide falls back to the activity
        // its show remembered.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                mSplashDialog = null;
            }
        });
    }
}

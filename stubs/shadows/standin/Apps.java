// Stand-in for Android's hand-offs between apps, under Robolectric: what the outside apps (WeChatApp,
// QQApp, CameraApp, PhotoAlbumApp), the user on the app's own pages (Screen) and the phone (Phone) share.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

final class Apps {
    private Apps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void install(String packageName, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static void uninstall(String packageName) {
        shadowOf(app().getPackageManager()).deletePackage(packageName);
    }

    /** The app's page in front: the one that hands work to the outside apps. */
    static Activity resumed() {
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        return resumed.isEmpty() ? null : resumed.iterator().next();
    }

    /** The newest intent that the page started for a result (passing over those it only started), or null. */
    static IntentForResult startedForResult(Activity activity) {
        for (IntentForResult started; activity != null && (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                return started;
            }
        }
        return null;
    }

    /** The next intent started toward the package (as by Context.startActivity), or null. */
    static Intent started(String packageName) {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
            if (packageName.equals(target)) {
                return intent;
            }
        }
        return null;
    }

    /** Android opening the app's page that was started; close it once it has finished. */
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        idle();
        return controller;
    }

    static void close(ActivityController<? extends Activity> page) {
        page.pause().stop().destroy();
        idle();
    }

    /** A plain picture of the given size, written as JPEG where the uri points. */
    static void writePicture(Uri uri, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static int colorOf(int width, int height) {
        return Color.rgb(width % 256, height % 256, 128);
    }

    /** Runs what is due on the main looper, then the next frame, where views run what they posted. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }
}

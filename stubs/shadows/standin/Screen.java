// Stand-in for the user on the app's own pages and dialogs, under Robolectric: Android opens the page a
// page started for a result, the user taps its views, and its result goes back to the page that asked;
// the user also answers the system's dialogs (permissions, screen capture) that the page in front asked for,
// and taps notifications.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public final class Screen {
    private static Activity requester;
    private static IntentForResult request;
    private static ActivityController<? extends Activity> page;

    private Screen() {
    }

    /** The user taps the view with this id name on the page opened last (opening it first if needed). */
    public static void tap(String idName) throws ClassNotFoundException {
        if (page == null) {
            requester = Apps.resumed();
            request = Apps.startedForResult(requester);
            page = Apps.launch(request.intent);
        }
        Activity shown = page.get();
        shown.findViewById(shown.getResources().getIdentifier(idName, "id", shown.getPackageName())).performClick();
        Apps.idle();
        if (shown.isFinishing()) {
            Apps.close(page);
            page = null;
            shadowOf(requester).receiveResult(request.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
            Apps.idle();
        }
    }

    /**
     * The user answers the system's permission dialog that the page in front opened last; the answer
     * reaches the page as the system delivers it, so the page can ask again.
     */
    public static void answerPermissions(boolean allow) {
        Activity asker = Apps.resumed();
        IntentForResult asked = Apps.startedForResult(asker);
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        if (allow) {
            shadowOf(Apps.app()).grantPermissions(permissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        for (String permission : permissions) {
            // Once refused, Android has the page say why before it asks again.
            shadowOf(Apps.app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, !allow);
        }
        shadowOf(asker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        Apps.idle();
    }

    /** The user answers the system's screen-capture dialog that the page in front opened: start now, or cancel. */
    public static void answerScreenCapture(boolean allow) {
        Activity asker = Apps.resumed();
        IntentForResult asked = Apps.startedForResult(asker);
        shadowOf(asker).receiveResult(asked.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                allow ? asked.intent : null);
        Apps.idle();
    }

    /** The user taps the notification with this id in the notification shade. */
    public static void tapNotification(int id) throws PendingIntent.CanceledException {
        shadowOf(Apps.app().getSystemService(NotificationManager.class)).getNotification(id).contentIntent.send();
        Apps.idle();
    }

    /** The user chooses item which (0, 1, ...) of the dialog shown last, or its button (-1, -2, -3). */
    public static void choose(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (which >= 0) {
            shadowOf(dialog).clickOnItem(which);
        } else {
            dialog.getButton(which).performClick();
        }
        Apps.idle();
    }
}

// Stand-in for the user on the app's own pages and dialogs, under Robolectric: Android opens the page a
// page started for a result, the user taps its views, and its result goes back to the page that asked;
// with no such page the user types, taps, long-presses and presses keys on the page in front, chooses
// from its popup menus and turns the phone. The user also answers the system's dialogs (permissions,
// screen capture) that the page in front asked for, and taps notifications.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Screen {
    private static Activity requester;
    private static IntentForResult request;
    private static ActivityController<? extends Activity> page;

    private Screen() {
    }

    /** The user taps the first shown view with this id name (see tap(idName, n)). */
    public static void tap(String idName) throws ClassNotFoundException {
        tap(idName, 0);
    }

    /**
     * The user taps the nth (0 the first) shown view with this id name: on the page opened last for a
     * result (opening it first if needed), or else on the page in front.
     */
    public static void tap(String idName, int n) throws ClassNotFoundException {
        if (page == null) {
            requester = Apps.resumed();
            request = Apps.startedForResult(requester);
            page = request == null ? null : Apps.launch(request.intent);
        }
        Activity shown = page == null ? requester : page.get();
        shown(shown, idName, n).performClick();
        Apps.idle();
        if (page != null && shown.isFinishing()) {
            Apps.close(page);
            page = null;
            shadowOf(requester).receiveResult(request.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
            Apps.idle();
        }
    }

    /** The user long-presses the nth (0 the first) shown view with this id name on the page in front. */
    public static void longPress(String idName, int n) {
        shown(Apps.resumed(), idName, n).performLongClick();
        Apps.idle();
    }

    /** The user taps the text shown on the page in front (a name in a system notice). */
    public static void tapText(String text) {
        labelled(Apps.resumed().getWindow().getDecorView(), text).performClick();
        Apps.idle();
    }

    /** The user chooses the item with this label in the popup menu shown last. */
    public static void chooseMenuItem(String label) {
        labelled(shadowOf(Apps.app()).getLatestPopupWindow().getContentView(), label).performClick();
        Apps.idle();
    }

    /**
     * The user types text into the view with this id name on the page in front (a React view's id is its
     * tag: "9"), the keyboard committing it at the cursor at once; returns what the view then holds.
     */
    public static String type(String idName, String text) {
        TextView field = focus(idName);
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        Apps.idle();
        return field.getText().toString();
    }

    /** The user pastes what was copied into the view with this id name on the page in front; returns what it holds. */
    public static String paste(String idName) {
        TextView field = focus(idName);
        field.onTextContextMenuItem(android.R.id.paste);
        Apps.idle();
        return field.getText().toString();
    }

    private static TextView focus(String idName) {
        TextView field = (TextView) shown(Apps.resumed(), idName, 0);
        field.requestFocus();
        return field;
    }

    /** The user drags the view with this id name on the page in front down by half its height. */
    public static void pullDown(String idName) {
        View view = shown(Apps.resumed(), idName, 0);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y * 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y * 3, 0));
        Apps.idle();
    }

    /** The user presses and lets go of the key with this code (KeyEvent.KEYCODE_*) on the page in front. */
    public static void pressKey(int keyCode) {
        View window = Apps.resumed().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Apps.idle();
    }

    /**
     * The user turns the phone ("land" or "port"): the new configuration reaches the app and the page in
     * front, as Android delivers it to a page whose manifest entry lists the change (no relaunch).
     * Returns the broadcasts the app sent meanwhile, as any app on the phone may hear them.
     */
    public static List<String> turnPhone(String orientation) {
        int before = shadowOf(Apps.app()).getBroadcastIntents().size();
        RuntimeEnvironment.setQualifiers("+" + orientation);
        Configuration turned = Apps.app().getResources().getConfiguration();
        Apps.app().onConfigurationChanged(new Configuration(turned));
        Apps.resumed().onConfigurationChanged(new Configuration(turned));
        Apps.idle();
        List<Intent> broadcasts = shadowOf(Apps.app()).getBroadcastIntents();
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : broadcasts.subList(before, broadcasts.size())) {
            sent.add(broadcast.getAction() + " " + broadcast.getExtras());
        }
        return sent;
    }

    /** The nth (0 the first, in layout order) view with this id name that the page shows. */
    private static View shown(Activity page, String idName, int n) {
        List<View> found = new ArrayList<>();
        collect(page.getWindow().getDecorView(), page.getResources().getIdentifier(idName, "id", page.getPackageName()), found);
        if (n >= found.size()) {
            throw new IllegalStateException("the page shows " + found.size() + " " + idName);
        }
        return found.get(n);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Where a finger on this text inside root lands: the shown text's nearest view that takes taps. */
    private static View labelled(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new IllegalStateException("nothing shows " + text);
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

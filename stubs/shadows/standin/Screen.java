// Stand-in for the user on the app's own pages and dialogs, under Robolectric: Android opens the page a
// page started for a result, the user taps its views, and its result goes back to the page that asked.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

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

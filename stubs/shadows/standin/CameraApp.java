// Stand-in for the camera app, under Robolectric: it answers the page's ACTION_IMAGE_CAPTURE request by
// writing a photo where EXTRA_OUTPUT points, or by the user backing out.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.IOException;

public final class CameraApp {
    private CameraApp() {
    }

    /** The user takes a width x height photo. */
    public static void takePhoto(int width, int height) throws IOException {
        Activity page = Apps.resumed();
        IntentForResult request = Apps.startedForResult(page);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Apps.writePicture(output, width, height, Apps.colorOf(width, height));
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, null);
        Apps.idle();
    }

    /** The user backs out without a photo. */
    public static void cancel() {
        Activity page = Apps.resumed();
        shadowOf(page).receiveResult(Apps.startedForResult(page).intent, Activity.RESULT_CANCELED, null);
        Apps.idle();
    }
}

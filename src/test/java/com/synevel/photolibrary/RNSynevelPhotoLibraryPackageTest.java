/*
 * Tests the photo-library package's portrait flow under Robolectric. Each test resumes a Page
 * activity on its own TestHost, grants permissions, and calls showPhotoLibraryDialog or
 * showPhotoLibrary. The Screen, CameraApp and PhotoAlbumApp helpers then play the user's part.
 * Results are read from the promise's portaitPath key, a file URI whose path is compared with
 * user_portrait.jpg in AppPaths.USER_DIR.
 */
package com.synevel.photolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.synevel.photolibrary.storage.AppPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.CameraApp;
import standin.PhotoAlbumApp;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class RNSynevelPhotoLibraryPackageTest {
    /**
     * The fixed file that a cropped picture is saved to; removePortraitFile deletes it.
     */
    private static final File PORTRAIT = new File(AppPaths.USER_DIR, "user_portrait.jpg");

    /** The app's page: it hands the results of what it started to React Native, as ReactActivity does. */
    public static class Page extends Activity {
        /**
         * Static so that Robolectric-built Page instances can reach the current test's manager;
         * showPage overwrites it for each test.
         */
        static ReactInstanceManager manager;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            manager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private final TestHost host = new TestHost(new RNSynevelPhotoLibraryPackage());

    /**
     * The grandparent of USER_DIR becomes the storage root, so the portrait directory lies inside
     * the storage this test sees.
     */
    @Before
    public void showPage() {
        // AppPaths, like a device, keeps the storage it first saw; Robolectric gives each test a new one
        ShadowEnvironment.setExternalStorageDirectory(new File(AppPaths.USER_DIR).getParentFile().getParentFile().toPath());
        Page.manager = host.manager;
        host.manager.onHostResume(Robolectric.buildActivity(Page.class).setup().get());
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static String portraitPath(PromiseImpl promise) {
        String uri = ((ReadableMap) promise.getValue()).getString("portaitPath");
        return uri.substring("file://".length(), uri.indexOf('?'));
    }

    @Test
    public void withoutStoragePermissionTheDialogIsRejected() {
        PromiseImpl promise = host.call("RNSynevelPhotoLibrary", "showPhotoLibraryDialog", true);
        // Without storage permission the call is rejected with code "-2", and the
        // no_storage_permission text is shown as a toast.
        assertEquals("-2", promise.getRejectCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_storage_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDialogTakesACroppedPhotoAsThePortraitThatCanBeRemoved() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PromiseImpl backedOut = host.call("RNSynevelPhotoLibrary", "showPhotoLibraryDialog", true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Backing out of the dialog still resolves the promise, with a map that has no
        // portaitPath.
        Screen.choose(-2);
        assertFalse(((ReadableMap) backedOut.getValue()).hasKey("portaitPath"));

        PromiseImpl photo = host.call("RNSynevelPhotoLibrary", "showPhotoLibraryDialog", true);
        // Choice 0 opens the camera, and after the shot the promise stays pending until the crop
        // screen is saved.
        Screen.choose(0);
        CameraApp.takePhoto(64, 48);
        assertFalse(photo.isSettled());
        Screen.tap("btn_save_crop");
        assertEquals(PORTRAIT.getPath(), portraitPath(photo));
        assertTrue(PORTRAIT.length() > 0);

        host.call("RNSynevelPhotoLibrary", "removePortraitFile");
        assertFalse(PORTRAIT.exists());
    }

    @Test
    public void theAlbumGivesThePickedPictureOrTheCroppedOneAndACancelledCropSettlesNothing() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoAlbumApp.install();
        // Passing false skips cropping: the promise resolves right after the pick with its own
        // .jpg path, not the portrait file.
        PromiseImpl picked = host.call("RNSynevelPhotoLibrary", "showPhotoLibraryDialog", false);
        PhotoAlbumApp.pick(32, 32);
        String picture = portraitPath(picked);
        assertTrue(picture.endsWith(".jpg") && !picture.equals(PORTRAIT.getPath()));
        assertEquals(new File(picture).length(), PORTRAIT.length());

        // Passing true sends the picked picture through the crop screen, and saving there writes
        // the portrait file.
        PromiseImpl cropped = host.call("RNSynevelPhotoLibrary", "showPhotoLibrary", true);
        PhotoAlbumApp.pick(40, 20);
        Screen.tap("btn_save_crop");
        assertEquals(PORTRAIT.getPath(), portraitPath(cropped));

        PromiseImpl cancelled = host.call("RNSynevelPhotoLibrary", "showPhotoLibrary", true);
        PhotoAlbumApp.pick(40, 20);
        // Cancelling the crop leaves the promise neither resolved nor rejected.
        Screen.tap("btn_cancel_crop");
        assertFalse(cancelled.isSettled());
    }
}

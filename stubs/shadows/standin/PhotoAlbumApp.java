// Stand-in for the photo album (gallery) app, under Robolectric: it handles ACTION_PICK of images and
// serves its pictures as content://media/external/images/media/<id>: their bytes, and their file in the
// DATA column.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes each picked picture as a JPEG under DCIM and hands the page a media-store uri whose id is
 * its 1-based place in the list, which Media then serves. Unlike the real media store, Media
 * answers every query with the DATA column only, whatever projection or selection is asked, and it
 * performs no inserts, deletes or updates.
 */
public final class PhotoAlbumApp {
    private static final ComponentName PICKER = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.PickActivity");
    private static final List<File> PICTURES = new ArrayList<>();

    private PhotoAlbumApp() {
    }

    public static void install() throws IntentFilter.MalformedMimeTypeException {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(Apps.app().getPackageManager()).addActivityIfNotPresent(PICKER);
        shadowOf(Apps.app().getPackageManager()).addIntentFilterForActivity(PICKER, filter);
        PICTURES.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The user picks a width x height picture of the album. */
    public static void pick(int width, int height) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "IMG_" + (PICTURES.size() + 1) + ".jpg");
        file.getParentFile().mkdirs();
        Apps.writePicture(Uri.fromFile(file), width, height, Apps.colorOf(width, height));
        PICTURES.add(file);
        Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(PICTURES.size()));

        Activity page = Apps.resumed();
        shadowOf(page).receiveResult(Apps.startedForResult(page).intent, Activity.RESULT_OK, new Intent().setData(picture));
        Apps.idle();
    }

    /** The album's pictures, as the media store serves them: the DATA column holds the file. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id >= 1 && id <= PICTURES.size()) {
                cursor.addRow(new Object[]{PICTURES.get(id - 1).getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(PICTURES.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

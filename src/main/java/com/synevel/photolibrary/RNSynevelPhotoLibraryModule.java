package com.synevel.photolibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.synevel.photolibrary.storage.AppPaths;
import com.synevel.photolibrary.storage.FileUtils;
import com.synevel.photolibrary.storage.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

public class RNSynevelPhotoLibraryModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the crop
     * screen uses the literal 203.
     */
    public static final int SELECT_PICTURE_FROM_LIB = 16;
    public static final int SELECT_PICTURE_FROM_CAMERA = 32;
    private static final String TAG = RNSynevelPhotoLibraryModule.class.getSimpleName();

    private static final String MODULE_NAME = "RNSynevelPhotoLibrary";
    private static final String PORTAIT_PATH_KEY = "portaitPath";
    private static final String CAMERA_TMP_FILE = "user_portrait_tmp.jpg";
    /**
     * The camera app writes its full-size picture here, and camera shots are cropped from this
     * file.
     */
    private static final String CAMERA_TMP_FILE_PATH = AppPaths.USER_DIR + CAMERA_TMP_FILE;
    private static final String PORTAIT_FILE = "user_portrait.jpg";
    /**
     * Destination of every successful copy. This is the path sent to JavaScript in all cases
     * except an uncropped library pick, which returns the source path.
     */
    private static final String PORTAIT_FILE_PATH = AppPaths.USER_DIR + PORTAIT_FILE;


    /**
     * The pending JavaScript Promise. It is cleared after a resolve, a reject or a cancel, and
     * left set while a crop screen is open.
     */
    private Promise mPromise;
    /**
     * Read in onActivityResult to choose between launching the crop screen and copying directly.
     */
    private boolean mIsNeedCrop;

    public RNSynevelPhotoLibraryModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Receives the camera, gallery and crop results in onActivityResult; the listener is
        // removed in onCatalystInstanceDestroy.
        reactContext.addActivityEventListener(this);

    }

    private void checkUserImageFolderExist() {
        File file = new File(AppPaths.USER_DIR);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                Log.w(TAG, "创建用户目录失败!");
            }
        }
    }

    /**
     * A content Uri is resolved through the MediaStore DATA column and a file Uri through its
     * path. Any other scheme, a failed query or an empty cursor gives "", which the caller treats
     * as failure.
     */
    private String getPath(Uri uri) {
        String path = "";
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getCurrentActivity().getContentResolver().query(uri, projection, null, null, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity can handle the intent, which keeps
        // startActivityForResult from being called with no handler.
        return list.size() > 0;
    }

    private boolean saveFile(String fromFilePath) {
        File fromFile = new File(fromFilePath);
        File toFile = new File(PORTAIT_FILE_PATH);
        return FileUtils.copyFile(fromFile, toFile);
    }

    /**
     * Does nothing without an activity, which leaves the Promise pending. Otherwise the result
     * comes back under request code 203.
     */
    private void startCropImageActivity(Uri imageUri) {
        if (getCurrentActivity() == null) {
            return;
        }
        Intent intent = new Intent(getCurrentActivity(), CustomCropImageActivity.class);
        intent.putExtra("CropImageUri", imageUri);
        getCurrentActivity().startActivityForResult(intent, 203);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // With no pending call, any activity result is dropped.
        if (mPromise == null) {
            return;
        }

        // A cancel from any of the three screens clears the Promise without resolving or rejecting
        // it.
        if (resultCode == Activity.RESULT_CANCELED) {
            mPromise = null;
            return;
        }

        WritableMap resultMap = Arguments.createMap();
        String path = PORTAIT_FILE_PATH;
        // 1 resolves, -1 rejects, and 0 leaves the Promise pending. It stays 0 when the crop
        // screen is launched, so the same Promise waits for the 203 result.
        int result = 0;
        if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
            if(getCurrentActivity() == null || Activity.RESULT_OK != resultCode) {
                result = -1;
            } else {

                if(mIsNeedCrop) {
                    // The camera wrote to the file named by EXTRA_OUTPUT, so that file is cropped
                    // rather than anything in data.
                    startCropImageActivity(Uri.fromFile(new File(CAMERA_TMP_FILE_PATH)));
                } else {
                    boolean copyResult = saveFile(CAMERA_TMP_FILE_PATH);
                    if(!copyResult) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
            }

        } else if (requestCode == SELECT_PICTURE_FROM_LIB) {

            if(getCurrentActivity() == null || Activity.RESULT_OK != resultCode) {
                result = -1;
            } else {
                if(mIsNeedCrop) {
                    startCropImageActivity(data.getData());
                } else {
                    // path now holds the picked file's own path, and this path, not the portrait
                    // copy, is what gets resolved below.
                    path = getPath(data.getData());
                    // An empty path leaves result at 0, and the next step turns both that case and
                    // a failed copy into -1. For example, a failed copy gives 0 from the ternary
                    // and then -1.
                    if(!path.equalsIgnoreCase("")) {
                        result = saveFile(path) ? 1 : 0;
                    }
                    if (result == 0) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }

            }
        } else if(requestCode == 203) {

            // handle result of CustomCropImageActivity
            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
            // A missing crop result rejects. A non-OK code other than 204 leaves result at 0 and
            // the Promise pending.
            if (cropResult == null) {
                result = -1;
            } else if (Activity.RESULT_OK != resultCode) {
                if (resultCode == 204) {
                    Exception error = cropResult.getError();
                    Log.e(TAG, "crop image failed, error message : " + error.getMessage());
                    result = -1;
                }
            } else {
                File toFile = new File(PORTAIT_FILE_PATH);
                // Copies the cropped temp file from the cache directory to the portrait path; path
                // still equals PORTAIT_FILE_PATH here.
                boolean copyResult = FileUtils.copyFile(new File(cropResult.getUri().getPath()), toFile);
                if (copyResult) {
                    result = 1;
                } else {
                    result = -1;
                }
            }

        }

        if (result > 0) {
            // The timestamp query makes each resolved URI distinct even though the file path
            // repeats.
            resultMap.putString(PORTAIT_PATH_KEY,
                "file://" +
                path +
                "?" +
                System.currentTimeMillis()
            );
            mPromise.resolve(resultMap);
            mPromise = null;
        } else if (result < 0){
            mPromise.reject("-1", "crop image failed.");
            mPromise = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(this);
    }


    @ReactMethod
    public void removePortraitFile() {
        // Removes both fixed files: the camera's temporary picture and the stored portrait.
        FileUtils.deleteRecursively(CAMERA_TMP_FILE_PATH);
        FileUtils.deleteRecursively(PORTAIT_FILE_PATH);
    }

    /**
     * 拍照 需要手动创建一个文件，作为接收拍照之后的图片的地方
     * @param isFront true:前置摄像头 others:后置摄像头, 现在默认后置
     * @param isNeedCrop true:裁剪
     */
    @ReactMethod
    public void showCamera(boolean isFront, boolean isNeedCrop, Promise promise) {
        // The Promise is stored before the activity check, so without an activity the call returns
        // with it neither resolved nor rejected.
        mPromise = promise;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isFront) {
            // The extra value 1 asks for the front camera and 0 for the back one.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        }

        if(getCurrentActivity() == null) {
            return;
        }

        mIsNeedCrop = isNeedCrop;

        // Below N a plain file Uri is passed as the output. From N on, the file is created first
        // and shared through the app's FileProvider with authority "<package>.fileprovider",
        // because file Uris may not be passed to other apps there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri portailUri = Uri.fromFile(new File(CAMERA_TMP_FILE_PATH));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, portailUri);
            getCurrentActivity().startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
        } else {
            FileUtils.createFile(CAMERA_TMP_FILE_PATH, 1);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getCurrentActivity(), getCurrentActivity().getApplicationContext().getPackageName() + ".fileprovider", new File(CAMERA_TMP_FILE_PATH)));
            getCurrentActivity().startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
        }
    }

    @ReactMethod
    public void showPhotoLibrary(boolean isNeedCrop, Promise promise) {
        // Both fields are set before the availability check. If there is no activity or no picker,
        // nothing starts and the Promise stays pending.
        mPromise = promise;
        mIsNeedCrop = isNeedCrop;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (getCurrentActivity() != null && isIntentAvailable(getCurrentActivity(), intent)) {
           getCurrentActivity().startActivityForResult(intent, SELECT_PICTURE_FROM_LIB);
        }
    }

    @ReactMethod
    public void showPhotoLibraryDialog(boolean isNeedCrop, Promise promise) {

        // Rejects with code "-1" when no activity is available.
        if (getCurrentActivity() == null) {
            promise.reject("-1", "cannot found activity.");
            return;
        }

        // Ensures the directory holding both fixed files exists before either flow writes there.
        checkUserImageFolderExist();

        // Both storage permissions are required. Without them a toast is shown on the UI thread
        // and the Promise is rejected with "-2".
        if (!PermissionUtils.hasPermissions(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)) {

            getCurrentActivity().runOnUiThread(() -> {
                Toast.makeText(getReactApplicationContext(), R.string.no_storage_permission,
                    Toast.LENGTH_SHORT)
                    .show();
            });
            promise.reject("-2", "没有权限");
            return;

        }

        // Without camera permission the chooser is skipped and the album opens directly.
        if (PermissionUtils.hasPermissions(getCurrentActivity(), Manifest.permission.CAMERA)) {
            final Activity activity = getCurrentActivity();
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = getReactApplicationContext().getResources().getString(R.string.take_photo);
                String album = getReactApplicationContext().getResources().getString(R.string.select_from_album);
                // Index 0 takes a photo with the back camera, and any other index opens the album.
                // Both reuse this call's Promise and crop flag.
                builder.setItems(new String[]{title, album}, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            showCamera(false, isNeedCrop, promise);
                            break;
                        default:
                            showPhotoLibrary(isNeedCrop, promise);
                            break;
                    }
                    dialogInterface.dismiss();
                });

                // Cancel resolves with an empty map, which has no portraitPath key, unlike a
                // successful pick.
                builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    promise.resolve(Arguments.createMap());
                });
                builder.show();
            });
        } else {
            showPhotoLibrary(isNeedCrop, promise);
        }
    }


}

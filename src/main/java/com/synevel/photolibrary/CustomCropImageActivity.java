/*
 * Full-screen crop screen, started for a result with the source image Uri in the extra
 * "CropImageUri". Cancel returns RESULT_CANCELED. Save writes the crop asynchronously to a new
 * temporary JPEG in the cache directory. The completion listener packs the source and output Uris,
 * error, crop points, rectangle, rotation and sample size into a CropImage.ActivityResult under
 * "CROP_IMAGE_EXTRA_RESULT", then finishes with RESULT_OK, or with 204 if there was an error. The
 * back key is consumed, so it does not close the screen.
 */
package com.synevel.photolibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

/**
 * 全屏的图片裁剪页面
 */
public class CustomCropImageActivity extends AppCompatActivity {

    private Uri cropImageUri;

    /**
     * createTempFile gives each save a unique name. A failure is rethrown unchecked, which ends
     * the click handler without starting a save.
     */
    private Uri createTempImageUri() {
        try {
            File photoFile = File.createTempFile("cropped", ".jpg", getCacheDir());
            return Uri.fromFile(photoFile);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_crop_image);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to crop, so the screen closes at once as cancelled.
        if (bundle != null) {
            // The value goes straight to setImageUriAsync and also becomes the source Uri reported
            // in the result.
            cropImageUri = (Uri)bundle.get("CropImageUri");

            findViewById(R.id.btn_cancel_crop)
                    .setOnClickListener(v -> {
                        setResult(RESULT_CANCELED);
                        finish();
                    });
            findViewById(R.id.btn_save_crop)
                    .setOnClickListener(v -> {
                        ((CropImageView)findViewById(R.id.cropImageView))
                                .saveCroppedImageAsync(createTempImageUri());
                    });

            CropImageView imageView = (CropImageView) findViewById(R.id.cropImageView);
            imageView.setImageUriAsync(cropImageUri);

            imageView.setOnCropImageCompleteListener((view, result) -> {
                    Exception exception = result.getError();
                    // 204: 裁剪出错的结果码
                    int resultCode = exception == null ? RESULT_OK : 204;

                    // The caller reads this back with CropImage.getActivityResult and copies the
                    // file at the output Uri taken from result.getUri().
                    CropImage.ActivityResult cropResult = new CropImage.ActivityResult(
                            view.getImageUri(),
                            result.getUri(),
                            exception,
                            view.getCropPoints(),
                            view.getCropRect(),
                            view.getRotatedDegrees(),
                            result.getSampleSize());
                    Intent intent = new Intent();
                    intent.putExtra("CROP_IMAGE_EXTRA_RESULT", cropResult);
                    setResult(resultCode, intent);
                    finish();
            });

        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // Returning true consumes back presses before the default handling can finish the
        // activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

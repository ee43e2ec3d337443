// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper
// 2.4.x, not served by any registry): only the members the app calls. It shows the picture and crops
// the whole of it; loading and saving run after the call returns, on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    private Uri mImageUri;
    private Bitmap mBitmap;
    private Exception mLoadError;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the whole picture on the main thread, in a posted runnable, where the library's view
     * loads it on a background task; a failed load is kept in mLoadError and reported by the next
     * crop.
     */
    public void setImageUriAsync(Uri uri) {
        mImageUri = uri;
        post(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                mBitmap = BitmapFactory.decodeStream(in);
                mLoadError = mBitmap == null ? new IOException("cannot decode " + uri) : null;
            } catch (Exception e) {
                mBitmap = null;
                mLoadError = e;
            }
            setImageBitmap(mBitmap);
        });
    }

    /** Crops the picture to the crop window, writes it as JPEG to saveUri and tells the listener. */
    public void saveCroppedImageAsync(Uri saveUri) {
        post(() -> {
            Exception error = mLoadError;
            Rect rect = getCropRect();
            if (error == null && mBitmap != null) {
                // Crops the whole bitmap, as getCropRect gives it here, whereas the library crops
                // to the window the user set.
                Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    error = e;
                }
            } else if (error == null) {
                error = new IllegalStateException("no image loaded");
            }
            if (mOnCropImageCompleteListener != null) {
                // The sample size is fixed at 1 here; the library reports the downsampling it used
                // when it loaded the picture.
                mOnCropImageCompleteListener.onCropImageComplete(this, new CropResult(mImageUri,
                        error == null ? saveUri : null, error, getCropPoints(), rect, getRotatedDegrees(), 1));
            }
        });
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    /** The crop window in picture pixels: the whole picture. */
    public Rect getCropRect() {
        return mBitmap == null ? new Rect() : new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    /** The crop window's corners: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCropPoints() {
        Rect r = getCropRect();
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /**
     * Always 0 in this stub, unlike the library's view, where the value follows its rotate calls.
     */
    public int getRotatedDegrees() {
        return 0;
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        final Uri mOriginalUri;
        final Uri mUri;
        final Exception mError;
        final float[] mCropPoints;
        final Rect mCropRect;
        final int mRotation;
        final int mSampleSize;

        CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                   int rotation, int sampleSize) {
            mOriginalUri = originalUri;
            mUri = uri;
            mError = error;
            mCropPoints = cropPoints;
            mCropRect = cropRect;
            mRotation = rotation;
            mSampleSize = sampleSize;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public int getSampleSize() {
            return mSampleSize;
        }
    }
}

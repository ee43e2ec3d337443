/*
 * Glide bitmap transformation that crops the source to a centred square, paints it as a circle
 * through a BitmapShader, and strokes a border ring inside the edge. Every instance compares
 * equal, hashes the same and writes the same disk cache key, regardless of its border width or
 * color.
 */
package com.evrebex.scorpion.teams.module.chat.circle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形头像（带描边）
 */

public class CircleTransformation extends BitmapTransformation {

    private final String cacheKey = CircleTransformation.class.getName();
    private Paint borderPaint;
    private float borderWidth;

    public CircleTransformation(int widthDp, int color) {
        // Converts dp to pixels, so widthDp 2 on a density-3 screen gives a 6 px stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * widthDp;
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(color);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return this.circleCrop(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side is the shorter source dimension minus half the border, truncated to an int. For
        // a 100x80 source with a 6 px border, size = 80 - 3 = 77, x = (100 - 77) / 2 = 11 and y =
        // (80 - 77) / 2 = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (this.borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap bitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled bitmap when one is available, and otherwise allocates a new ARGB_8888
        // one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the cropped square from the canvas origin, so a circle centred at (r, r)
        // shows the whole crop.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (this.borderPaint != null) {
            // The stroke is centred on its path, so shrinking the radius by half the width keeps
            // it inside the bitmap. With r = 38.5 and a 6 px border, the radius is 35.5 and the
            // outer edge reaches 38.5.
            float borderRadius = r - this.borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, this.borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }
}

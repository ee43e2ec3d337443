/*
 * Immutable width and height pair for encoding, kept exactly as passed, with no range or sign
 * checks.
 */
package com.evrebex.synevel.screensharesdk.common.codec;

/**
 * 编码分辨率
 */
public class Resolution {

    private final int mWidth;
    private final int mHeight;

    public Resolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}

/*
 * Stand-in for the phone's hardware H.264 encoder (a device). Robolectric's codec stand-in only turns
 * queued input buffers into output buffers; an encoder fed through its input surface gets no input
 * there. Here every output the app asks of such an encoder is one picture of the surface, encoded as
 * Annex-B H.264: first the codec config (SPS and PPS), then an IDR picture every 25 and P pictures.
 */
package com.evrebex.synevel.shadows;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

@Implements(MediaCodec.class)
public class ShadowPhoneEncoder extends ShadowMediaCodec {

    private static final byte[] CONFIG = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1F, 0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    private static final byte[] IDR = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33};
    private static final byte[] P = {0, 0, 0, 1, 0x41, (byte) 0x9A, 0x22, 0x11};
    private static final int KEY_FRAME_INTERVAL = 25;
    private static final long FRAME_US = 40000;

    private boolean mSurfaceInput;
    private int mPictures;

    @Implementation
    protected Surface createInputSurface() {
        mSurfaceInput = true;
        return new Surface(new SurfaceTexture(0));
    }

    @Override
    @Implementation
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (mSurfaceInput) {
            int index = native_dequeueInputBuffer(0);
            if (index >= 0) {
                byte[] picture = mPictures == 0 ? CONFIG : mPictures % KEY_FRAME_INTERVAL == 1 ? IDR : P;
                ByteBuffer input = getBuffer(true, index);
                input.clear();
                input.put(picture);
                native_queueInputBuffer(index, 0, picture.length, mPictures * FRAME_US,
                        mPictures == 0 ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0);
                mPictures++;
            }
        }
        return super.native_dequeueOutputBuffer(info, timeoutUs);
    }
}

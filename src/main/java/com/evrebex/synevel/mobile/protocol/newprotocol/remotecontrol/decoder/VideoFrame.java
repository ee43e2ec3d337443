/*
 * Carries one received frame's bytes, valid length and timestamp, reusing its array between
 * frames.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

import java.nio.ByteBuffer;

/**
 * 一帧 H.264 数据（收端回传画面）
 */
public class VideoFrame {

    private byte[] mData;
    private int mLength;
    private long mTimeStamp;

    public byte[] getData() {
        return mData;
    }

    /**
     * 复制 buffer 中 getLength() 个字节（从 position 起）
     */
    public void setData(ByteBuffer data) {
        // Call setLength first: the array grows only when it is too small. After a 1000-byte
        // frame, a 500-byte frame reuses it, so getData() holds old bytes past getLength().
        if (mData == null || mData.length < mLength) {
            mData = new byte[mLength];
        }
        // duplicate() leaves the caller's buffer position untouched. If fewer than mLength bytes
        // remain, this throws BufferUnderflowException.
        data.duplicate().get(mData, 0, mLength);
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "VideoFrame{length=" + mLength + ", timeStamp=" + mTimeStamp + "}";
    }
}

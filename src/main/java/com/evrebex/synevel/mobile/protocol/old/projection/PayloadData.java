/*
 * Reusable holder for one frame, keeping a byte buffer, its valid length and a timestamp;
 * setLength must be called before setData.
 */
package com.evrebex.synevel.mobile.protocol.old.projection;

public class PayloadData {

    private int mLength;
    private byte[] mData;
    private int mTimeStamp;

    public byte[] getData() {
        return mData;
    }

    public int getLength() {
        return mLength;
    }

    public int getTimeStamp() {
        return mTimeStamp;
    }

    public void setData(byte[] data) {
        // Copies only the first mLength bytes, so data must hold at least that many.
        System.arraycopy(data, 0, mData, 0, mLength);
    }

    public void setLength(int length) {
        mLength = length;
        if (mData == null) {
            mData = new byte[mLength];
        }
        // The buffer only grows. After lengths 100 and then 60, the array stays 100 bytes long, so
        // readers must use getLength rather than getData().length.
        if (mData.length < mLength) {
            mData = new byte[mLength];
        }
    }

    public void setTimeStamp(int timeStamp) {
        mTimeStamp = timeStamp;
    }
}

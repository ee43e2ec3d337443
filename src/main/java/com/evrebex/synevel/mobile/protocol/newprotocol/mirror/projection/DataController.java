/*
 * Connects a video data sender to the app. Encoded packets reach the DataSender only between start
 * and teardown. Feedback about buffer count, requested output size and start is passed to one
 * optional listener. setSender must be called before start, because sendPackage uses the sender
 * without a null check.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.crcp.video.sender.DataSender;
import com.evrebex.synevel.crcp.video.sender.IDataController;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataController implements IDataController {

    private static final String TAG = "DataController";

    private DataSender mSender;
    /**
     * An atomic flag, so that start or teardown on one thread is seen by sendPackage on another
     * thread without locking.
     */
    private AtomicBoolean mIsStart = new AtomicBoolean(false);

    private OnDataControlerListener mOnDataControlerListener;

    @Override
    public void beginConfguration() {

    }

    @Override
    public void commitConfiguration() {

    }

    @Override
    public void feedbackRecevierBufferCount(int bufferCount) {
        if (mOnDataControlerListener != null) {
            mOnDataControlerListener.onBufferCountFeedback(bufferCount);
        }
    }

    /**
     * Packets are dropped silently before start and after teardown. While started, mSender must
     * already be set or this call fails on a null sender.
     */
    public void sendPackage(byte[] data,int offset, int type){
        if (mIsStart.get()) {
            mSender.sendData(data,0,offset,type);
        }
    }

    @Override
    public void requestKeyFrame() {
    }

    @Override
    public void setBitrate(int bitrate) {
    }

    @Override
    public void setFramerate(int framerate) {
    }

    /**
     * The size is only logged and passed on here. Acting on it is left to the listener.
     */
    @Override
    public void setMaxOutputSize(int width, int height) {
        CLog.i(TAG,"setMaxOutputSize:"+width+"/"+height);
        if (mOnDataControlerListener != null) {
            mOnDataControlerListener.onResolutionChange(width,height);
        }
    }

    @Override
    public void setSender(DataSender dataSender) {
        mSender = dataSender;
    }

    /**
     * The flag is set before the listener is told, so packets the listener sends from onStart are
     * not dropped.
     */
    @Override
    public void start() {
        CLog.i(TAG,"onStart");
        mIsStart.set(true);
        if (mOnDataControlerListener != null) {
            mOnDataControlerListener.onStart();
        }
    }

    /**
     * Only the flag is cleared. Sender and listener stay set, so a later start sends through the
     * same sender again.
     */
    @Override
    public void teardown() {
        mIsStart.set(false);
    }

    public void setOnDataControlerListener(OnDataControlerListener listener) {
        this.mOnDataControlerListener = listener;
    }

    /**
     * Every call site checks for a null listener, so leaving it unset only loses these
     * notifications.
     */
    public interface OnDataControlerListener {
        void onBufferCountFeedback(int i);
        void onResolutionChange(int width, int height);
        void onStart();
    }
}

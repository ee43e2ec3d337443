/*
 * Recycles a fixed set of VideoFrame objects between a producer and a consumer through two bounded
 * queues. The producer takes an empty frame with obtainBuffer, fills it and hands it on with
 * queueFilledBuffer. The consumer takes it with dequeueFilledBuffer and returns it with
 * releaseBuffer.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VideoFramePool {
    private static final String TAG = "VideoFramePool";
    private static final int DEFAULT_INIT_CAPACITY = 10;
    private static final int DEFAULT_MAX_CAPACITY = 20;
    private static final boolean DEBUG = false;
    // 数据缓冲区个数
    private int mInitCapacity = DEFAULT_INIT_CAPACITY;
    // 创建队列
    private BlockingQueue<VideoFrame> mEmptyBuffer;
    private BlockingQueue<VideoFrame> mFilledBuffer;

    public VideoFramePool() {
        this(DEFAULT_INIT_CAPACITY, DEFAULT_MAX_CAPACITY);
    }

    public VideoFramePool(int initCapacity, int maxCapacity) {
        this.mInitCapacity = initCapacity;
        // Each queue holds at most initCapacity frames, and a capacity below one makes
        // LinkedBlockingQueue throw.
        mEmptyBuffer = new LinkedBlockingQueue<>(mInitCapacity);
        // 配置VideoFrame，直到放入成功才计数
        int i = 0;
        while (i < mInitCapacity) {
            VideoFrame videoFrame = new VideoFrame();
            if (mEmptyBuffer.offer(videoFrame)) {
                i++;
            }
        }
        // 数据管线
        mFilledBuffer = new LinkedBlockingQueue<>(mInitCapacity);
    }

    /**
     * Returns null when no filled frame arrives within the timeout; obtainBuffer does the same for
     * empty frames.
     */
    public VideoFrame dequeueFilledBuffer(int timeOutMillis) throws InterruptedException {
        return mFilledBuffer.poll(timeOutMillis, TimeUnit.MILLISECONDS);
    }

    public VideoFrame obtainBuffer(int timeOutMills) throws InterruptedException {
        return mEmptyBuffer.poll(timeOutMills, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns false rather than blocking when the queue is full; releaseBuffer behaves the same.
     */
    public boolean queueFilledBuffer(VideoFrame videoFrame) {
        return mFilledBuffer.offer(videoFrame);
    }

    public boolean releaseBuffer(VideoFrame videoFrame) {
        return mEmptyBuffer.offer(videoFrame);
    }

}

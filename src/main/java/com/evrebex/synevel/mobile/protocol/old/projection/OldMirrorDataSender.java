/*
 * Streams mirror frames to a server over a Netty TCP connection, with one write in flight at a
 * time. connectToServer must succeed before frames are sent, since sendPackage drops data while
 * mChannel is null. Each frame is copied into a pooled PayloadData. The first frame is written
 * directly, later ones go into a queue bounded at three, and each completed write, through
 * operationComplete, starts the next queued one. mWriteIdle, read and changed only while holding
 * this, tells sendPackage whether it must restart the write chain itself.
 */
package com.evrebex.synevel.mobile.protocol.old.projection;

import android.util.Log;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.LinkedBlockingDeque;

public class OldMirrorDataSender implements ChannelFutureListener, MirrorDataSender.Sender {

    private static final String TAG = "OldMirrorDataSender";
    private EventLoopGroup mGroup;
    private Bootstrap mBootstrap;
    private Channel mChannel;

    private ChannelFuture mChannelFuture;

    private MirrorDataSender.Listener mOnMirrorDataSenderListener;
    private ChannelFutureListener mChannelFutureListener;

    private static final int MAX_BUFFER_COUNT = 3;
    /**
     * After 10 000 ms Netty fails the connect future, which reaches the failure branch in
     * connectToServer.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;// 10s

    public OldMirrorDataSender() {
        mGroup= new NioEventLoopGroup();
        mBootstrap = new Bootstrap();
        mBootstrap.group(mGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {

                        ChannelPipeline pipeline = ch.pipeline();
                        // Every PayloadData written on the channel passes through this encoder
                        // before reaching the socket.
                        pipeline.addLast("encoder", new ScreenProjectionEncoder());
                    }
                });

    }

    private LinkedBlockingDeque<PayloadData> mDataList;
    // Guarded by this: true when no write is in flight and the queue was found empty.
    private boolean mWriteIdle;

    private void writeData(PayloadData payloadData) {
        if (mChannel != null) {
            // The sender itself is the write listener, so completion of this write calls
            // operationComplete.
            mChannel.writeAndFlush(payloadData).addListener(this);
        }
    }

    /** Writes the next queued frame, or marks the sender idle when there is none. Guarded by this. */
    private void writeNextData() {
        // With no channel nothing is polled, so the sender goes idle and queued frames stay until
        // cleared.
        PayloadData next = mChannel != null ? mDataList.poll() : null;
        mWriteIdle = next == null;
        if (next != null) {
            writeData(next);
        }
    }

    @Override
    public void clearBuffers() {
        // There is nothing to clear before the first frame has created the queue.
        if (mDataList == null) return;

        for (PayloadData payloadData : mDataList) {
            PayloadDataPool.recycle(payloadData);
        }
        // The queue object is kept, so after a disconnect later frames still take the queued path
        // in sendPackage.
        mDataList.clear();
    }

    @Override
    public void connectToServer(String ip, int port, MirrorDataSender.Listener listener) {
        mOnMirrorDataSenderListener = listener;

        mChannelFuture = mBootstrap.connect(ip, port);

        mChannelFutureListener = new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    Log.i(TAG, "video connect success");
                    // Frames can be sent only after this assignment; until then sendPackage
                    // returns at once.
                    mChannel = mChannelFuture.channel();
                    mOnMirrorDataSenderListener.onConnectSuccess();
                } else {
                    Log.i(TAG, "video connect fail");
                    disconnect();
                    mOnMirrorDataSenderListener.onConnectError();
                }
            }
        };

        mChannelFuture.addListener(mChannelFutureListener);
    }

    @Override
    public synchronized void disconnect() {
        if (mChannel != null) {
            mChannel.close();
        }
        if (mChannelFuture != null) {
            // Removing the listener before cancelling keeps the cancellation from running the
            // failure branch, which would call disconnect again and report a connect error.
            mChannelFuture.removeListener(mChannelFutureListener);
            mChannelFuture.cancel(true);
        }
        clearBuffers();
        mChannel = null;
        mChannelFuture = null;
    }

    @Override
    public void sendPackage(byte[] data, int length, int timeStamp) {
        if (mChannel == null) {
            return;
        }
        // Example: with three frames queued and one write in flight, a further call blocks in put
        // until operationComplete polls a frame out.
        PayloadData payloadData = PayloadDataPool.obtain();
        if (payloadData == null) {
            // 对象池中都没对象可用了，应该不太可能出现的情况
            CLog.e("payloadData obtain fail");
            return;
        }
        payloadData.setLength(length);
        payloadData.setTimeStamp(timeStamp);
        payloadData.setData(data);


        // 第一包数据到来，初始化缓冲区，并开始发送第一包数据
        if (mDataList == null) {
            // The first frame never enters the queue; mWriteIdle stays false until this write
            // completes and finds the queue empty.
            mDataList = new LinkedBlockingDeque<>(MAX_BUFFER_COUNT);
            writeData(payloadData);
        } else {
            try {
                // 如果缓冲区有剩余大小，那么直接把 payloadData 添加到 mDataList
                // 如果没有，那么 put 函数会阻塞，等到缓冲区可用的时候再执行
                mDataList.put(payloadData);
                // The check comes after put, so a frame added while the chain was idle is sent
                // now; if a write is in flight, its completion polls this frame instead.
                synchronized (this) {
                    if (mWriteIdle) {
                        writeNextData();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // 重写 operationComplete 方法，它是 ChannelFutureListener 类中的方法
    // 目前的逻辑为，每写完一包数据，都会判否从 mDataList 中取出数据写到下一包，没数据的话，就停止写入，等 sendPackage 放入新数据时再继续
    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        try {
            // Any exception is only logged, and no further write is started from here.
            synchronized (this) {
                writeNextData();
            }
        } catch (Exception e) {
            Log.e(TAG, "error on operationComplete", e);
        }
    }
}

/*
 * Keeps a connection alive by sending a bodiless request of type 0, id 0 every second. A separate
 * timer checks every five seconds whether receiveHeartbeat was called since the last check. One
 * shared instance holds both timers, and start and stop are synchronized and guarded by
 * mIsRunning, so repeated calls do not create extra timers. A missed check notifies the listener
 * and then stops both timers, which also clears the listener.
 */
package com.evrebex.synevel.mobile.protocol.old.heartbeat;

import android.util.Log;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;
import com.evrebex.synevel.mobile.protocol.old.utils.CommandUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Heartbeat
 * 老协议心跳保持
 *
 */
public class Heartbeat {

    private static final String TAG = "Heartbeat";

    /**
     * 发送心跳包间隔时间 ms
     */
    private static final int HEARTBEAT_SEND_INTERVAL = 1000;

    /**
     * 心跳检查间隔时间 ms
     */
    private static final int HEARTBEAT_CHECK_INTERVAL = 5000;

    /**
     * 延迟时间
     */
    private static final int DELAY_TIME_VALUE = 0;

    /**
     * 心跳发送执行定时器
     */
    private Timer mSendHeartbeatTimer;

    /**
     * 心跳存活检查定时器
     */
    private Timer mCheckHeartbeatTimer;

    /**
     * 心跳是否在持续运行中
     */
    private boolean mIsRunning = false;

    /**
     * 设备是否存活
     */
    private AtomicBoolean mIsLive = new AtomicBoolean();

    private static volatile Heartbeat sInstance;

    private OnHeartbeatListener mOnHeartbeatListener;

    /**
     * 双重校验锁获取实例
     */
    public static Heartbeat getInstance() {
        if (sInstance == null) {
            synchronized (Heartbeat.class) {
                if (sInstance == null) {
                    sInstance = new Heartbeat();
                }
            }
        }
        return sInstance;
    }

    private Heartbeat() {
    }

    private void startReceiveHeartbeat() {
        final Timer timer = new Timer();
        mCheckHeartbeatTimer = timer;
        mCheckHeartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getAndSet clears the flag as it reads it, so each window needs a fresh
                // receiveHeartbeat. For example, a heartbeat at 3s passes the 5s check, but with
                // none between 5s and 10s the 10s check times out.
                if (mIsLive.getAndSet(false)) {
                    return;
                }
                Log.i(TAG, "receive heartbeat time out");
                if (mOnHeartbeatListener != null) {
                    Log.i(TAG, "receive heartbeat time out");
                    mOnHeartbeatListener.onReceiveTimeOut();
                }
                // Stop only if this task's timer is still the current one, so a task left over
                // from an earlier start cannot stop a newer session.
                synchronized (Heartbeat.this) {
                    if (mCheckHeartbeatTimer == timer) {
                        stop();
                    }
                }
            }
        }, HEARTBEAT_CHECK_INTERVAL, HEARTBEAT_CHECK_INTERVAL);
    }

    private void startSendHeartbeat() {
        mSendHeartbeatTimer = new Timer();
        // The first send happens at once (delay 0), then every 1000 ms, on the timer's own thread.
        mSendHeartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CommandRequest request = CommandUtil.initCommandRequest((byte) 0, (byte) 0);
                ClientManager.getInstance().getCommandService().sendRequest(request);
            }
        }, DELAY_TIME_VALUE, HEARTBEAT_SEND_INTERVAL);
    }

    public void receiveHeartbeat() {
        mIsLive.set(true);
    }

    /**
     * Only the first listener is kept, and stop resets it to null, so a listener must be set again
     * after each stop.
     */
    public synchronized void setOnHeartbeatListener(OnHeartbeatListener listener) {
        if (mOnHeartbeatListener == null) {
            mOnHeartbeatListener = listener;
        }
    }

    public synchronized void start() {
        Log.i(TAG, "heartbeat start");
        if (!mIsRunning) {
            mIsRunning = true;
            startSendHeartbeat();
            startReceiveHeartbeat();
        }
    }

    public synchronized void stop() {
        Log.i(TAG, "heartbeat stop");
        if (mIsRunning) {
            // Both timers exist whenever mIsRunning is true, because start creates them together.
            mSendHeartbeatTimer.cancel();
            mCheckHeartbeatTimer.cancel();
            mOnHeartbeatListener = null;
            mIsRunning = false;
        }
    }

    public interface OnHeartbeatListener {
        void onReceiveTimeOut();
    }
}

/*
 * Singleton that opens a command session to a receiver and turns asynchronous protocol callbacks
 * into a blocking call. blockToConnectToServer resets state, starts the socket connection, then
 * waits on a semaphore that the success, rejection, parse-error and safe-mode callbacks each
 * release. The error and safe-mode flags those callbacks set decide whether the caller gets an
 * exception, a connected session or a pending safe-mode state. In the safe-mode case the caller
 * follows with blockToSafemodeResponse, which waits for the next release.
 */
package com.evrebex.synevel.screensharesdk.connection;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.ConnectCallback;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.common.config.Config;
import com.evrebex.synevel.screensharesdk.common.exception.ErrorInfo;
import com.evrebex.synevel.screensharesdk.common.utils.NetworkUtil;
import com.evrebex.synevel.screensharesdk.common.utils.SystemUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 建立Session会话，获取套接字
 */
public class SessionManager implements ISessionManager, Command.Listener {

    private static final int RECEIVER_API_PORT = 7434;
    /**
     * 安全模式等待时间
     */
    private static final int SAFEMODE_WAITING_TIME = 60; //Seconds

    /**
     * 最大重连次数
     */
    private static final int MAX_RETRY_COUNT = 5;

    // 失败重传次数
    private AtomicInteger mHasReTryCount = new AtomicInteger(0);

    private static final SessionManager ourInstance = new SessionManager();

    /**
     * Replaced each time onCompatibilityCheck fires. resetStatus does not clear it, so a value
     * from an earlier attempt stays until a new check arrives.
     */
    private CompatInfo mCompataInfo;

    /**
     * Volatile because callback threads write it and the blocked caller reads it after the
     * semaphore wait. Null means no failure has been recorded.
     */
    private volatile ErrorInfo mErrorInfo = null;

    private AtomicBoolean mIsConnected;

    // 是否在安全模式等待中
    private AtomicBoolean mIsSafemodeWaiting;

    /**
     * Starts with no permits, so tryAcquire blocks until a callback releases one.
     */
    private Semaphore mSessionWaiter;

    /**
     * Static and guarded by the class lock. The assignment in blockToConnectToServer and the read
     * in getConnectionInfo both use that lock.
     */
    private static ConnectionInfo mConnectionInfo;

    public static ISessionManager getInstance() {
        return ourInstance;
    }


    private SessionManager() {
        mCompataInfo = new CompatInfo();
        mIsConnected = new AtomicBoolean();
        mIsSafemodeWaiting = new AtomicBoolean();
        //为了控制并发线程
        mSessionWaiter = new Semaphore(0);
    }


    /**
     * Synchronized, so a second caller waits until the first attempt ends. Only the port comes
     * from connectionInfo, and the address comes from ip. If already connected, it returns at once
     * and leaves the current session alone.
     */
    @Override
    public synchronized void blockToConnectToServer(ConnectionInfo connectionInfo, String ip, int timeout)
            throws SessionException, InterruptedException {
        if (mIsConnected.get()) {
            CLog.d("[CONNECT]", "Already connectted to Service");
            return;
        }
        synchronized (SessionManager.class) {
            SessionManager.mConnectionInfo = connectionInfo;
        }
        // Must run before doConnect. Draining leftover permits and clearing the error stops a
        // release from an earlier attempt from ending this wait at once.
        resetStatus();
        doConnect(ip, connectionInfo.getPort());
        // timeout is in milliseconds. ConnectCallback.onConnectFail records ERROR_CONNECT_FAIL but
        // releases no permit, so a refused socket ends here when the timeout expires, and that
        // error is passed to genConnectFailError.
        if (!mSessionWaiter.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
            CLog.w("[CONNECT]", "fail, throw error connect timeout");
            ClientManager.getInstance().disconnect();
            ErrorInfo errorInfo = ErrorInfo.genConnectFailError(mErrorInfo);
            throw new SessionException(errorInfo);
        }
        if (mErrorInfo != null) {
            CLog.w("[CONNECT]", "fail, session error received");
            ClientManager.getInstance().disconnect();
            throw new SessionException(mErrorInfo);
        }
        // The safe-mode callback released the permit. The method returns without error but leaves
        // isConnected false until blockToSafemodeResponse succeeds.
        if (mIsSafemodeWaiting.get()) {
            CLog.i("[CONNECT]", "block to connect to server is safemode waiting");
            // not change mIsConnected's status
        } else {
            mIsConnected.set(true);
        }
    }

    /**
     * Waits up to 60 seconds for the next permit. A timeout or a recorded error disconnects the
     * client and throws.
     */
    @Override
    public void blockToSafemodeResponse() throws SessionException, InterruptedException {
        if (!mSessionWaiter.tryAcquire(SAFEMODE_WAITING_TIME, TimeUnit.SECONDS)) {
            CLog.i("[CONNECT]", "fail, throw error safemode waiting timeout");
            ClientManager.getInstance().disconnect();
            throw new SessionException(ErrorInfo.ERROR_SAFEMODE_RESPONSE_TIMEOUT);
        }
        if (mErrorInfo != null) {
            CLog.i("[CONNECT]", "errorinfo not null safemode waiting");
            ClientManager.getInstance().disconnect();
            throw new SessionException(mErrorInfo);
        }
        mIsConnected.set(true);
    }

    /**
     * Returns early when not marked connected, so a session still in safe-mode waiting is not
     * closed by this call.
     */
    @Override
    public void disconnect() {
        CLog.i("[CONNECT]", "disconnect");
        if (!mIsConnected.get()) {
            CLog.d("[CONNECT]", "Already Disconnect from server!");
            return;
        }
        ClientManager.getInstance().disconnect();
        mIsConnected.set(false);
    }

    @Override
    public CompatInfo getCompatibilityValue() {
        return mCompataInfo;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        synchronized (SessionManager.class) {
            return mConnectionInfo;
        }
    }

    @Override
    public boolean isConnected() {
        return mIsConnected.get();
    }

    @Override
    public boolean isSafemodeWaiting() {
        return mIsSafemodeWaiting.get();
    }

    @Override
    public void onConnectFail() {
        CLog.i("[CONNECT]", "onConnectFail");
        mErrorInfo = ErrorInfo.ERROR_REQUEST_MIRROR_REJECTED;
        mSessionWaiter.release();
    }

    /**
     * Config is updated before the release, so the platform and window limit are set by the time
     * the blocked caller returns.
     */
    @Override
    public void onConnectSuccess(int platform, int maxWindowCount) {
        CLog.i("[CONNECT]", "onConnectSuccess");
        Config.setPlatform(platform);
        Config.setMaxWindowCount(maxWindowCount);
        mSessionWaiter.release();
    }

    /**
     * Only clears the flag and releases no permit, so a caller that is still waiting is not woken.
     */
    @Override
    public void onDisconnectServer() {
        CLog.i("[CONNECT]", "onDisconnectServer");
        mIsConnected.set(false);
    }

    @Override
    public void onParseError() {
        CLog.i("[CONNECT]", "onError");
        mErrorInfo = ErrorInfo.ERROR_PROTOCOL_BUFFER_EXCEPTION;
        mSessionWaiter.release();
    }

    @Override
    public void onSafemodeWaiting() {
        mIsSafemodeWaiting.set(true);
        mSessionWaiter.release();
    }

    /**
     * 连接服务器
     *
     * @param ip   ip地址
     * @param port 端口号
     */
    private void doConnect(String ip, int port) {
        CLog.i("[CONNECT]", "doConnect " + ip + "/" + NetworkUtil.getWifiIpString() + "/" + port);
        ClientManager.getInstance().getCommandService().connectToServer(
                ip, port, new ConnectCallback() {
                    @Override
                    public void onCompatibilityCheck(int i) {
                        CLog.i("[CONNECT]", "onCompatibilityCheck code =" + i);
                        mCompataInfo = new CompatInfo(i);
                    }

                    @Override
                    public void onConnectFail(int i) {
                        CLog.i("[CONNECT]", "onConnect Fail  失败次数:mHasReTryCount =" + String.valueOf(mHasReTryCount));
                        mErrorInfo = ErrorInfo.ERROR_CONNECT_FAIL;
                        mErrorInfo.setErrorCode(i);
                        // Counts failures from 0 up to MAX_RETRY_COUNT, and the next failure
                        // resets it: after five failures the count is 5, and a sixth sets it to 0.
                        if (mHasReTryCount.get() < MAX_RETRY_COUNT) {
                            mHasReTryCount.incrementAndGet();
                        } else {
                            mHasReTryCount.set(0);
                        }
                    }

                    @Override
                    public void onConnectSuccess() {
                        CLog.i("[CONNECT]", "connect success");
                        // After the socket opens, this object becomes the command listener, and
                        // the model name and short version name are sent for the ping-code check.
                        // Only the Command.Listener callbacks above release the semaphore, so the
                        // caller's wait ends when one of them fires.
                        ClientManager.getInstance().getCommandService().init(SessionManager.this);
                        ClientManager.getInstance().getCommandService().checkPingcode(SystemUtil.getDeviceName(), SystemUtil.getAppVersionName(ScreenShare.getInstance().getContext()));
                        mHasReTryCount.set(0);
                    }
                }
        );
    }

    /**
     * 重置状态
     */
    private void resetStatus() {
        mErrorInfo = null;
        mSessionWaiter.drainPermits();
        mIsConnected.set(false);
        mIsSafemodeWaiting.set(false);
    }

}

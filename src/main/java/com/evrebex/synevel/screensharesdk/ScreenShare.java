package com.evrebex.synevel.screensharesdk;

import android.content.Context;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.aircode.AirCodeManager;
import com.evrebex.synevel.filesender.httpserver.HttpServer;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;
import com.evrebex.synevel.screensharesdk.common.codec.CodecLimit;
import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;
import com.evrebex.synevel.screensharesdk.connection.SessionManager;
import com.evrebex.synevel.screensharesdk.media.MediaCastManager;
import com.evrebex.synevel.screensharesdk.mirror.MirrorService;
import com.evrebex.synevel.screensharesdk.photo.PhotoCastManager;
import com.evrebex.synevel.screensharesdk.remotecontrol.RemoteControlManager;

/**
 * Use this class to connect one of your monitors, you can control the others connected to the monitor.
 *
 */
public class ScreenShare {

    private static final String TAG = "ScreenShare";

    /**
     * 多媒体管理器(mediacastsdk)
     * 用于推送媒体文件到电子白板端，在白板端中进行预览和播放的操作
     */
    private MediaCastManager mMediaCastManager;

    /**
     * A static instance of ScreenShare
     * 静态实例
     */
    private static volatile ScreenShare sInstance;

    /**
     * 连接管理器(ServerConnectCallback回调在这里处理)
     * 1.用于局域网下的连接
     * 2.用于跨网段下的连接
     */
    private ConnectManager mConnectManager;

    /**
     * 远程控制管理器
     */
    private RemoteControlManager mRemoteControlManager;

    /**
     * 镜像管理器
     */
    private MirrorManager mMirrorManager;

    /**
     * 连接监听器
     * 用于通知连接断开和错误信息
     */
    private ConnectListener mConnectListener;

    /**
     * 连接监视器
     */
    private ConnectMonitor mConnectMonitor;

    /**
     * 当前投屏SDK的状态
     */
    private ScreenShareStatus mStatus = ScreenShareStatus.IDLE;

    /**
     * 是否展示通知
     */
    private boolean mIsShowNotification = true;

    /**
     * 通知跳转Acitvity
     */
    private Class<?> mNotificationActivity;

    /**
     * 图片管理器
     */
    private PhotoCastManager mPhotoCastManager;

    /**
     * 全局上下文
     */
    private Context mContext;

    /**
     * 监听断开连接
     */
    private ConnectMonitor.OnConnectListener mOnConnectListener = new ConnectMonitor.OnConnectListener() {
        @Override
        public void onDisconnect() {
            // Read before disconnect(), which ends the session through SessionManager, so the
            // listener receives the info of the connection that just dropped.
            ConnectionInfo connectionInfo = SessionManager.getInstance().getConnectionInfo();
            disconnect();
            if (mConnectListener != null) {
                mConnectListener.onDisconnect(connectionInfo);
                // The listener is dropped after one disconnect report. Later errors and
                // disconnects reach no one until setConnectListener is called again.
                mConnectListener = null;
            }

        }

        @Override
        public void onError(String msg, int errorId) {
            // Errors are reported only while a listener is set. Unlike disconnects, they do not
            // clear it.
            if (mConnectListener != null) {
                mConnectListener.onError(msg, errorId);
            }
        }
    };

    /**
     * CRCP协议监听
     * 将CRCP协议的错误转发给mOnConnectListener
     */
    CrcpManager.OnCrcpManagerListener mCrcpManagerListener = new CrcpManager.OnCrcpManagerListener() {

        @Override
        public void onError(String message, int code) {
            // CRCP errors take the same path as ConnectMonitor errors, so the app sees a single
            // onError stream.
            mOnConnectListener.onError(message, code);
        }

        // CRCP disconnects are not forwarded. The app learns of a disconnect only through
        // ConnectMonitor.
        @Override
        public void onDisconnected(String msg) {
        }
    };

    private ScreenShare() {
    }

    /**
     * Get the instance of ScreenShare
     * 单例设计
     * @return ScreenShare
     */
    public static ScreenShare getInstance() {
        // Double-checked locking. sInstance is volatile, so another thread never sees a partly
        // built instance.
        if (sInstance == null) {
            synchronized (ScreenShare.class) {
                if (sInstance == null) {
                    sInstance = new ScreenShare();
                }
            }
        }
        return sInstance;
    }

    /**
     * Connect function
     * 连接电子白板，交给连接管理器处理
     *
     * @param host     the host to connect, the result will callback by ServerConnectCallback
     * @param callback 连接结果回调
     */
    public void connect(String host, ServerConnectCallback callback) {
        // Low-bitrate connect is the default for the host-only overload.
        connect(host, true, callback);
    }

    /**
     * The manager is created lazily, and again after disconnect() has dropped it.
     */
    public void connect(String host, boolean lowBitrateConnect, ServerConnectCallback callback) {
        if (mConnectManager == null) {
            mConnectManager = new ConnectManager();
        }
        // Also stores the callback on the manager, which disconnect() clears again with
        // setCallback(null).
        mConnectManager.setCallback(callback);
        mConnectManager.connect(host, lowBitrateConnect, callback);
    }

    public void connect(ConnectionInfo connectionInfo, boolean lowBitrateConnect, ServerConnectCallback callback) {
        if (mConnectManager == null) {
            mConnectManager = new ConnectManager();
        }
        mConnectManager.connect(connectionInfo, lowBitrateConnect, callback);
    }

    /**
     * 通过二维码字符串的方式扫描连接
     */
    public void connectByAirCode(String aircodeResult, ServerConnectCallback callback) {
        if (mConnectManager == null) {
            mConnectManager = new ConnectManager();
        }
        mConnectManager.connectByAirCode(aircodeResult, callback);
    }

    /**
     * Check whether the two-dimensional code is legal
     *
     * @param qrCode 二维码码字符串
     * @return true:是合法的二维码房间号，false：不是合法的二维码房间号
     */
    public boolean isLegalQrcode(String qrCode) {
        return AirCodeManager.isLegalQrcode(qrCode);
    }

    /**
     * Disconnect the current connection
     * 1.主要是对现在销毁，再释放具体对象和状态设置为idle空闲操作
     * 2.包含对白板连接时的停止服务、注销监听回调操作
     */
    public synchronized void disconnect() {
        // 停止HTTP服务
        if (ClientManager.getInstance().isSupportFileShow() && HttpServer.getInstance().isServerAlive()) {
            // Reached only when file show is supported. The support check runs before HttpServer
            // is queried.
            HttpServer.getInstance().stopServer();
        }

        // 取消监听
        CrcpManager.getInstance().removeCrcpManagerListener(mCrcpManagerListener);

        // 设置状态
        mStatus = ScreenShareStatus.IDLE;
        // Each manager is detached from its listener and dropped, so its getter builds a fresh one
        // for the next connection. The session itself is ended last, after all managers and the
        // mirror service are stopped.
        if (mMirrorManager != null) {
            // 销毁功能
            mMirrorManager.destroyMirror();
            // 释放回调
            mMirrorManager.removeAllListener();
            mMirrorManager = null;
        }
        if (mConnectManager != null) {
            // 移除ServerConnectCallback监听对象
            mConnectManager.setCallback(null);
            mConnectManager = null;
        }
        if (mConnectMonitor != null) {
            // 移除断开连接、错误监听
            mConnectMonitor.setOnConnectListener(null);
            mConnectMonitor = null;
        }
        if (mMediaCastManager != null) {
            // 清空回调引用
            mMediaCastManager.removeAllMediaCastManagerListeners();
            mMediaCastManager = null;
        }
        if (mPhotoCastManager != null) {
            // 清空回调引用
            mPhotoCastManager.setOnPhotoCastManagerListener(null);
            mPhotoCastManager = null;
        }
        if (mRemoteControlManager != null) {
            // 移除远程控制监听
            mRemoteControlManager.setOnRemoteControlListener(null);
            mRemoteControlManager = null;
        }
        // 停止镜像服务
        MirrorService.stopMe(mContext);
        // 断开会话
        SessionManager.getInstance().disconnect();
    }

    /**
     * Destroy the ScreenShare object.
     */
    public void destroy() {
        // disconnect() runs first while mContext is still set, because it passes the context to
        // MirrorService.stopMe.
        disconnect();
        // 释放客户端管理器
        ClientManager.getInstance().destroy();
        this.mContext = null;
        this.mNotificationActivity = null;
        // Clearing the singleton makes the next getInstance() build a new object, whose context
        // stays null until init() is called.
        sInstance = null;
    }

    /**
     * Set connection listener
     *
     * @param connectListener 连接断开和出错时通过该接口回调
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.mConnectListener = connectListener;
        // Each call builds a new monitor, replacing one made by getConnectMonitor(). The CRCP
        // listener added here is removed again in disconnect().
        mConnectMonitor =new ConnectMonitor();
        mConnectMonitor.setOnConnectListener(mOnConnectListener);
        CrcpManager.getInstance().addCrcpManagerListener(mCrcpManagerListener);
    }


    /**
     * Get the instant of the ConnectManager
     * 获取连接管理器ConnectManager的实例
     * @return ConnectManager
     */
    public ConnectManager getConnectManager() {
        if (mConnectManager == null) {
            mConnectManager = new ConnectManager();
        }
        return mConnectManager;
    }

    /**
     * 获取连接监视器
     *
     * @return connectMonitor
     */
    public ConnectMonitor getConnectMonitor() {
        // Created lazily with the shared disconnect/error listener, so it reports to whatever
        // ConnectListener is set.
        if (mConnectMonitor == null) {
            mConnectMonitor = new ConnectMonitor();
            mConnectMonitor.setOnConnectListener(mOnConnectListener);
        }
        return mConnectMonitor;
    }

    /**
     * Get the instant of ConnectionInfo
     * 获取连接管理器ConnectionInfo对象
     * @return ConnectionInfo
     */
    public ConnectionInfo getConnectionInfo() {
        return SessionManager.getInstance().getConnectionInfo();
    }

    /**
     * Set whether display debug info or not. It'll be useful to track the sdk's inner logic.
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        CLog.init(isDebug);
    }

    /**
     * Get the context
     * 获取全局上下文
     * @return Context
     */
    public Context getContext() {
        // Null before init() and after destroy().
        return mContext;
    }

    /**
     * Return the current status of ScreenShare
     * 返回当前ScreenShare的状态
     * @return ScreenShareStatus
     */
    public ScreenShareStatus getStatus() {
        return mStatus;
    }

    /**
     * Init the context
     * The activity parameter is ignored, same as {@link #init(Context)}.
     */
    public void init(Context context, Class<?> activity) {
        init(context);
    }

    public void init(Context context) {

        this.mContext = context;

        // Throws RuntimeException if no AVC/H.264 encoder with usable video capabilities is found,
        // so init can fail on such devices.
        CodecLimit.initCodecLimit();
        // 初始化客户端管理器
        ClientManager.getInstance().init(context);
    }

    /**
     * Whether Support mirror
     * 是否支持镜像模块？
     *
     * @return true:支持设备镜像模块，false：不支持
     */
    public boolean isSupportMirror() {
        return ClientManager.getInstance().isSupportMirror();
    }

    /**
     * Whether Support File Display
     * 是否支持文件显示
     *
     * @return true:支持文件显示(filesender)，false:不支持
     */
    public boolean isSupportFileShow() {
        return ClientManager.getInstance().isSupportFileShow();
    }

    /**
     * Whether Support Remote Control
     * 是否支持远程控制
     *
     * @return true:支持远程控制(eventnotifysender|eventnotifyreceiver|mirror_video_receiver|remote_touch_client)，false:不支持
     */
    public boolean isSupportRemoteControl() {
        return ClientManager.getInstance().isSupportRemoteControl();
    }

    /**
     * Get the instant of MediaCastManager
     * Exceptions will be thrown if filesender is not available.
     * 获取多媒体管理器MediaCastManager的实例
     * 如果没有filesender模块，则抛出异常
     * @return MediaCastManager
     */
    public MediaCastManager getMediaCastManager() {
        // Module support is checked on every call, even when a manager already exists. The other
        // manager getters behave the same way.
        if (!ClientManager.getInstance().isSupportFileShow()) {
            throw new RuntimeException("module:filesender not found，please check dependencies{} in build.gradle  or remove this function");
        }
        if (mMediaCastManager == null) {
            mMediaCastManager = new MediaCastManager();
        }
        return mMediaCastManager;
    }

    /**
     * Get the instant of PhotoCastManager
     * Exceptions will be thrown if filesender is not available.
     * 客户端图片发送
     * @return PhotoCastManager
     */
    public PhotoCastManager getPhotoCastManager() {
        if (!ClientManager.getInstance().isSupportFileShow()) {
            throw new RuntimeException("module:filesender not found，please check dependencies{} in build.gradle  or remove this function");
        }
        if (mPhotoCastManager == null) {
            mPhotoCastManager = new PhotoCastManager();
        }
        return mPhotoCastManager;
    }

    /**
     * Get the instant of RemoteControlManager
     * Exceptions will be thrown if eventnotifysender|eventnotifyreceiver|mirror_video_receiver|remote_touch_client is not available.
     * 获取远程控制管理器RemoteControlManager的实例
     * 需要依赖eventnotifysender|eventnotifyreceiver|mirror_video_receiver|remote_touch_client模块
     * @return RemoteControlManager
     */
    public RemoteControlManager getRemoteControlManager() {
        if (!ClientManager.getInstance().isSupportRemoteControl()) {
            throw new RuntimeException("module:[eventnotifysender|eventnotifyreceiver|mirror_video_receiver|remote_touch_client] not found，please check dependencies{} in build.gradle  or remove this function");
        }
        if (mRemoteControlManager == null) {
            mRemoteControlManager = new RemoteControlManager();
        }
        return mRemoteControlManager;
    }

    /**
     * Get the instant of MirrorManager
     * Exceptions will be thrown if mirror_video_sender is not available.
     * 获取设备镜像管理器MirrorManager 的实例
     *
     * @return MirrorManager
     */
    public MirrorManager getMirrorManager() {
        if (!ClientManager.getInstance().isSupportMirror()) {
            throw new RuntimeException("module:mirror_video_sender not found，please check dependencies{} in build.gradle  or remove this function");
        }
        if (mMirrorManager == null) {
            mMirrorManager = new MirrorManager();
        }
        return mMirrorManager;
    }

    /**
     * Set whether the notification is show or not
     *
     * @param show     whether to display the notification
     * @param activity the activity to start when user click the notification
     */
    public void setShowNotification(boolean show, Class<?> activity) {
        mIsShowNotification = show;
        mNotificationActivity = activity;
    }

    /**
     * check whether notification show
     *
     * @return whether to display the notification
     */
    public boolean isShowNotification() {
        return mIsShowNotification;
    }

    /**
     * Package-private, so only classes in this package move the state. disconnect() always resets
     * it to IDLE.
     */
    void setStatus(ScreenShareStatus status) {
        mStatus = status;
    }

    /**
     * Null until setShowNotification is called, and again after destroy().
     */
    public Class<?> getNotificationActivity() {
        return mNotificationActivity;
    }

}

/*
 * Owns the single Crcp connection for the new protocol. At construction it registers a device-info
 * offer plus the sender and receiver services for each feature ClientManager detected, obtains a
 * persisted session id and creates the Crcp instance with them. connectToServer opens a connection
 * and, on success, records the host's session id and advertised service names, which other classes
 * read through getSessionId and getServerServices. Disconnect and error callbacks from Crcp are
 * fanned out to every registered OnCrcpManagerListener. The constructor depends on ClientManager
 * state: its feature flags and the context stored by its init.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol;

import android.text.TextUtils;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.crcp.ConnectCallback;
import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.ICrcpListener;
import com.evrebex.synevel.crcp.ServiceManager;
import com.evrebex.synevel.crcp.video.receiver.MirrorReceiver;
import com.evrebex.synevel.crcp.video.sender.MirrorSender;
import com.evrebex.synevel.deviceinfo.DeviceInfoOffer;
import com.evrebex.synevel.eventnotifyreceiver.EventNotifyReceiver;
import com.evrebex.synevel.eventnotifysender.EventNotifySender;
import com.evrebex.synevel.filesender.media.MediaPlaySender;
import com.evrebex.synevel.filesender.photo.PhotoBrowseSender;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.helpers.SharedPreferenceHelper;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.EventManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection.DataSource;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.mirror.DecoderFactory;
import com.evrebex.synevel.remotetouchclient.RemoteTouchClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1、服务管理：新协议各模块服务注册，对业务层提供获取对应服务的方法
 * 2、客户端连接管理：连接主机方法入口，关闭连接，连接状态监听
 */
public class CrcpManager {

  private static final String TAG = "CrcpManager";
  private static volatile CrcpManager sInstance;
  /**
   * Bridges Crcp's connection events to the listeners in mOnCrcpManagerListeners; onAuthing is
   * only logged and is not forwarded.
   */
  private ICrcpListener mCrcpListener = new ICrcpListener() {
    @Override
    public void onAuthing(String s, boolean b, int i) {
      CLog.i(TAG, "crcp has disconnected:" + s + ";;b = " + b + ";;i= " + i);
    }

    @Override
    public void onDisconnected(String s) {
      CLog.i("[CONNECT]", "crcp has disconnected:" + s);
      for (OnCrcpManagerListener listener : mOnCrcpManagerListeners) {
        listener.onDisconnected(s);
      }
    }

    @Override
    public void onError(String s, int i) {
      CLog.e("[CONNECT]", "crcp has error:" + s + ", code:" + i);
      for (OnCrcpManagerListener listener : mOnCrcpManagerListeners) {
        listener.onError(s, i);
      }
    }
  };

  /**
   * Copy-on-write, so listeners may add or remove themselves during a callback; each loop iterates
   * a snapshot of the list.
   */
  private List<OnCrcpManagerListener> mOnCrcpManagerListeners = new CopyOnWriteArrayList<>();

  /**
   * The fields below are left null when the matching feature flag was false, and their getters
   * return them as they are, so callers get null for unsupported features.
   */
  private DeviceInfoOffer mDeviceInfoOffer;
  private MirrorSender mMirrorSender;
  private PhotoBrowseSender mPhotoBrowseSender;
  private MediaPlaySender mMediaPlaySender;
  private RemoteTouchClient mRemoteTouchClient;
  private EventNotifySender mEventNotifySender;
  private EventNotifyReceiver mEventNotifyReceiver;
  private MirrorReceiver mMirrorReceiver;

  private ServiceManager mServiceManager;
  private Crcp mCrcp;
  /**
   * Names of the services the connected host advertised; replaced on each successful connect and
   * otherwise kept, including after a disconnect.
   */
  private List<String> mServerServices = new ArrayList<>();
  /**
   * Null until the first successful connect; volatile because it is written in the connect
   * callback and read by other callers.
   */
  private volatile String mSessionId;

  /**
   * 初始化所有客户端服务实现
   * 注册service
   * 初始化CRCP实例
   */
  private CrcpManager() {
    initClientServices();
    // 服务管理器
    mServiceManager = new ServiceManager();
    // 初始化deviceInfoOffer对象
    mDeviceInfoOffer = new DeviceInfoOffer();
    // Device info is registered in every case; feature services are added only when ClientManager
    // found their classes.
    mServiceManager.addService(mDeviceInfoOffer);
    if (ClientManager.getInstance().isSupportMirror()) {
      mMirrorSender = new MirrorSender(DataSource.getInstance());
      mServiceManager.addService(mMirrorSender);
    }
    if (ClientManager.getInstance().isSupportFileShow()) {
      mPhotoBrowseSender = new PhotoBrowseSender();
      mMediaPlaySender = new MediaPlaySender();
      mServiceManager.addService(mPhotoBrowseSender);
      mServiceManager.addService(mMediaPlaySender);
    }
    if (ClientManager.getInstance().isSupportRemoteControl()) {
      mRemoteTouchClient = new RemoteTouchClient();
      mEventNotifySender = new EventNotifySender();
      mEventNotifyReceiver = new EventNotifyReceiver();
      mMirrorReceiver = new MirrorReceiver(DecoderFactory.getInstance());
      mMirrorReceiver.inClientUse();
      mServiceManager.addService(mRemoteTouchClient);
      mServiceManager.addService(mMirrorReceiver);
      mServiceManager.addService(mEventNotifySender);
      mServiceManager.addService(mEventNotifyReceiver);
    }
    // 本机sessionId，首次生成后持久保存
    String sessionId = SharedPreferenceHelper.getUUID(ClientManager.getInstance().getContext());
    if (TextUtils.isEmpty(sessionId)) {
      sessionId = UUID.randomUUID().toString();
      SharedPreferenceHelper.saveUUID(ClientManager.getInstance().getContext(), sessionId);
    }
    // Crcp receives the full set of services registered above; services are added to
    // mServiceManager only in this constructor.
    mCrcp = new Crcp(sessionId.toString(), mServiceManager);
    mCrcp.setListener(mCrcpListener);
    CLog.i(TAG, "sessionId: " + sessionId);
  }

  public static CrcpManager getInstance() {
    if (sInstance == null) {
      synchronized (CrcpManager.class) {
        if (sInstance == null) {
          sInstance = new CrcpManager();
        }
      }
    }
    return sInstance;
  }


  public void addCrcpManagerListener(OnCrcpManagerListener listener) {
    mOnCrcpManagerListeners.add(listener);
  }

  /**
   * 关闭与主机的连接
   */
  public void closeSession() {
    // Does nothing before a successful connect, because mSessionId is only set in onConnected.
    if (TextUtils.isEmpty(mSessionId)) {
      return;
    }
    CLog.i("[CONNECT]", "close session:" + mSessionId);
    mCrcp.closeSession(mSessionId);
  }

  /**
   * 连接服务器 ip + port
   * 设置心跳超时
   */
  public void connectToServer(String ip, int port, final OnCrcpConnectCallback crcpConnectCallback) {
    CLog.i(TAG, "start connect，ip:" + ip + ",port:" + port);
    // Invalid input fails synchronously with code -100 without touching Crcp; for example, ip ""
    // or port 0 takes this path.
    if (TextUtils.isEmpty(ip) || port <= 0) {
      crcpConnectCallback.onConnectFail(-100);
      return;
    }

    // The heartbeat timeout is applied again before each connect attempt.
    mCrcp.setHeartBeatTimeout(13000);
    mCrcp.connect(ip, port, new ConnectCallback() {
      @Override
      public void onConnected(String sessionId, String[] services) {
        // Stored before any callback runs, so code reacting to onConnectSuccess can already read
        // getSessionId and getServerServices.
        mSessionId = sessionId;
        // Cleared first so that services from an earlier host are not mixed with this host's list.
        mServerServices.clear();
        CLog.i("[CONNECT]", "[CONNECT]crcp callback connect succuess, session id:" + sessionId +
            ",support service:");
        for (String service : services) {
          CLog.i(TAG, "service:" + service);
          mServerServices.add(service);
        }
        // 初始化客户端事件通知分发类
        EventManager.getInstance().init();
        // Success is reported before the compatibility check, so the caller receives
        // onConnectSuccess first and then onCompatibilityCheck with the code from Crcp.
        crcpConnectCallback.onConnectSuccess();
        // 检测本地兼容性
        int checkResult = mCrcp.checkLocalCompatibility(sessionId);
        crcpConnectCallback.onCompatibilityCheck(checkResult);
      }

      @Override
      public void onError(int i) {
        CLog.e("[CONNECT]", "crcp callback connect error, code:" + i);
        crcpConnectCallback.onConnectFail(i);
      }
    });
  }

  public String[] getAvailableServices() {
    // Queries Crcp with the current session id, which is null before the first successful connect.
    return mCrcp.getAvailableServices(mSessionId);
  }

  public DeviceInfoOffer getDeviceInfoOffer() {
    return mDeviceInfoOffer;
  }

  public EventNotifyReceiver getEventNotifyReceiver() {
    return mEventNotifyReceiver;
  }

  public EventNotifySender getEventNotifySender() {
    return mEventNotifySender;
  }

  public MediaPlaySender getMediaPlaySender() {
    return mMediaPlaySender;
  }

  public MirrorReceiver getMirrorReceiver() {
    return mMirrorReceiver;
  }

  public MirrorSender getMirrorSender() {
    return mMirrorSender;
  }

  public PhotoBrowseSender getPhotoBrowseSender() {
    return mPhotoBrowseSender;
  }

  public RemoteTouchClient getRemoteTouchClient() {
    return mRemoteTouchClient;
  }

  public List<String> getServerServices() {
    // Returns the same list that onConnected clears and refills, not a copy.
    return mServerServices;
  }

  /**
   * 获取主机id
   */
  public String getSessionId() {
    CLog.d(TAG, "mSessionId =" + mSessionId);
    return mSessionId;
  }

  /**
   * 是否是老版本remote
   * @param sessionId 主机id
   * @return true: 老版本
   */
  public boolean isOldVersionRemote(String sessionId) {
    // Only usable when ClientManager reports remote-control support, because mRemoteTouchClient is
    // created only in that case.
    return mRemoteTouchClient.isOldVersionRemote(sessionId);
  }

  public void removeCrcpManagerListener(OnCrcpManagerListener listener) {
    mOnCrcpManagerListeners.remove(listener);
  }

  public void setAuthKey(String key) {
    // Null or empty keys are ignored, and any key set earlier on Crcp stays in effect.
    if (!TextUtils.isEmpty(key)) {
      mCrcp.setAuthKey(key);
    }

  }

  private void initClientServices() {

  }

  /**
   * connectToServer reports a failure through onConnectFail, and a success through
   * onConnectSuccess followed by onCompatibilityCheck.
   */
  public interface OnCrcpConnectCallback {

    void onCompatibilityCheck(int code);

    void onConnectFail(int code);

    void onConnectSuccess();
  }

  public interface OnCrcpManagerListener {

    void onDisconnected(String sessionId);

    void onError(String sessionId, int code);
  }

}

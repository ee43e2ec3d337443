/*
 * Holds the process-wide client state: which optional feature modules are on the classpath, which
 * protocol factory is current, and one lazily created instance of each protocol service. The
 * constructor probes for the feature classes once. init stores the Context and selects the
 * new-protocol factory, and initServiceFactory may then switch to the old-protocol factory based
 * on the host's version string. Each getter builds its service from whichever factory is current
 * at first use and caches it until disconnect clears the cache, so services built before a factory
 * switch stay in use until then.
 */
package com.evrebex.synevel.mobile.protocol;

import android.content.Context;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.aircode.AirCodeManager;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.mobile.protocol.base.PhotoMonitor;
import com.evrebex.synevel.mobile.protocol.base.RemoteControl;
import com.evrebex.synevel.mobile.protocol.base.ServiceFactory;
import com.evrebex.synevel.mobile.protocol.newprotocol.NewServiceFactory;
import com.evrebex.synevel.mobile.protocol.old.OldServiceFactory;

/**
 * 1、区分新老协议并初始化相应服务工厂 2、进行相应功能模块管理
 */
public class ClientManager {

  private static final String TAG = "ClientManager";

  /**
   * Volatile so that the double-checked locking in getInstance hands other threads a fully
   * constructed instance.
   */
  private static volatile ClientManager sInstance;
  private Context mContext;

  /**
   * Set by init or initServiceFactory; every service getter dereferences it, so one of those must
   * run before the first getter call.
   */
  private ServiceFactory mServerFactory;
  private Mirror.Service mMirrorService;
  private MirrorDataSender.Sender mMirrorDataSender;
  private Command.Service mCommandService;
  private MediaControl.Service mMediaControlService;
  private PhotoBrowse.Service mPhotoBrowseService;
  private PhotoMonitor.Service mPhotoMonitorService;
  private MenuMonitor.Service mMenuMonitorService;
  // 远程控制服务
  private RemoteControl.Service mRemoteTouchService;

  /**
   * Set once in the constructor; because the class is a singleton, these flags stay fixed for the
   * life of the process.
   */
  private boolean mIsSupportMirror = false;
  private boolean mIsSupportFileShow = false;
  private boolean mIsSupportRemoteControl = false;

  private ClientManager() {
    checkSupportMirror();
    checkSupportFileShow();
    checkSupportRemoteControl();
    CLog.i(TAG, "isSupportMirror:" + mIsSupportMirror);
    CLog.i(TAG, "isSupportFileShow:" + mIsSupportFileShow);
    CLog.i(TAG, "isSupportRemoteControl:" + mIsSupportRemoteControl);
  }

  private void checkSupportFileShow() {
    // 显示文件模块
    try {
      // Only the presence of the class is tested; a missing class just leaves the flag false.
      Class.forName("com.evrebex.synevel.filesender.photo.PhotoBrowseManager");
      mIsSupportFileShow = true;
    } catch (ClassNotFoundException e) {
      mIsSupportFileShow = false;
    }
  }

  private void checkSupportMirror() {
    try {
      Class.forName("com.evrebex.synevel.crcp.video.sender.MirrorSender");
      mIsSupportMirror = true;
    } catch (ClassNotFoundException e) {
      mIsSupportMirror = false;
    }
  }

  private void checkSupportRemoteControl() {
    // 远程控制模块
    try {
      // All four classes must be present; the first missing one throws and the flag ends up false,
      // even if the earlier ones loaded.
      Class.forName("com.evrebex.synevel.crcp.video.receiver.MirrorReceiver");
      Class.forName("com.evrebex.synevel.eventnotifyreceiver.EventNotifyReceiver");
      Class.forName("com.evrebex.synevel.eventnotifysender.EventNotifySender");
      Class.forName("com.evrebex.synevel.remotetouchclient.RemoteTouchClient");
      mIsSupportRemoteControl = true;
    } catch (ClassNotFoundException e) {
      mIsSupportRemoteControl = false;
    }
  }

  public static ClientManager getInstance() {
    if (sInstance == null) {
      synchronized (ClientManager.class) {
        if (sInstance == null) {
          sInstance = new ClientManager();
        }
      }
    }
    return sInstance;
  }


  /**
   * 释放sdk资源
   */
  public void destroy() {
    // Only the context reference is dropped; the factory and the cached services stay until
    // disconnect.
    mContext = null;
  }

  /**
   * 断开服务
   */
  public void disconnect() {
    CLog.i(TAG, "client disconnect");
    // The command service and the mirror data sender get an explicit disconnect before being
    // dropped; the remaining services are only dereferenced.
    if(mCommandService != null) {
      mCommandService.disconnect();
      mCommandService = null;
    }
    if(mMirrorDataSender != null) {
      mMirrorDataSender.disconnect();
      mMirrorDataSender = null;
    }
    // Clearing the cache makes the next getter build a fresh service from the factory current at
    // that time, which is how a factory chosen by initServiceFactory takes effect.
    mMirrorService = null;
    mMediaControlService = null;
    mPhotoBrowseService = null;
    mPhotoMonitorService = null;
    mRemoteTouchService = null;
    if (mMenuMonitorService != null) {
      // Passing null detaches the UI listener, so the released monitor stops forwarding callbacks.
      mMenuMonitorService.init(null);
      mMenuMonitorService = null;
    }
  }

  public Command.Service getCommandService() {
    // Same lazy pattern as the other getters: the first call builds the service from
    // mServerFactory, and later calls return the cached one until disconnect.
    if (mCommandService == null) {
      mCommandService = mServerFactory.createCommandService();
    }
    return mCommandService;
  }

  public Context getContext() {
    return mContext;
  }

  /**
   * 获取 媒体文件控制服务
   * @return 媒体文件控制服务
   */
  public MediaControl.Service getMediaControlService() {
    if (mMediaControlService == null) {
      mMediaControlService = mServerFactory.createMediaControlService();
    }
    return mMediaControlService;
  }

  /**
   * 获取MenuMonitorService
   * @return MenuMonitor.Service
   */
  public MenuMonitor.Service getMenuMonitorService() {
    if (mMenuMonitorService == null) {
      // With NewServiceFactory, the menu monitor's constructor calls getCommandService, so the
      // command service is created here too if it is not cached yet.
      mMenuMonitorService = mServerFactory.createConnetMonitorService();
    }
    return mMenuMonitorService;
  }

  public MirrorDataSender.Sender getMirrorDataSender() {
    if (mMirrorDataSender == null) {
      mMirrorDataSender = mServerFactory.createMirrorDataSender();
    }
    return mMirrorDataSender;
  }

  public Mirror.Service getMirrorService() {
    if (mMirrorService == null) {
      mMirrorService = mServerFactory.createMirrorService();
    }
    return mMirrorService;
  }

  public PhotoBrowse.Service getPhotoBrowseService() {
    if (mPhotoBrowseService == null) {
      mPhotoBrowseService = mServerFactory.createPhotoBrowseService();
    }
    return mPhotoBrowseService;
  }

  /**
   * 获取 图片传输动画服务
   * @return 图片传输动画 service
   */
  public PhotoMonitor.Service getPhotoMonitorService() {
    if (mPhotoMonitorService == null) {
      mPhotoMonitorService = mServerFactory.createPhotoMonitorService();
    }
    return mPhotoMonitorService;
  }

  /**
   * 远程控制服务
   */
  public RemoteControl.Service getRemoteTouchService() {
    if (mRemoteTouchService == null) {
      mRemoteTouchService = mServerFactory.createRemoteTouchService();
    }
    return mRemoteTouchService;
  }


  /**
   * 初始化ClientSdk
   */
  public void init(Context context) {
    // Resets the factory to the new protocol on every call, replacing any earlier
    // initServiceFactory choice.
    mContext = context;
    // 默认初始化为新协议的工厂
    mServerFactory = new NewServiceFactory();
  }

  /**
   * 判断协议版本并初始化对应的服务工厂
   */
  public void initServiceFactory(String version) {
    CLog.i(TAG, "potocoal version:" + version);
    // A null version counts as the old protocol. A version that AirCodeManager classifies as
    // neither first nor second leaves mServerFactory unchanged, by default the NewServiceFactory
    // set in init.
    if (version == null || AirCodeManager.isFirstVersion(version)) {
      mServerFactory = new OldServiceFactory();
    } else if (AirCodeManager.isSecondVersion(version)) {
      mServerFactory = new NewServiceFactory();
    }
  }


  public boolean isConnected() {
    // False before getCommandService has ever been called, or after disconnect, because the cached
    // command service is null then.
    return mCommandService != null && mCommandService.isConnected();
  }

  public boolean isSupportFileShow() {
    return mIsSupportFileShow;
  }

  public boolean isSupportMirror() {
    return mIsSupportMirror;
  }

  public boolean isSupportRemoteControl() {
    return mIsSupportRemoteControl;
  }
}

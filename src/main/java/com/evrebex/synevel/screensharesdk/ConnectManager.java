/*
 * Connects the phone to a screen-share server from QR text, a pin code or a ConnectionInfo, and
 * reports the outcome to one ServerConnectCallback. The public entry points pick either the
 * server's LAN IP or its AP IP; the AP route may first switch the phone's Wi-Fi through
 * SyncWifiTask. The blocking connect runs in a SimpleRxTask built by connectToServerInternal, and
 * its error handler retries once on the other route, guarded by shouldTryAgain. Only one connect
 * task and one Wi-Fi task are held at a time, and starting either cancels the running one.
 * ScreenShare's status moves to CONNECTING when a connect starts, CONNECTED on success and IDLE on
 * each reported failure.
 */
package com.evrebex.synevel.screensharesdk;

import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.aircode.AirCodeManager;
import com.evrebex.synevel.aircode.AirParseResult;
import com.evrebex.synevel.aircode.QrcodeContent;
import com.evrebex.synevel.deviceinfo.DeviceInfo;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;
import com.evrebex.synevel.screensharesdk.common.config.Config;
import com.evrebex.synevel.screensharesdk.common.exception.ErrorInfo;
import com.evrebex.synevel.screensharesdk.common.task.SimpleRxTask;
import com.evrebex.synevel.screensharesdk.common.utils.NetworkUtil;
import com.evrebex.synevel.screensharesdk.connection.ConnectType;
import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;
import com.evrebex.synevel.screensharesdk.connection.ISessionManager;
import com.evrebex.synevel.screensharesdk.connection.SessionException;
import com.evrebex.synevel.screensharesdk.connection.SessionManager;
import com.evrebex.synevel.screensharesdk.connection.SyncWifiTask;

/**
 *
 *  连接服务
 */
public class ConnectManager {

  private static final String TEST_TAG = "[CONNECT]";
  /**
   * Receives every result and error; each connect call replaces it, so only the latest caller is
   * notified.
   */
  private ServerConnectCallback mCallback;
  /**
   * The current server-connect task, cancelled before a new one is created.
   */
  private SimpleRxTask mSimpleRxTask;
  /**
   * The current Wi-Fi switching task used on the AP route.
   */
  private SyncWifiTask mSyncWifiTask;
  /**
   * Used only to check 5 GHz support when choosing which failure to report.
   */
  private WifiManager mWifiManager;

  /**
   * Allows one automatic retry per connect() or connectByAirCode() call. Both set it to true, and
   * the first connection error clears it. It is volatile because the task callbacks read and write
   * it.
   */
  private volatile boolean shouldTryAgain = true;

  /**
   * The Wi-Fi manager is taken from the ScreenShare singleton's context when this object is
   * constructed.
   */
  ConnectManager() {
    mWifiManager = NetworkUtil.getWifiManager(ScreenShare.getInstance().getContext());
  }

  /**
   * Returns without doing anything when there is no task, or it is already cancelled, or it is no
   * longer running; otherwise it cancels the task and drops the reference.
   */
  private void cancelConnectingTask() {
    if (mSimpleRxTask == null || mSimpleRxTask.isCancelled() || !mSimpleRxTask.isRunning()) {
      return;
    }

    CLog.i(TEST_TAG, "取消之前的连接");
    mSimpleRxTask.cancel();
    mSimpleRxTask = null;
  }

  /**
   * 取消同步Wifi任务
   */
  private void cancelSyncWifiTask() {
    if (mSyncWifiTask == null || mSyncWifiTask.isCancelled() || !mSyncWifiTask.isRunning()) {
      return;
    }
    mSyncWifiTask.cancel();
    mSyncWifiTask = null;
  }


  /**
   * Connects to ip in the background with the given timeout. On success it may wait for a
   * safe-mode reply, then shows success with the SSID. syncWifiWhenFail picks the one retry route:
   * true switches Wi-Fi to the AP and connects there, false retries on the LAN IP.
   */
  private void connectToServerInternal(final ConnectionInfo info, final String ip, final int timeoutInMs,
      final boolean syncWifiWhenFail) {
    cancelConnectingTask();
    mSimpleRxTask = new SimpleRxTask<Integer, ConnectionInfo>() {

      @Override
      protected void onCancelled() {
        CLog.w(TEST_TAG, "取消连接服务");
      }

      @Override
      protected ConnectionInfo doInBackground() throws Exception {
        ISessionManager sessionManager = SessionManager.getInstance();
        // An exception thrown here ends the task without a result and skips the safe-mode check.
        sessionManager.blockToConnectToServer(info, ip, timeoutInMs);

        // connect success
        if(sessionManager.isSafemodeWaiting()) {
          // The progress value itself is ignored; onProgress only reacts to the signal, and the
          // task then keeps blocking for the safe-mode reply.
          publishProgress(0);
          sessionManager.blockToSafemodeResponse();
        }
        return info;
      }

      @Override
      protected void onError(Throwable e) {
        // Example: a LAN attempt passes syncWifiWhenFail true, so its first failure switches Wi-Fi
        // and connects on the AP with false. If that attempt also fails, shouldTryAgain is now
        // false and the error is reported instead of looping.
        if(shouldTryAgain) {
          CLog.w(TEST_TAG,"连接异常!");
          if(syncWifiWhenFail) {
            syncWifiToApAndConnectOnAp(info);
          } else {
            connectToServerOnLan(info);
          }
          shouldTryAgain = false;
        } else {
          CLog.e(TEST_TAG, "连接异常!", e);
          // Once the retry is used up, a phone without 5 GHz support is reported as such before
          // the exception type is examined, and only SessionException carries its own error info.
          if (!mWifiManager.is5GHzBandSupported()) {
            showConnectFail(ErrorInfo.ERROR_WIFI_NOT_SUPPORT_5G);
          } else if (e instanceof SessionException) {
            showConnectFail(((SessionException) e).getErrorInfo());
          } else { // unknown exception
            showConnectFail(ErrorInfo.ERROR_UNKNOWN);
          }
        }
      }

      @Override
      protected void onProgress(Integer integer) {
        // Safe-mode waiting is reported to the callback as an error with the safe-mode timeout
        // code, and status is set to IDLE.
        showSafemodeWaiting();
      }

      @Override
      protected void onSuccess(ConnectionInfo result) {
        CLog.i(TEST_TAG, "服务连接成功 info : " + result);
        // When the SSID is null, showConnectSuccess falls back to getDeviceName for the name given
        // to the callback.
        showConnectSuccess(result.getSsid());
      }

    };
    mSimpleRxTask.start();
  }

  /**
   * 连接服务器
   */
  private void connectToServerOnAp(final ConnectionInfo info) {
    CLog.d(TEST_TAG, "connectToServerOnAp info:" + info);
    cancelConnectingTask();

    String apIp = info.getApIp();
    connectToServerInternal(info, apIp, Config.MAX_SYNC_WIFI_TIMEOUT, false);
  }

  /**
   * 连接服务器
   */
  private void connectToServerOnLan(final ConnectionInfo info) {
    CLog.d(TEST_TAG, "connectToServerOnLan info:" + info);
    cancelConnectingTask();

    String ip = info.getIp();
    connectToServerInternal(info, ip, Config.MAX_SYNC_WIFI_TIMEOUT, true);
  }

  private boolean isValidAirParseResult(AirParseResult result) {
    // Rejects a null result, an empty IP, an IP of "0" and a port of 0.
    return !(result == null || TextUtils.isEmpty(result.getIp()) || "0".equals(result.getIp())
        || result.getPort() == 0);
  }


  /**
   * Tells the callback which SSID is being joined, then switches Wi-Fi. On success it connects to
   * the AP IP; on failure it reports a 5 GHz or Wi-Fi config error, with no further retry.
   */
  private void syncWifiToApAndConnectOnAp(final ConnectionInfo info) {
    CLog.i(TEST_TAG, "syncWifiToApAndConnectOnAp info:" + info);
    onSyncWifi(info.getSsid());
    // Drops any earlier Wi-Fi switch so only one runs at a time.
    cancelSyncWifiTask();
    mSyncWifiTask = new SyncWifiTask(info, mWifiManager) {
      @Override
      protected void onCancelled() {
        CLog.i(TEST_TAG, "取消连接wifi");
      }

      @Override
      protected void onError(Throwable e) {
        if (!mWifiManager.is5GHzBandSupported()) {
          showConnectFail(ErrorInfo.ERROR_WIFI_NOT_SUPPORT_5G);
        } else {
          showConnectFail(ErrorInfo.ERROR_WIFI_CONFIG_CHANGED);
        }
      }

      @Override
      protected void onSuccess(Boolean aBoolean) {
        CLog.i(TEST_TAG, "连接wifi成功:" + NetworkUtil.getWifiIpString());
        // Passes false so a failure on the AP does not start another Wi-Fi switch.
        connectToServerInternal(info, info.getApIp(), Config.MAX_SYNC_WIFI_TIMEOUT, false);
      }
    };
    CLog.i(TEST_TAG, "开始连接wifi");
    mSyncWifiTask.start();
  }

  /**
   * Stops both tasks but leaves the callback and the status as they are.
   */
  public void cancelConnectingSession() {
    cancelConnectingTask();
    cancelSyncWifiTask();
  }

  public boolean checkPin(String pinCode) {
    return AirCodeManager.checkPin(pinCode);
  }

  /**
   * Throws NullPointerException on empty text before the callback is stored. When the text cannot
   * be parsed, it is reported as an unsupported protocol if it is still a legal QR code, and as an
   * illegal QR code otherwise. Either report sets status to IDLE.
   */
  public void connect(String qrcodeContent, boolean preferWifi, final ServerConnectCallback callback) {
    if (TextUtils.isEmpty(qrcodeContent)) {
      throw new NullPointerException("qrCode can not be null or empty");
    }
    mCallback = callback;

    QrcodeContent connectionInfo = AirCodeManager.parseQrcodeContent(qrcodeContent);
    if (connectionInfo == null) {
      CLog.i(TEST_TAG, "qrcode 内容为空!");
      if (AirCodeManager.isLegalQrcode(qrcodeContent)) {
        CLog.i(TEST_TAG, "二维码错误,不支持协议:" + ErrorInfo.ERROR_UNSUPPORT_PROTOCOL);
        showUpdateTip();
      } else {
        CLog.i(TEST_TAG, "二维码不合法! " + ErrorInfo.ERROR_ILLEGAL_QRCODE);
        showQrcodeIllegal();
      }
      return;
    }
    CLog.i(TEST_TAG, "qrcode 内容:" + connectionInfo.toString());

    // Delegates with the converted info, so Wi-Fi checks and route choice happen in the
    // ConnectionInfo overload.
    connect(ConnectionInfo.transformQrcodeContent(connectionInfo), preferWifi, callback);
  }

  /**
   * Pin-code route: status becomes CONNECTING before parsing, and a parse that fails validation is
   * reported as ERROR_PARSE_PIN_CODE with status back to IDLE.
   */
  public void connectByAirCode(String pinCode, final ServerConnectCallback callback) {
    if (TextUtils.isEmpty(pinCode)) {
      throw new NullPointerException("pinCode can not be null or empty");
    }
    ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTING);
    mCallback = callback;

    AirParseResult result = AirCodeManager.parsePinCode(pinCode);
    if (isValidAirParseResult(result)) {
      CLog.i(TEST_TAG, "传屏码:" + pinCode + "/result:" + result.getIp() + ":" + result.getPort());
      ConnectionInfo info = new ConnectionInfo();
      // The same address is stored as both LAN and AP IP, so the retry after a failure targets the
      // same host.
      info.setIp(result.getIp());
      info.setApIp(result.getIp());
      info.setPort(result.getPort());
      info.setType(ConnectType.PIN_CODE);
      info.setVersion(result.getVersion());
      // The service factory is chosen from the pin code's protocol version before any connect
      // starts.
      ClientManager.getInstance().initServiceFactory(info.getVersion());
      shouldTryAgain = true;
      // The retry flag is reset just before this call so this pin-code attempt gets its own single
      // retry.
      connectToServerOnLan(info);
    } else {
      // result may be null here, in which case the log shows "null".
      CLog.e(TEST_TAG, "传屏码:" + pinCode + "/result:" + result);
      ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
      if (mCallback != null) {
        ErrorInfo errorInfo = ErrorInfo.ERROR_PARSE_PIN_CODE;
        mCallback.onError(
            errorInfo.getDescription(ScreenShare.getInstance().getContext()),
            errorInfo.getId());
      }
    }
  }

  public boolean isFirstAirCodeVersion(String content) {
    return AirCodeManager.isFirstVersion(content);
  }

  public void onSyncWifi(String ssid) {
    if (mCallback != null) {
      mCallback.onSyncWifi(ssid);
    }
  }

  public void setCallback(ServerConnectCallback callback) {
    mCallback = callback;
  }

  /**
   * Sends the ErrorInfo's localized description and error code to the callback and sets status to
   * IDLE.
   */
  public void showConnectFail(ErrorInfo errorInfo) {
    showConnectFail(errorInfo.getDescription(ScreenShare.getInstance().getContext()),
        errorInfo.getErrorCode());
  }

  /**
   * Status becomes CONNECTED even when there is no callback; a null name is replaced only when a
   * callback will receive it.
   */
  public void showConnectSuccess(String deviceName) {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTED);
    if (mCallback != null) {
      if (deviceName == null) {
        deviceName = getDeviceName();
      }
      mCallback.onSuccess(deviceName);
    }
  }

  public void showQrcodeIllegal() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
    if (mCallback != null) {
      ErrorInfo errorInfo = ErrorInfo.ERROR_ILLEGAL_QRCODE;
      mCallback.onError(
          errorInfo.getDescription(ScreenShare.getInstance().getContext()),
          errorInfo.getId());
    }
  }

  public void showQrcodeParseFail() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
    if (mCallback != null) {
      ErrorInfo errorInfo = ErrorInfo.ERROR_PARSE_QRCODE;
      mCallback.onError(
          errorInfo.getDescription(ScreenShare.getInstance().getContext()),
          errorInfo.getId());
    }
  }

  /**
   * Sets status to IDLE and reports the safe-mode timeout error to the callback, if one is set.
   */
  public void showSafemodeWaiting() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
    if (mCallback != null) {
      ErrorInfo errorInfo = ErrorInfo.ERROR_SAFEMODE_RESPONSE_TIMEOUT;
      mCallback.onError(
          errorInfo.getDescription(ScreenShare.getInstance().getContext()),
          errorInfo.getId());
    }
  }

  public void showUpdateTip() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
    if (mCallback != null) {
      ErrorInfo errorInfo = ErrorInfo.ERROR_UNSUPPORT_PROTOCOL;
      mCallback.onError(
          errorInfo.getDescription(ScreenShare.getInstance().getContext()),
          errorInfo.getId());
    }
  }

  public void showConnectFail(String message, int errorCode) {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.IDLE);
    if (mCallback != null) {
      mCallback.onError(message, errorCode);
    }
  }

  /**
   * Reports ERROR_WIFI_NOT_ENABLEED through the callback and returns false when Wi-Fi is off.
   */
  public boolean ensureWifiEnableed() {
    if (!NetworkUtil.isWifiEnabled(ScreenShare.getInstance().getContext())) {
      showConnectFail(ErrorInfo.ERROR_WIFI_NOT_ENABLEED);
      return false;
    }
    return true;
  }

  /**
   * Prefers the device name from the current CRCP session's device info, and falls back to the
   * current Wi-Fi name when there is no info or the name is empty.
   */
  public String getDeviceName() {
    DeviceInfo deviceInfo = CrcpManager.getInstance().getDeviceInfoOffer().getDeviceInfo(
        CrcpManager.getInstance().getSessionId());
    if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceName())) {
      return NetworkUtil.getWifiName(ScreenShare.getInstance().getContext());
    }
    return deviceInfo.getDeviceName();
  }

  /**
   * Sets CONNECTING, stores the callback, stops early if Wi-Fi is off, selects the service factory
   * by version and resets the retry before choosing a route.
   */
  public void connect(ConnectionInfo info, boolean preferWifi, final ServerConnectCallback callback) {

    ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTING);
    // mCallback is assigned before this check, so a Wi-Fi-disabled error goes to this caller.
    mCallback = callback;
    if (!ensureWifiEnableed()) {
      return;
    }
    ClientManager.getInstance().initServiceFactory(info.getVersion());
    // 当任一条件不满足，走Ap连接
    String curSsid = NetworkUtil.getWifiName(ScreenShare.getInstance().getContext());
    CLog.d(TEST_TAG, "连接信息: " + info);
    shouldTryAgain = true;

    // A missing address overrides preferWifi. Example: ip is empty, apIp is set and preferWifi is
    // false, so preferWifi becomes true and the AP route is taken. With both addresses present,
    // the caller's choice stands.
    if(TextUtils.isEmpty(info.getIp())) {
      preferWifi = true;
    } else if(TextUtils.isEmpty(info.getApIp())) {
      preferWifi = false;
    }

    if(preferWifi) {
      // With no SSID, or if the phone is already on that network, it connects directly,
      // otherwise it switches Wi-Fi first.
      if(TextUtils.isEmpty(info.getSsid()) || info.getSsid().equals(curSsid)) {
        connectToServerOnAp(info);
      } else {
        syncWifiToApAndConnectOnAp(info);
      }
    } else {
      connectToServerOnLan(info);
    }

  }
}

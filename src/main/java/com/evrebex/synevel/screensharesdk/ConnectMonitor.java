/*
 * Registers itself with the client's menu monitor service when constructed, and answers
 * feature-support queries by asking that service. Its disconnect event is passed on to a single
 * OnConnectListener.
 */
package com.evrebex.synevel.screensharesdk;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;

public class ConnectMonitor implements MenuMonitor.Listener {

  private static final String TAG = "ConnectMonitor";
  private MenuMonitor.Service mService;
  /**
   * Null until setOnConnectListener is called; a disconnect before that is dropped.
   */
  private OnConnectListener mOnDisconnectListener;

  public ConnectMonitor() {
    mService = ClientManager.getInstance().getMenuMonitorService();
    mService.init(this);
  }

  public boolean isSupportMedia() {
    return mService.isServerSupportMedia();
  }

  public boolean isSupportMirror() {
    return mService.isServerSupportMirror();
  }

  public boolean isSupportPhoto() {
    return mService.isServerSupportPhoto();
  }

  public boolean isSupportRemoteController() {
    return mService.isServerSupportRemoteController();
  }

  @Override
  public void onDisconnectServer() {
    if (mOnDisconnectListener != null) {
      mOnDisconnectListener.onDisconnect();
    }
  }

  /**
   * Remote-control events are accepted but ignored.
   */
  @Override
  public void onRemoteControlOccupied(String deviceInfo) {

  }

  @Override
  public void onRemoteControlSuccess() {

  }

  public void setOnConnectListener(OnConnectListener onConnectListener) {
    mOnDisconnectListener = onConnectListener;
  }

  /**
   * Only onDisconnect is invoked by this class.
   */
  interface OnConnectListener {

    void onDisconnect();

    void onError(String message, int errorCode);
  }
}

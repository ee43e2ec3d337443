/*
 * Starts and stops screen mirroring through the server's mirror service and relays its events to
 * registered listeners. startMirror stores the MediaProjection and sends the start command. The
 * service answers through the Mirror.Listener callbacks, where onMirrorSuccess(port) opens the
 * mirror data connection in a background task and starts MirrorService once connected. Status
 * moves through PREPARE_MIRROR and MIRRORING, and returns to CONNECTED on failure, range loss or
 * stop, though a stop keeps IDLE. Stopping cancels the data-connect task, sends the stop command
 * only for a local stop while mirroring, hides the notification and stops projection.
 */
package com.evrebex.synevel.screensharesdk;

import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.screensharesdk.common.task.SimpleRxTask;
import com.evrebex.synevel.screensharesdk.common.utils.ListenerHandler;
import com.evrebex.synevel.screensharesdk.common.utils.SystemUtil;
import com.evrebex.synevel.screensharesdk.mirror.MirrorHelper;
import com.evrebex.synevel.screensharesdk.mirror.MirrorService;
import com.evrebex.synevel.screensharesdk.notification.NotificationHelper;

import java.util.List;
import java.util.Objects;

/**
 *
 *  管理投屏服务(启停投屏)
 */
public class MirrorManager implements Mirror.Listener {

  private static final String TAG = "MirrorHelper";
  private Mirror.Service mService;
  private ListenerHandler<Listener> mListenerHandler;
  /**
   * Holds at most one data-connect task, replaced or cancelled through cancelConnectMirrorTask.
   */
  private SimpleRxTask mConnectMirrorRxTask;

  public interface Listener {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onError();

    /**
     * 退出
     */
    void onExit();

    /**
     * exit by server
     */
    void onMirrorExitByServer();

    void onOutOfRange();

    void onNotifyTcpInfo(int ip);
  }

  MirrorManager() {
    mService = ClientManager.getInstance().getMirrorService();
    mService.init(this);
    mListenerHandler = new ListenerHandler<>();
  }

  /**
   * Cancels any task not already cancelled, whether or not it is still running, and drops the
   * reference.
   */
  private void cancelConnectMirrorTask() {
    if (mConnectMirrorRxTask == null || mConnectMirrorRxTask.isCancelled()) {
      return;
    }
    mConnectMirrorRxTask.cancel();
    mConnectMirrorRxTask = null;
  }

  /**
   * The host is the command connection's server IP. When it is empty, the task returns without
   * connecting and nothing is reported.
   */
  private void connectProjectionServer(final int port) {
    cancelConnectMirrorTask();
    mConnectMirrorRxTask = new SimpleRxTask<Void, Void>() {
      @Override
      protected Void doInBackground() throws Exception {
        String hostName = ClientManager.getInstance().getCommandService().getServerIp();
        if (TextUtils.isEmpty(hostName)) {
          return null;
        }
        ClientManager.getInstance().getMirrorDataSender()
            .connectToServer(hostName, port, new MirrorDataSender.Listener() {
              @Override
              public void onClearBuffer() {
                MirrorHelper.getInstance().clearMediacodecBuffer();
              }

              @Override
              public void onConnectError() {

              }

              @Override
              public void onConnectSuccess() {
                // The connect outlives doInBackground; a stop in between has cancelled this task.
                if (isCancelled()) {
                  return;
                }
                // 通知服务端手机的当前方向
                mService.sendOrientationChangeCommand(
                    SystemUtil.getRecentScreenWidth(),
                    SystemUtil.getRecentScreenHeight());
                // MirrorService starts only after the data connection is up and the orientation
                // has been sent.
                MirrorService.startMe(ScreenShare.getInstance().getContext());
              }
            });
        return null;
      }
    };
    mConnectMirrorRxTask.start();
  }

  private List<Listener> getListener() {
    return mListenerHandler.getListeners();
  }

  private void onSuccessNotify() {
    // 回调成功
    for (Listener listener : getListener()) {
      listener.onSuccess();
    }
  }

  /**
   *
   * @param isServerExit 是否是服务器退出
   */
  private void stopProjectionService(boolean isServerExit) {
    // Cancelling first means a later onConnectSuccess sees isCancelled and does not start
    // MirrorService.
    cancelConnectMirrorTask();
    // A stop started by the server sends no stop command back.
    if (!isServerExit && MirrorHelper.getInstance().isMirroring()) {
      // 发送结束投屏
      mService.sendStopMirrorCommand();
    }
    NotificationHelper.getInstance().showMirroringNotification(false);
    MirrorHelper.getInstance().stopProjection();
  }

  public void addListener(Listener listener) {
    mListenerHandler.addListener(listener);
  }

  /**
   * Runs the full stop, including listener onExit calls, before releasing the projection.
   */
  public void destroyMirror() {
    stopMirror();
    MirrorHelper.getInstance().destroyProject();
  }

  public void keepAspectRatio(boolean keep) {
    mService.keepAspectRatio(keep);
  }

  @Override
  public void onBufferCountFeedback(int bufferCount) {
    MirrorHelper.getInstance().onBufferCountFeedback(bufferCount);
  }

  @Override
  public void onMirrorExitByServer() {
    // IDLE is kept so a session that has already ended is not marked connected again.
    if (ScreenShare.getInstance().getStatus() != ScreenShareStatus.IDLE) {
      ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTED);
    }
    stopProjectionService(true);
    for (Listener listener : getListener()) {
      listener.onMirrorExitByServer();
    }
  }

  @Override
  public void onMirrorFail() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTED);
    for (Listener listener : getListener()) {
      listener.onError();
    }
  }

  @Override
  public void onMirrorSuccess(int port) {
    // Listeners get onSuccess right away, before the data connection has finished.
    ScreenShare.getInstance().setStatus(ScreenShareStatus.MIRRORING);
    // 连接投屏数据服务
    connectProjectionServer(port);
    onSuccessNotify();
  }

  /**
   * 投屏链接服务器回调
   */
  @Override
  public void onNotifyTcpInfo(int ip) {
    for (Listener listener : getListener()) {
      listener.onNotifyTcpInfo(ip);
    }
  }

  @Override
  public void onOutOfRange() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTED);
    for (Listener listener : getListener()) {
      listener.onOutOfRange();
    }
  }

  @Override
  public void onResolutionChange(int newWidth, int newHeight) {
    // Restarts MirrorService with the new resolution.
    MirrorService.startMe(ScreenShare.getInstance().getContext(), newWidth, newHeight);
  }

  public void removeAllListener() {
    mListenerHandler.removeAllListeners();
  }

  public void removeListener(Listener listener) {
    mListenerHandler.removeListener(listener);
  }

  /**
   * Sets only PREPARE_MIRROR here; MIRRORING is set when the service reports success.
   */
  public void startMirror(MediaProjection mediaProjection) {
    Objects.requireNonNull(mediaProjection, "mediaProjection cannot be null");
    ScreenShare.getInstance().setStatus(ScreenShareStatus.PREPARE_MIRROR);
    MirrorHelper.getInstance().setMediaProjection(mediaProjection);
    // 发送投屏命令
    mService.sendStartMirrorCommand();
  }

  /**
   * 停止投屏
   */
  public void stopMirror() {
    if (ScreenShare.getInstance().getStatus() != ScreenShareStatus.IDLE) {
      ScreenShare.getInstance().setStatus(ScreenShareStatus.CONNECTED);
    }
    stopProjectionService(false);
    for (Listener listener : getListener()) {
      listener.onExit();
    }
  }

  /**
   * This variant opens no data connection and starts MirrorService with -1, -1 as width and
   * height.
   */
  @Override
  public void onMirrorSuccess() {
    ScreenShare.getInstance().setStatus(ScreenShareStatus.MIRRORING);
    MirrorService.startMe(ScreenShare.getInstance().getContext(), -1, -1);
    onSuccessNotify();
  }

  /**
   * Sends the start command without changing status or the stored MediaProjection.
   */
  public void startMirror() {
    // 发送投屏命令
    mService.sendStartMirrorCommand();
  }
}

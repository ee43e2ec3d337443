/*
 * Tracks the client's view of a media cast session and relays it. Commands go out through the
 * MediaControl.Service from ClientManager; the service's callbacks update mMediaStatus and then
 * call every registered OnMediaCastManagerListener. requestMediaShow checks the file, remembers it
 * for replay, rebinds and restarts the shared HttpServer, then sends the show command with this
 * device's Wi-Fi IP and server port. When the service reports onMediaSuccess, the manager sends
 * the start command. mMediaStatus is volatile so threads that read it see the latest value.
 */
package com.evrebex.synevel.screensharesdk.media;

import android.text.TextUtils;

import com.evrebex.synevel.filesender.httpserver.HttpServer;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.screensharesdk.common.base.BaseFileInfo;
import com.evrebex.synevel.screensharesdk.common.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 说明：客户端音视频投射交互的管理
 * 管理多个监听器，回调监听器的方法
 *
 */
public class MediaCastManager implements MediaControl.Listener {

  private static final String TAG = "MediaCastManager";
  private BaseFileInfo mMediaInfo;
  private static final int SET_VOLUME_UP = 1;
  private static final int SET_VOLUME_DOWN = -1;
  private MediaControl.Service mMediaControlService;

  /**
   * 媒体投射的监听接口
   */
  public interface OnMediaCastManagerListener {

    void onMediaPlayTime(int nowTime);

    void onOutOfRange();

    void onMediaPlay();

    void onMediaPause();

    void onExit();

    void onMediaFail();
  }

  private ArrayList<OnMediaCastManagerListener> mediaCastManagerListener = new ArrayList<>();
  /**
   * Starts IDLE. PLAYING follows play and start, PAUSE follows pause, END follows a server exit,
   * and IDLE follows failure, out of range and a local exit.
   */
  private volatile MediaStatus mMediaStatus = MediaStatus.IDLE;

  public MediaCastManager() {
    mMediaControlService = ClientManager.getInstance().getMediaControlService();
    // Registers this instance as the service's listener, so the overridden callbacks below are the
    // ones the service calls.
    mMediaControlService.init(MediaCastManager.this);
  }

  @Override
  public void onMediaFail() {
    mMediaStatus = MediaStatus.IDLE;
    for (OnMediaCastManagerListener listener : mediaCastManagerListener) {
      listener.onMediaFail();
    }
  }

  @Override
  public void onExitMediaByServer() {
    mMediaStatus = MediaStatus.END;
    for (OnMediaCastManagerListener listener : mediaCastManagerListener) {
      listener.onExit();
    }
  }

  @Override
  public void onMediaPlay() {
    mMediaStatus = MediaStatus.PLAYING;
    for (OnMediaCastManagerListener mediaPlayManagerListener : mediaCastManagerListener) {
      mediaPlayManagerListener.onMediaPlay();
    }
  }

  @Override
  public void onMediaPause() {
    mMediaStatus = MediaStatus.PAUSE;
    for (OnMediaCastManagerListener mediaPlayManagerListener : mediaCastManagerListener) {
      mediaPlayManagerListener.onMediaPause();
    }
  }

  /**
   * 发送播放进度事件
   */
  @Override
  public void onMediaPlayTime(int nowTime) {
    // A progress report while IDLE is taken as playback running, so status becomes PLAYING; PAUSE
    // and END are left as they are.
    if (mMediaStatus == MediaStatus.IDLE) {
      mMediaStatus = MediaStatus.PLAYING;
    }
    for (final OnMediaCastManagerListener listener : mediaCastManagerListener) {
      listener.onMediaPlayTime(nowTime);
    }
  }

  @Override
  public void onMediaSuccess() {
    // The service's success callback starts playback at once, which also sets status to PLAYING.
    sendStartPlay();
  }

  @Override
  public void onOutOfRange() {
    mMediaStatus = MediaStatus.IDLE;
    for (OnMediaCastManagerListener listener : mediaCastManagerListener) {
      listener.onOutOfRange();
    }
  }

  /**
   * 添加多媒体播放的监听器
   */
  public void addMediaCastManagerListener(OnMediaCastManagerListener listener) {
    this.mediaCastManagerListener.add(listener);
  }

  /**
   * 移除媒体播放的监听器
   */
  public void removeMediaCastManagerListener(OnMediaCastManagerListener listener) {
    this.mediaCastManagerListener.remove(listener);
  }

  /**
   * 移除全部媒体播放的监听器
   */
  public void removeAllMediaCastManagerListeners() {
    this.mediaCastManagerListener.clear();
  }

  /**
   * 通知客户端退出播放
   */
  public void exitMediaShow() {
    // Sets IDLE rather than END, leaving END for exits that the server starts.
    mMediaStatus = MediaStatus.IDLE;
    mMediaControlService.sendExitMediaCommand();
  }

  /**
   * 发送界面播放的事件
   *
   * @param BaseFileInfo 播放信息
   *
   */
  private void sendMediaShowCommand(final BaseFileInfo BaseFileInfo) {
    // substring(1) drops the path's first character, e.g. /a/b.mp4 is sent as a/b.mp4;
    // requestMediaShow rejects empty paths before this is reached.
    mMediaControlService.sendMediaShowCommand(NetworkUtil.getWifiIpString(), HttpServer.getInstance().getListeningPort(), BaseFileInfo.getPath().substring(1), BaseFileInfo.getName(), BaseFileInfo.getFileType());
  }

  /**
   * 发送开始播放的消息
   */
  public void sendStartPlay() {
    mMediaStatus = MediaStatus.PLAYING;
    mMediaControlService.sendMediaStartCommand();
  }

  /**
   * 发送暂停播放的消息
   */
  public void sendPausePlay() {
    mMediaStatus = MediaStatus.PAUSE;
    mMediaControlService.sendMediaPauseCommand();
  }

  /**
   * 发送设置进度的消息
   */
  public void sendMediaProgress(double progress) {
    // Clamps to the range 0 to 1: 1.3 is sent as 1 and -0.2 as 0.
    progress = Math.max(0, Math.min(1, progress));
    mMediaControlService.sendMediaProgressCommand(progress);
  }

  /**
   * 以服务端的播放内容为准开始播放
   */
  public void replay() {
    // Reads the field once so the null check and the request use the same value.
    BaseFileInfo mediaInfo = mMediaInfo;
    if (mediaInfo == null) {
      return;
    }
    requestMediaShow(mediaInfo);
  }

  /**
   * 发起视频音频的播放请求
   * @param fileType 标志媒体文件的种类
   * @param songuri 播放文件的地址
   * @param songName 歌名
   *
   */
  public void requestMediaShow(final int fileType, final String songuri,String songName) {
    requestMediaShow(new BaseFileInfo(fileType,songuri,songName));
  }

  public void requestMediaShow(BaseFileInfo baseFileInfo){
    // A null file, or one with an empty path or name, fails every listener without changing status
    // or the server.
    if(baseFileInfo==null||TextUtils.isEmpty(baseFileInfo.getPath())||TextUtils.isEmpty(baseFileInfo.getName())){
      for (OnMediaCastManagerListener listener : mediaCastManagerListener) {
        listener.onMediaFail();
      }
      return;
    }

    // Stored before the server starts, so replay retries this file even if the start fails.
    mMediaInfo = baseFileInfo;
    // Stop, bind and start run as one step for every caller locking the same instance. A running
    // server is stopped first so it serves the newly bound file. The show command goes out only if
    // the start succeeds. An IOException is printed and reported to listeners through onMediaFail.
    synchronized (HttpServer.getInstance()) {

      if(HttpServer.getInstance().isServerAlive()){
        HttpServer.getInstance().stopServer();
      }

      HttpServer.getInstance().bindPlayObject(baseFileInfo.getPath(),baseFileInfo.getName(),baseFileInfo.getFileType());
      try {
        HttpServer.getInstance().startServer();
        sendMediaShowCommand(baseFileInfo);
      } catch (IOException e) {
        e.printStackTrace();
        onMediaFail();
      }
    }

  }


  public MediaStatus getMediaStatus() {
    return mMediaStatus;
  }

  /**
   * 发送媒体音量增加消息
   */
  public void sendAddSound() {
    sendVolumeChange(SET_VOLUME_UP);
  }

  /**
   * 发送媒体音量减少消息
   */
  public void sendMinuxSound() {
    sendVolumeChange(SET_VOLUME_DOWN);
  }

  /**
   * 发送音量变化消息
   */
  private void sendVolumeChange(int volumeChangeCommand) {
    // The command is the step +1 or -1 from the volume constants.
    mMediaControlService.sendChangeVolumeCommand(volumeChangeCommand);
  }

  public BaseFileInfo getMediaInfo() {
    return mMediaInfo;
  }
}

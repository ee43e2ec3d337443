/*
 * Implements the menu monitor for the new protocol by combining two inputs: a command-handler
 * registration that reports host disconnects, and an EventManager listener that turns events 200
 * and 201 into remote-control results. Capability checks read the host's advertised service names
 * from CrcpManager, and the request methods send events through EventManager. Every callback goes
 * to the single listener set by init and is dropped while that listener is null.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.Event;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.EventManager;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandResponse;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Menu Monitor 服务实现
 */
public class NewMenuMonitorService implements MenuMonitor.Service {

  private static final String TAG = "NewMenuMonitorServic";
  private MenuMonitor.Listener mListener;
  private Command.Service mCommandServer;
  /**
   * Only disconnects are forwarded; errors and command responses are ignored here.
   */
  private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {

    @Override
    public void onDisconnectServer() {
      CLog.i(TAG, "new connect monitor onDisconnectServcer");
      if (mListener != null) {
        mListener.onDisconnectServer();
      }
    }

    @Override
    public void onError(String s, int i) {

    }

    @Override
    public void onReceiveCommandResponse(CommandResponse commandResponse) {

    }
  };
  private EventManager.OnEventListener mOnEventListener = new EventManager.OnEventListener() {
    @Override
    public void onEvent(Event event) {
      parseRemoteControlEvent(event);
    }
  };


  /**
   * Registers once per instance; asking ClientManager for the command service also creates it
   * through the current factory if none is cached yet.
   */
  public NewMenuMonitorService() {
    mCommandServer = ClientManager.getInstance().getCommandService();
    mCommandServer.register(mCommandHandlerListener);
    EventManager.getInstance().registerListener(mOnEventListener);
  }

  private void parseRemoteControlEvent(Event event) {
    // Other event ids are ignored. For example, an event with id 201 passes its body to
    // onRemoteControlOccupied, while id 200 passes no data to the listener.
    switch (event.getId()) {
      // 远控请求成功
      case 200:
        if (mListener != null) {
          mListener.onRemoteControlSuccess();
        }
        break;
      // 远控被占用
      case 201:
        if (mListener != null) {
          mListener.onRemoteControlOccupied(event.getBody());
        }
        break;
    }
  }

  @Override
  public void init(MenuMonitor.Listener mListener) {
    // Passing null stops the callbacks without unregistering from the command service or
    // EventManager.
    this.mListener = mListener;
  }

  @Override
  public boolean isServerSupportMedia() {
    // These checks return false before the first successful connect, because the advertised list
    // is empty until then.
    return CrcpManager.getInstance().getServerServices().contains("media_transfer.s");
  }

  @Override
  public boolean isServerSupportMirror() {
    return CrcpManager.getInstance().getServerServices().contains("video_mirror.c");
  }

  @Override
  public boolean isServerSupportPhoto() {
    return CrcpManager.getInstance().getServerServices().contains("photo_transfer.s");
  }

  @Override
  public boolean isServerSupportRemoteController() {
    List<String> list = CrcpManager.getInstance().getServerServices();
    // Remote control requires both the input service and the mirror service on the host.
    return list.contains("remote_input.s")
        && list.contains("video_mirror.s");
  }

  /**
   * 请求强制远控
   */
  @Override
  public void requestForceRemoteControl() {
    Event event = new Event(1, 1, 107, null);
    EventManager.getInstance().sendEvent(event);
  }

  @Override
  public void requestRemoteControl() {
    Event event = new Event(1, 1, 100, null);
    EventManager.getInstance().sendEvent(event);
  }

  /**
   * 获取系统音量事件
   */
  @Override
  public void requestRemoteControlVolumeGet() {
    Event event = new Event(1, 1, 109, null);
    EventManager.getInstance().sendEvent(event);
  }

  /**
   * 设置系统音量
   * @param sysVolume 音量值
   */
  @Override
  public void requestRemoteControlVolumeSet(int sysVolume) {
    // The event body is a JSON object; for example, sysVolume 30 gives {"volume":30}.
    JsonObject param = new JsonObject();
    param.addProperty("volume", Integer.valueOf(sysVolume));
    String paramStr = param.toString();
    CLog.i(TAG, "requestSetSysVolume volumeStr " + paramStr);
    Event event = new Event(1, 1, 108, paramStr);
    EventManager.getInstance().sendEvent(event);
  }
}

/*
 * Supplies the new-protocol implementation for each service interface in ServiceFactory. Every
 * call builds a new instance; ClientManager caches the results, so each service is created once
 * and reused until disconnect clears that cache.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol;

import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.mobile.protocol.base.PhotoMonitor;
import com.evrebex.synevel.mobile.protocol.base.RemoteControl;
import com.evrebex.synevel.mobile.protocol.base.ServiceFactory;
import com.evrebex.synevel.mobile.protocol.newprotocol.command.NewCommandService;
import com.evrebex.synevel.mobile.protocol.newprotocol.control.NewMediaControlService;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.NewMirrorService;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.NewPhotoMonitorService;
import com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection.NewMirrorDataSender;
import com.evrebex.synevel.mobile.protocol.newprotocol.photo.NewPhotoBrowseService;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.RemoteControlService;

/**
 * 新协议工厂，创建新协议的相关服务
 */
public class NewServiceFactory implements ServiceFactory {

  @Override
  public Command.Service createCommandService() {
    return new NewCommandService();
  }

  @Override
  public MenuMonitor.Service createConnetMonitorService() {
    // Constructing NewMenuMonitorService registers it with the command service and EventManager,
    // so this call has effects beyond creating an object.
    return new NewMenuMonitorService();
  }

  @Override
  public MediaControl.Service createMediaControlService() {
    return new NewMediaControlService();
  }

  @Override
  public MirrorDataSender.Sender createMirrorDataSender() {
    return new NewMirrorDataSender();
  }

  @Override
  public Mirror.Service createMirrorService() {
    return new NewMirrorService();
  }

  @Override
  public PhotoBrowse.Service createPhotoBrowseService() {
    return new NewPhotoBrowseService();
  }

  @Override
  public PhotoMonitor.Service createPhotoMonitorService() {
    return new NewPhotoMonitorService();
  }

  @Override
  public RemoteControl.Service createRemoteTouchService() {
    return new RemoteControlService();
  }
}

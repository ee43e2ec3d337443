/*
 * Maps each base service interface to its old-protocol implementation and returns a new object on
 * every call. The factory keeps no state, so each caller owns what it gets, and two calls never
 * share an instance. Remote touch is not offered for this protocol: createRemoteTouchService
 * returns null, so callers must check before using it. Connections and listeners are not set up
 * here; each created service starts them through its own methods, such as
 * OldCommandService.connectToServer.
 */
package com.evrebex.synevel.mobile.protocol.old;

import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.mobile.protocol.base.PhotoMonitor;
import com.evrebex.synevel.mobile.protocol.base.RemoteControl;
import com.evrebex.synevel.mobile.protocol.base.ServiceFactory;
import com.evrebex.synevel.mobile.protocol.old.command.OldCommandService;
import com.evrebex.synevel.mobile.protocol.old.control.OldMediaControlService;
import com.evrebex.synevel.mobile.protocol.old.mirror.OldMirrorService;
import com.evrebex.synevel.mobile.protocol.old.photo.OldPhotoBrowseService;
import com.evrebex.synevel.mobile.protocol.old.photo.OldPhotoMonitorService;
import com.evrebex.synevel.mobile.protocol.old.projection.OldMirrorDataSender;

/**
 * @ClassName: OldServiceFactory
 * @Description 旧协议的各个服务调度器
 */
public class OldServiceFactory implements ServiceFactory {

    /**
     * 创建命令服务
     *
     * @return Command.Service 命令调度服务类
     */
    @Override
    public Command.Service createCommandService() {
        // Construction only registers the service's internal handler listener. No Netty resources
        // exist and no connection opens until connectToServer is called.
        return new OldCommandService();
    }

    /**
     * 创建连接监听服务
     *
     * @return MenuMonitor.Service连接服务类
     */
    @Override
    public MenuMonitor.Service createConnetMonitorService() {
        // No caching: every call yields an independent monitor service.
        return new OldMenuMonitorService();
    }

    /**
     * 创建媒体控制服务
     *
     * @return MediaControl.Service媒体控制服务类
     */
    @Override
    public MediaControl.Service createMediaControlService() {
        return new OldMediaControlService();
    }

    /**
     * 创建镜像数据发送服务
     *
     * @return MirrorDataSender.Sender镜像数据发送服务类
     */
    @Override
    public MirrorDataSender.Sender createMirrorDataSender() {
        // A new sender per call, so nothing is shared with a sender created earlier.
        return new OldMirrorDataSender();
    }

    /**
     * 创建镜像服务
     *
     * @return Mirror.Service镜像服务类
     */
    @Override
    public Mirror.Service createMirrorService() {
        // New instance per call, like the other factory methods.
        return new OldMirrorService();
    }

    /**
     * 创建相片浏览服务
     *
     * @return PhotoBrowse.Service相片浏览服务
     */
    @Override
    public PhotoBrowse.Service createPhotoBrowseService() {
        return new OldPhotoBrowseService();
    }

    /**
     * 创建相片监听服务
     *
     * @return PhotoMonitor.Service相片监听服务
     */
    @Override
    public PhotoMonitor.Service createPhotoMonitorService() {
        return new OldPhotoMonitorService();
    }

    /**
     * 创建远程控制服务
     *
     * @return RemoteControl.Service 远程控制服务
     */
    @Override
    public RemoteControl.Service createRemoteTouchService() {
        // 旧协议无远程控制
        return null;
    }
}

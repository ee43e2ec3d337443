/*
 * Creates one service for each protocol area, so callers pick old or new protocol once by picking
 * the factory.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 协议服务工厂：新旧协议各有一套实现
 */
public interface ServiceFactory {
    Command.Service createCommandService();

    MenuMonitor.Service createConnetMonitorService();

    MediaControl.Service createMediaControlService();

    MirrorDataSender.Sender createMirrorDataSender();

    Mirror.Service createMirrorService();

    PhotoBrowse.Service createPhotoBrowseService();

    PhotoMonitor.Service createPhotoMonitorService();

    RemoteControl.Service createRemoteTouchService();
}

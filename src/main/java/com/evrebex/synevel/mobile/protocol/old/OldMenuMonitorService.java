/*
 * Reports loss of the receiver under the old protocol from two sources, a command-channel
 * disconnect and a heartbeat timeout. Both go through notifyDisconnect to the listener given to
 * init. The constructor hooks both sources, so ClientManager's command service must exist before
 * this is built, and events arriving before init are dropped. Capability queries return fixed
 * answers and remote-control requests do nothing.
 */
package com.evrebex.synevel.mobile.protocol.old;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.MenuMonitor;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandResponse;
import com.evrebex.synevel.mobile.protocol.old.heartbeat.Heartbeat;

/**
 * 旧协议连接监听：命令通道断开或心跳超时都视为与收端断开。旧协议支持媒体、镜像和图片，不支持远程控制。
 */
class OldMenuMonitorService implements MenuMonitor.Service {

    private MenuMonitor.Listener mListener;

    /**
     * Only disconnects matter here; errors and command responses are ignored.
     */
    private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {
        @Override
        public void onDisconnectServer() {
            notifyDisconnect();
        }

        @Override
        public void onError(String error, int errorType) {
        }

        @Override
        public void onReceiveCommandResponse(CommandResponse response) {
        }
    };

    OldMenuMonitorService() {
        ClientManager.getInstance().getCommandService().register(mCommandHandlerListener);
        Heartbeat.getInstance().setOnHeartbeatListener(new Heartbeat.OnHeartbeatListener() {
            @Override
            public void onReceiveTimeOut() {
                notifyDisconnect();
            }
        });
    }

    private void notifyDisconnect() {
        if (mListener != null) {
            mListener.onDisconnectServer();
        }
    }

    @Override
    public void init(MenuMonitor.Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean isServerSupportMedia() {
        return true;
    }

    @Override
    public boolean isServerSupportMirror() {
        return true;
    }

    @Override
    public boolean isServerSupportPhoto() {
        return true;
    }

    @Override
    public boolean isServerSupportRemoteController() {
        // Remote control is never offered, which is why the request methods below are empty.
        return false;
    }

    @Override
    public void requestForceRemoteControl() {
    }

    @Override
    public void requestRemoteControl() {
    }

    @Override
    public void requestRemoteControlVolumeGet() {
    }

    @Override
    public void requestRemoteControlVolumeSet(int sysVolume) {
    }
}

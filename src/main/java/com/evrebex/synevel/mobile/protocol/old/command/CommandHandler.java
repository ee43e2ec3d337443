/*
 * A Netty inbound handler placed last in the command pipeline. It passes decoded CommandResponse
 * messages and channel-inactive events to a listener list. The list is the very object its creator
 * passes in, so register, unregister and clearListener all act on one shared list.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.List;

/**
 * @ClassName: CommandHandler
 * @Description 通道处理类
 */

class CommandHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "CommandHandler";

    /**
     * Stored by reference, not copied. Changes made by the owning service show up here at once.
     */
    private List<CommandHandlerListener> mCommandClientListeners;

    /**
     * 创建CommandHandler对象
     *
     * @param commandHandlerListeners CommandHandler Listener列表
     */
    public CommandHandler(List<CommandHandlerListener> commandHandlerListeners) {
        mCommandClientListeners = commandHandlerListeners;
    }

    private void handleMessage(CommandResponse commandResponse) {
        for (CommandHandlerListener commandListener : mCommandClientListeners) {
            commandListener.onReceiveCommandResponse(commandResponse);
        }
    }

    private void onHandleMessage(Object msg) {
        // Messages of any other type are dropped here. channelRead does not pass them on down the
        // pipeline.
        if (msg instanceof CommandResponse) {
            handleMessage((CommandResponse) msg);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        for (CommandHandlerListener commandListener : mCommandClientListeners) {
            commandListener.onDisconnectServer();
        }
        // Listeners are told first, then the event continues to the rest of the pipeline.
        super.channelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        onHandleMessage(msg);
    }

    public void clearListener() {
        // Empties the owner's list as well, since the list is shared.
        mCommandClientListeners.clear();
    }

}

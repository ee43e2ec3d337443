/*
 * Builds CommandRequest packets for the old protocol. getPackage fills in version 1, a sequence
 * number taken from the client's command service and the command type. The two public builders
 * then add the command id and a body. With a message, the body is its protobuf serialization and
 * its length is recorded; without one, the body is an empty byte array.
 */
package com.evrebex.synevel.mobile.protocol.old.utils;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;
import com.google.protobuf.GeneratedMessage;

/**
 * 命令辅助类
 */
public class CommandUtil {

    /**
     * 获取基础命令数据包
     */
    private static CommandRequest getPackage(final byte mCommandType) {
        CommandRequest commandRequest = new CommandRequest();
        // 版本号
        commandRequest.setVersion((byte) 0x01);
        // Every packet built here takes its sequence from the shared command service, so the
        // sequence follows the order in which packets are built.
        commandRequest.setSequence(ClientManager.getInstance().getCommandService().getCommandSequence());
        commandRequest.setCommandType(mCommandType);
        return commandRequest;
    }

    /**
     * 初始化命令数据包 body内容 需要经过protobuf序列化
     */
    public static CommandRequest initCommandRequest(final byte commandType, final byte module, final GeneratedMessage clazz) {
        // A null message falls back to the two-argument builder, so module becomes the command id
        // and the body is empty.
        if (clazz == null) {
            return initCommandRequest(commandType, module);
        }

        CommandRequest commandRequest = getPackage(commandType);
        // 命令码
        commandRequest.setCommandId(module);

        // 主体内容
        byte[] body = clazz.toByteArray();
        commandRequest.setBodyLength(body.length);
        commandRequest.setBody(body);
        return commandRequest;
    }

    /**
     * 获取命令数据包
     */
    public static CommandRequest initCommandRequest(final byte commandType, final byte commandId) {
        CommandRequest commandRequest = getPackage(commandType);
        commandRequest.setCommandId(commandId);
        commandRequest.setBody(new byte[]{});
        return commandRequest;
    }

}

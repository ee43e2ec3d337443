/*
 * Reads old-protocol command frames off a Netty stream into CommandResponse objects, in the field
 * order CommandEncoder writes them.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 命令解码：按长度字段拆出整帧（可跨多次读取），再解析为 CommandResponse。帧格式同 CommandEncoder。
 */
public class CommandDecoder extends LengthFieldBasedFrameDecoder {

    public CommandDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
                          int lengthAdjustment, int initialBytesToStrip) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        // null means the parent has not yet seen a whole frame, and Netty calls again when more
        // bytes arrive.
        if (frame == null) {
            return null;
        }
        try {
            CommandResponse response = new CommandResponse();
            // The frame must still start with the length field, so initialBytesToStrip has to be
            // 0. With a 4-byte length at offset 0 that counts only the body, lengthAdjustment 7
            // covers the rest of the 11-byte header.
            response.setBodyLength(frame.readInt());
            response.setVersion(frame.readByte());
            response.setSequence(frame.readInt());
            response.setCommandType(frame.readByte());
            response.setCommandId(frame.readByte());
            byte[] body = new byte[response.getBodyLength()];
            frame.readBytes(body);
            response.setBody(body);
            return response;
        } finally {
            // The buffer super.decode returns belongs to this method. Releasing it in finally
            // frees it even when a short body makes readBytes throw.
            frame.release();
        }
    }
}

/*
 * Writes a CommandRequest as an 11-byte header followed by its body. For example, a 5-byte body
 * gives a 16-byte frame.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 命令编码：bodyLength(4) version(1) sequence(4) commandType(1) commandId(1) body，大端
 */
public class CommandEncoder extends MessageToByteEncoder<CommandRequest> {

    @Override
    protected void encode(ChannelHandlerContext ctx, CommandRequest request, ByteBuf out) {
        out.writeInt(request.getBodyLength());
        out.writeByte(request.getVersion());
        out.writeInt(request.getSequence());
        out.writeByte(request.getCommandType());
        out.writeByte(request.getCommandId());
        // Without a body only the header goes out. With one, exactly getBodyLength() bytes are
        // copied from its start.
        if (request.getBody() != null) {
            out.writeBytes(request.getBody(), 0, request.getBodyLength());
        }
    }
}

/*
 * Netty encoder that frames each screen payload as a big-endian int length, an int timestamp, then
 * the data bytes, and hands the payload back to its pool.
 */
package com.evrebex.synevel.mobile.protocol.old.projection;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 镜像数据编码：length(4) timeStamp(4) data，大端；写出后数据包回收到 PayloadDataPool
 */
class ScreenProjectionEncoder extends MessageToByteEncoder<PayloadData> {

    @Override
    protected void encode(ChannelHandlerContext ctx, PayloadData payloadData, ByteBuf out) {
        out.writeInt(payloadData.getLength());
        out.writeInt(payloadData.getTimeStamp());
        // Only the first getLength() bytes are sent, so the backing array may be longer than the
        // payload.
        out.writeBytes(payloadData.getData(), 0, payloadData.getLength());
        // Recycling comes last because writeBytes has by then copied the data into out, so the
        // pool may reuse the array at once.
        PayloadDataPool.recycle(payloadData);
    }
}

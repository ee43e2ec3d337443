/*
 * Exercises the old protocol's command framing with Netty embedded channels and a loopback socket.
 * CommandEncoder writes a 4-byte body length, then version, a 4-byte sequence, command type,
 * command id and the body. CommandDecoder reassembles that layout from partial reads and emits one
 * CommandResponse per frame. OldMirrorDataSender is checked over a real socket for frame order and
 * for closing the stream on disconnect.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.mobile.protocol.old.projection.OldMirrorDataSender;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ConnectResponseInfo;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The old protocol's command frames: what the phone writes and how it reads the receiver's replies. */
@RunWith(RobolectricTestRunner.class)
public class CommandFramingTest {

    @Test
    public void requestIsWrittenAsLengthHeaderAndBody() {
        CommandRequest request = new CommandRequest();
        request.setVersion((byte) 1);
        request.setSequence(100);
        request.setCommandType((byte) 6);
        request.setCommandId((byte) 2);
        request.setBody(new byte[]{8, 0});
        request.setBodyLength(2);
        EmbeddedChannel channel = new EmbeddedChannel(new CommandEncoder());
        channel.writeOutbound(request);
        ByteBuf out = channel.readOutbound();
        byte[] bytes = new byte[out.readableBytes()];
        out.readBytes(bytes);
        // Length 2 big-endian, version 1, sequence 100 big-endian, type 6, id 2, then body 8, 0:
        // 11 header bytes plus the 2-byte body.
        assertArrayEquals(new byte[]{0, 0, 0, 2, 1, 0, 0, 0, 100, 6, 2, 8, 0}, bytes);
    }

    @Test
    public void responseSplitAcrossReadsIsDecodedOnceWhole() throws Exception {
        byte[] body = ConnectResponseInfo.ConnectResponse.newBuilder()
                .setResultType(1).setReceiverName("Room A").setMaxWindowCount(4).build().toByteArray();
        ByteBuf frame = Unpooled.buffer();
        // Same header order as the encoder: length, version, sequence 7, type 1, id 101.
        frame.writeInt(body.length).writeByte(1).writeInt(7).writeByte(1).writeByte(101).writeBytes(body);
        // a heartbeat (no body) follows in the same stream
        frame.writeInt(0).writeByte(1).writeInt(8).writeByte(0).writeByte(0);
        // The 7 equals the header bytes that follow the length field: version, sequence, type and
        // id take 1+4+1+1.
        EmbeddedChannel channel = new EmbeddedChannel(new CommandDecoder(65536, 0, 4, 7, 0));

        // Only 6 bytes arrive first, the length plus two header bytes, so no frame can be emitted
        // until the rest is written.
        channel.writeInbound(frame.readRetainedSlice(6));
        assertNull(channel.readInbound());
        channel.writeInbound(frame.readRetainedSlice(frame.readableBytes()));

        CommandResponse response = channel.readInbound();
        assertEquals(1, response.getCommandType());
        assertEquals(101, response.getCommandId());
        assertEquals(7, response.getSequence());
        ConnectResponseInfo.ConnectResponse reply = ConnectResponseInfo.ConnectResponse.parseFrom(response.getBody());
        assertEquals("Room A", reply.getReceiverName());
        assertEquals(4, reply.getMaxWindowCount());
        // The zero-length heartbeat decodes as its own response with an empty body, so one read
        // holding two frames yields both.
        CommandResponse heartbeat = channel.readInbound();
        assertEquals(0, heartbeat.getBody().length);
        assertEquals(8, heartbeat.getSequence());
    }

    @Test
    public void mirrorFramesArriveInOrderAndDisconnectClosesTheStreamAfterThem() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            OldMirrorDataSender sender = new OldMirrorDataSender();
            CountDownLatch connected = new CountDownLatch(1);
            sender.connectToServer("127.0.0.1", server.getLocalPort(), new MirrorDataSender.Listener() {
                @Override public void onClearBuffer() { }
                @Override public void onConnectError() { }
                @Override public void onConnectSuccess() { connected.countDown(); }
            });
            Socket stream = server.accept();
            stream.setSoTimeout(5000);
            assertTrue(connected.await(5, TimeUnit.SECONDS));
            for (int i = 1; i <= 5; i++) {
                // Each payload is 5 bytes whose last byte is the index, and the index is also
                // passed as the third argument.
                sender.sendPackage(new byte[]{0, 0, 0, 1, (byte) i}, 5, i);
            }
            DataInputStream in = new DataInputStream(stream.getInputStream());
            for (int i = 1; i <= 5; i++) {
                // Each frame reads back as a 4-byte length, a 4-byte value equal to the index
                // sent, then the payload.
                byte[] data = new byte[in.readInt()];
                assertEquals(i, in.readInt());
                in.readFully(data);
                assertEquals(i, data[4]);
            }
            // no more frames come, then the phone ends the mirror
            sender.disconnect();
            // A read of -1 means the sender closed its end after the five frames were delivered.
            assertEquals(-1, in.read());
        }
    }
}

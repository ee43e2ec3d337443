/*
 * Stand-in for the big-screen receiver (a device), run on this machine at 127.0.0.1. It speaks either
 * protocol: the old one (protobuf commands over TCP in the frame layout of CommandEncoder/
 * CommandDecoder, plus a data channel for the stream) or the new one (the line protocol of the crcp
 * stand-in, stubs/java/com/evrebex/synevel/crcp/Crcp.java). It shows an air code and a QR text in the
 * format of com.evrebex.synevel.aircode.AirCodeManager. The outside world drives it through the public
 * static methods; what it has received is listed by events().
 */
package com.evrebex.synevel.receiver;

import com.evrebex.synevel.mobile.protocol.old.protobuf.CameraInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ConnectResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ProjectionResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.RequestConnectInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ResolutionInfo;
import com.google.protobuf.GeneratedMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Receiver {

    private static final String HOST = "127.0.0.1";
    private static final int PING_INTERVAL = 4000;
    private static final String SERVICES =
            "video_mirror.c,video_mirror.s,media_transfer.s,photo_transfer.s,remote_input.s,event_notify.s";
    private static volatile Receiver sReceiver;

    private final String mName;
    private final int mProtocol;
    private final int mMaxWindowCount;
    private final ServerSocket mServer;
    private final List<String> mEvents = new CopyOnWriteArrayList<>();
    private final Timer mPingTimer = new Timer("receiver-ping", true);
    private volatile Socket mPhone;
    private volatile DataOutputStream mOut;
    private volatile ServerSocket mDataServer;
    private volatile boolean mRefuseMirror;
    private volatile int mMirrors;
    private volatile int mFrames;

    private Receiver(String name, int protocol, int maxWindowCount) throws IOException {
        mName = name;
        mProtocol = protocol;
        mMaxWindowCount = maxWindowCount;
        mServer = new ServerSocket(0, 1, InetAddress.getByName(HOST));
        daemon(new Thread(this::acceptPhones, "receiver-" + name));
    }

    /**
     * Starts a receiver named name for protocol 1 (old) or 2 (new) that shows at most maxWindowCount
     * mirrors at once; a running one is stopped first. Returns its air code.
     */
    public static String start(String name, int protocol, int maxWindowCount) throws IOException {
        stop();
        sReceiver = new Receiver(name, protocol, maxWindowCount);
        return airCode();
    }

    public static void stop() {
        Receiver receiver = sReceiver;
        if (receiver != null) {
            receiver.mPingTimer.cancel();
            closeQuietly(receiver.mServer);
            closeQuietly(receiver.mPhone);
            closeQuietly(receiver.mDataServer);
        }
        sReceiver = null;
    }

    /** The air code on the receiver's screen: version, IPv4 address and port in hex. */
    public static String airCode() {
        return String.format(Locale.US, "%d7F000001%04X", sReceiver.mProtocol, sReceiver.mServer.getLocalPort());
    }

    /** The text of the QR code on the receiver's screen. */
    public static String qrCode() {
        return "screenshare:v=" + sReceiver.mProtocol + ";ip=" + HOST + ";port=" + sReceiver.mServer.getLocalPort()
                + ";ssid=" + sReceiver.mName;
    }

    /** Whether the receiver refuses the mirrors the phone asks for from now on. */
    public static void refuseMirror(boolean refuse) {
        sReceiver.mRefuseMirror = refuse;
    }

    /** The receiver ends the mirror on its side. */
    public static void endMirror() throws IOException {
        Receiver receiver = sReceiver;
        receiver.mEvents.add("mirror end");
        receiver.endStream();
        if (receiver.mProtocol == 1) {
            receiver.sendFrame(6, 103, null);
        } else {
            receiver.sendLine("mirror.teardown");
        }
    }

    /** The receiver asks for another picture size. */
    public static void changeResolution(int width, int height) throws IOException {
        if (sReceiver.mProtocol == 1) {
            sReceiver.sendFrame(6, 104, ResolutionInfo.ResolutionBody.newBuilder()
                    .setScreenWidth(width).setScreenHeight(height).build());
        } else {
            sReceiver.sendLine("mirror.maxsize", String.valueOf(width), String.valueOf(height));
        }
    }

    /** The receiver drops the phone. */
    public static void disconnect() {
        closeQuietly(sReceiver.mPhone);
    }

    /** What the receiver has got so far, oldest first. */
    public static List<String> events() {
        return new ArrayList<>(sReceiver.mEvents);
    }

    /** How many stream frames the receiver has got. */
    public static int frames() {
        return sReceiver.mFrames;
    }

    private void acceptPhones() {
        mPingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mProtocol == 2 && mOut != null) {
                    sendLine("crcp.ping");
                }
            }
        }, PING_INTERVAL, PING_INTERVAL);
        while (!mServer.isClosed()) {
            try (Socket phone = mServer.accept()) {
                mPhone = phone;
                mOut = new DataOutputStream(phone.getOutputStream());
                DataInputStream in = new DataInputStream(phone.getInputStream());
                if (mProtocol == 1) {
                    readCommands(in);
                } else {
                    readLines(in);
                }
            } catch (IOException e) {
                // the phone left, or the receiver stopped
            }
            mOut = null;
            endStream();
            mEvents.add("disconnected");
        }
    }

    private void readCommands(DataInputStream in) throws IOException {
        while (true) {
            byte[] body = new byte[in.readInt()];
            in.readByte();
            in.readInt();
            int type = in.readByte();
            int id = in.readByte();
            in.readFully(body);
            onCommand(type, id, body);
        }
    }

    private void onCommand(int type, int id, byte[] body) throws IOException {
        if (type == 0 && id == 0) {
            sendFrame(0, 0, null);
        } else if (type == 1 && id == 1) {
            mEvents.add("connect " + RequestConnectInfo.RequestConnect.parseFrom(body).getDeviceName());
            sendFrame(1, 101, ConnectResponseInfo.ConnectResponse.newBuilder().setResultType(1)
                    .setReceiverType(1).setReceiverName(mName).setReceiverVersion("1.0")
                    .setMaxWindowCount(mMaxWindowCount).build());
        } else if (type == 6 && id == 2) {
            int result = mirrorResult();
            ProjectionResponseInfo.ResponseBody.Builder reply = ProjectionResponseInfo.ResponseBody.newBuilder()
                    .setResuleType(result);
            if (result == 1) {
                reply.setVideoPort(openDataChannel());
            }
            sendFrame(6, 102, reply.build());
        } else if (type == 6 && id == 4) {
            CameraInfo.WindowBody window = CameraInfo.WindowBody.parseFrom(body);
            mEvents.add("orientation " + window.getOrientation() + " " + window.getScreenWidth() + "x" + window.getScreenHeight());
        } else if (type == 6 && id == 3) {
            mEvents.add("mirror stop");
            endStream();
        }
    }

    /** 1 to start the mirror, -100 when refused, -101 when the window limit is reached. */
    private int mirrorResult() {
        int result = mRefuseMirror ? -100 : mMirrors >= mMaxWindowCount ? -101 : 1;
        mEvents.add(result == 1 ? "mirror start" : "mirror refused " + result);
        if (result == 1) {
            mMirrors++;
        }
        return result;
    }

    private int openDataChannel() throws IOException {
        final ServerSocket dataServer = new ServerSocket(0, 1, InetAddress.getByName(HOST));
        mDataServer = dataServer;
        daemon(new Thread(() -> {
            try (Socket stream = dataServer.accept()) {
                mEvents.add("stream");
                DataInputStream in = new DataInputStream(stream.getInputStream());
                while (true) {
                    byte[] data = new byte[in.readInt()];
                    in.readInt();
                    in.readFully(data);
                    mFrames++;
                }
            } catch (IOException e) {
                // the stream ended
            }
        }, "receiver-stream"));
        return dataServer.getLocalPort();
    }

    private void readLines(DataInputStream in) throws IOException {
        while (true) {
            String[] fields = in.readUTF().split("\t", -1);
            switch (fields[0]) {
                case "hello":
                    mEvents.add("connect " + fields[1]);
                    sendLine("welcome", UUID.randomUUID().toString(), "2", mName, SERVICES);
                    break;
                case "mirror.play":
                    int result = mirrorResult();
                    if (result == 1) {
                        sendLine("mirror.start");
                    } else {
                        sendLine("mirror.refuse", String.valueOf(result));
                    }
                    break;
                case "mirror.data":
                    in.readFully(new byte[in.readInt()]);
                    mFrames++;
                    break;
                case "mirror.teardown":
                    mEvents.add("mirror stop");
                    endStream();
                    break;
                case "touch.down":
                case "touch.move":
                case "touch.up":
                    mEvents.add(String.join(" ", fields));
                    break;
                case "bye":
                    return;
                default:
                    break;
            }
        }
    }

    private void endStream() {
        mMirrors = Math.max(mMirrors - 1, 0);
        closeQuietly(mDataServer);
    }

    private synchronized void sendFrame(int type, int id, GeneratedMessage message) throws IOException {
        byte[] body = message == null ? new byte[0] : message.toByteArray();
        mOut.writeInt(body.length);
        mOut.writeByte(1);
        mOut.writeInt(0);
        mOut.writeByte(type);
        mOut.writeByte(id);
        mOut.write(body);
        mOut.flush();
    }

    private synchronized void sendLine(String... fields) {
        try {
            mOut.writeUTF(String.join("\t", fields));
            mOut.flush();
        } catch (IOException | NullPointerException e) {
            // the phone is gone
        }
    }

    /** The receiver's threads keep no process alive. */
    private static void daemon(Thread thread) {
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}

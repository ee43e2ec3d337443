/*
 * Stand-in for the crcp-android native library (not served): the session client. It speaks a small
 * protocol of its own over TCP with the receiver stand-in (stubs/java/com/evrebex/synevel/receiver):
 * every message is one DataOutputStream.writeUTF line of tab-separated fields; a "mirror.data" line is
 * followed by an int length and that many bytes.
 *   phone -> host: hello <phoneSession> <version> <authKey> <services,>   bye
 *   host -> phone: welcome <hostSession> <version> <hostName> <services,>  refuse <code>
 * Every other line is handed to the handler registered for its first word's prefix (before the dot).
 */
package com.evrebex.synevel.crcp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crcp {

    /** Protocol version of this side: checkLocalCompatibility compares the host's with it. */
    public static final int VERSION = 2;
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int ERROR_CONNECT = -1;

    /** Handles the lines of one service, by prefix ("mirror", "event", ...). */
    public interface MessageHandler {
        void onMessage(String hostSession, String[] fields, DataInputStream in) throws IOException;
    }

    private static final Map<String, MessageHandler> HANDLERS = new ConcurrentHashMap<>();
    private static final Map<String, Crcp> SESSIONS = new ConcurrentHashMap<>();
    private static volatile Crcp sCurrent;

    private final String mSessionId;
    private final ServiceManager mServiceManager;
    private ICrcpListener mListener;
    private String mAuthKey = "";
    private int mHeartBeatTimeout;
    private Socket mSocket;
    private DataOutputStream mOut;
    private String mHostSession;
    private String mHostName;
    private int mHostVersion;
    private String[] mHostServices = new String[0];

    public Crcp(String sessionId, ServiceManager serviceManager) {
        mSessionId = sessionId;
        mServiceManager = serviceManager;
    }

    public static void addHandler(String prefix, MessageHandler handler) {
        HANDLERS.put(prefix, handler);
    }

    /** The connection to a host session, or null. */
    public static Crcp of(String hostSession) {
        return hostSession == null ? null : SESSIONS.get(hostSession);
    }

    /** Sends a line to the last connected session, if there is one. */
    public static void sendToCurrent(String... fields) {
        Crcp crcp = sCurrent;
        if (crcp != null) {
            crcp.send(fields);
        }
    }

    public String getHostName() {
        return mHostName;
    }

    public void setListener(ICrcpListener listener) {
        mListener = listener;
    }

    public void setHeartBeatTimeout(int timeoutMs) {
        mHeartBeatTimeout = timeoutMs;
    }

    public void setAuthKey(String key) {
        mAuthKey = key;
    }

    public void connect(final String ip, final int port, final ConnectCallback callback) {
        Thread session = new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream in;
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    socket.setSoTimeout(mHeartBeatTimeout);
                    mSocket = socket;
                    mOut = new DataOutputStream(socket.getOutputStream());
                    in = new DataInputStream(socket.getInputStream());
                    send("hello", mSessionId, String.valueOf(VERSION), mAuthKey,
                            String.join(",", mServiceManager.getAllServices()));
                    String[] reply = in.readUTF().split("\t", -1);
                    if (!"welcome".equals(reply[0])) {
                        socket.close();
                        callback.onError(reply.length > 1 ? Integer.parseInt(reply[1]) : ERROR_CONNECT);
                        return;
                    }
                    mHostSession = reply[1];
                    mHostVersion = Integer.parseInt(reply[2]);
                    mHostName = reply[3];
                    mHostServices = reply[4].isEmpty() ? new String[0] : reply[4].split(",");
                } catch (IOException | RuntimeException e) {
                    callback.onError(ERROR_CONNECT);
                    return;
                }
                SESSIONS.put(mHostSession, Crcp.this);
                sCurrent = Crcp.this;
                callback.onConnected(mHostSession, mHostServices.clone());
                readLoop(in);
            }
        }, "crcp-" + ip + ":" + port);
        session.setDaemon(true);
        session.start();
    }

    private void readLoop(DataInputStream in) {
        String hostSession = mHostSession;
        try {
            while (true) {
                String[] fields = in.readUTF().split("\t", -1);
                String name = fields[0];
                MessageHandler handler = HANDLERS.get(name.substring(0, Math.max(name.indexOf('.'), 0)));
                if (handler != null) {
                    handler.onMessage(hostSession, fields, in);
                }
            }
        } catch (IOException e) {
            // the host closed the session, or it timed out
        }
        close();
        if (mListener != null) {
            mListener.onDisconnected(hostSession);
        }
    }

    private void close() {
        SESSIONS.remove(mHostSession);
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    public void closeSession(String sessionId) {
        Crcp crcp = of(sessionId);
        if (crcp != null) {
            crcp.send("bye");
            crcp.close();
        }
    }

    /** 0: same version; 1: the host is newer than this side; -1: the host is older. */
    public int checkLocalCompatibility(String sessionId) {
        Crcp crcp = of(sessionId);
        return crcp == null ? 0 : Integer.signum(crcp.mHostVersion - VERSION);
    }

    public String[] getAvailableServices(String sessionId) {
        Crcp crcp = of(sessionId);
        return crcp == null ? new String[0] : crcp.mHostServices.clone();
    }

    /** Sends one line of tab-separated fields; false when the session is gone. */
    public synchronized boolean send(String... fields) {
        try {
            mOut.writeUTF(String.join("\t", fields));
            mOut.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    /** Sends a line followed by a block of bytes. */
    public synchronized boolean sendBlock(String line, byte[] data, int offset, int length) {
        try {
            mOut.writeUTF(line);
            mOut.writeInt(length);
            mOut.write(data, offset, length);
            mOut.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }
}

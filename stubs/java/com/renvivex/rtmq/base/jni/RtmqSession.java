// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.base.jni;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

/**
 * The process's one session with the push server, shared by RtmqBase and RtmqPush as the native
 * library shares it: one JSON object a line over TCP. Commands wait for the answer with their
 * sequence number; pushes and the end of the connection reach the observers on the session thread.
 */
public final class RtmqSession {
    static volatile IBaseObserver baseObserver;
    /** Where pushed events go (set by RtmqPush). */
    public static volatile BiConsumer<JSONObject, RtmqContext> pushHandler;
    private static final Map<Long, BlockingQueue<JSONObject>> pending = new ConcurrentHashMap<>();
    private static final AtomicLong sequence = new AtomicLong();
    private static Socket socket;
    private static Writer out;
    private static volatile String cid;
    /** Counts opens: a connection that an open made stale closes itself. */
    private static int generation;

    private RtmqSession() {
    }

    static synchronized void open(String host, JSONObject hello) {
        close();
        int current = ++generation;
        Thread thread = new Thread(() -> run(host, hello, current), "rtmq-session");
        thread.setDaemon(true);
        thread.start();
    }

    static synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static boolean isConnected() {
        return cid != null;
    }

    private static void run(String host, JSONObject hello, int opened) {
        int colon = host.lastIndexOf(':');
        Socket s = null;
        try {
            s = new Socket(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            w.write(hello.put("seq", 0) + "\n");
            w.flush();
            JSONObject welcome = new JSONObject(in.readLine());
            if (welcome.optInt("code", -1) != 0) {
                notifyDisconnect(welcome.optInt("code", -1), welcome.optString("message"));
                s.close();
                return;
            }
            synchronized (RtmqSession.class) {
                if (opened != generation) {
                    s.close();
                    return;
                }
                socket = s;
                out = w;
                cid = welcome.getString("cid");
            }
            IBaseObserver observer = baseObserver;
            if (observer != null) {
                observer.onConnectCallback(cid, welcome.optString("token"));
            }
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject json = new JSONObject(line);
                BlockingQueue<JSONObject> waiter = json.has("seq") ? pending.remove(json.getLong("seq")) : null;
                if (waiter != null) {
                    waiter.offer(json);
                } else if (json.has("push") && pushHandler != null) {
                    pushHandler.accept(json, new RtmqContext(cid));
                }
            }
            throw new IOException("closed by server");
        } catch (IOException | JSONException | RuntimeException e) {
            boolean current;
            synchronized (RtmqSession.class) {
                current = s != null && s == socket;
                if (current) {
                    socket = null;
                    out = null;
                    cid = null;
                }
            }
            if (current || s == null) {
                notifyDisconnect(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    private static void notifyDisconnect(int code, String message) {
        IBaseObserver observer = baseObserver;
        if (observer != null) {
            observer.onDisconnectCallback(code, message);
        }
    }

    /** Sends a command and waits for its answer; code -1 when not connected, -2 on time-out. */
    public static JSONObject request(String op, Object... keyValues) {
        long seq = sequence.incrementAndGet();
        BlockingQueue<JSONObject> answer = new ArrayBlockingQueue<>(1);
        try {
            JSONObject json = new JSONObject().put("op", op).put("seq", seq);
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
            synchronized (RtmqSession.class) {
                if (out == null) {
                    return new JSONObject().put("code", -1);
                }
                pending.put(seq, answer);
                out.write(json + "\n");
                out.flush();
            }
            JSONObject result = answer.poll(5, TimeUnit.SECONDS);
            return result != null ? result : new JSONObject().put("code", -2);
        } catch (IOException | JSONException | InterruptedException e) {
            pending.remove(seq);
            try {
                return new JSONObject().put("code", -1);
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }
}

// Stand-in for the push servers outside the app: the host gateway (HTTP) and the rtmq push server
// (one JSON object a line over TCP, the protocol of the RtmqSession stand-in). Both run on this
// machine; the gateway's port comes from the property renvivex.gateway.port (any free port if unset).
package com.renvivex.rtmq.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each client's id, alias, tags, push info and stop state, and delivers messages and
 * notifications when the outside world asks (the public static methods).
 */
public final class PushServer {
    private static final Map<String, Client> clients = new ConcurrentHashMap<>();
    private static final List<Long> opened = new CopyOnWriteArrayList<>();
    private static final AtomicLong ids = new AtomicLong(4096);
    private static ServerSocket gateway;
    private static ServerSocket server;

    private PushServer() {
    }

    private static final class Client {
        final String cid;
        String alias = "";
        final Set<String> tags = new LinkedHashSet<>();
        boolean stopped;
        String pushInfo;
        Writer out;

        Client(String cid) {
            this.cid = cid;
        }
    }

    /** Starts both servers (once) and returns the gateway's URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server = new ServerSocket(0, 50, loopback);
            gateway = new ServerSocket(Integer.getInteger("renvivex.gateway.port", 0), 50, loopback);
            accept(server, PushServer::serveClient);
            accept(gateway, PushServer::serveLookup);
        }
        return "http://" + gateway.getInetAddress().getHostAddress() + ":" + gateway.getLocalPort();
    }

    /** Stops both servers, forgetting every client. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            gateway.close();
            for (Client client : clients.values()) {
                if (client.out != null) {
                    client.out.close();
                }
            }
            server = null;
            clients.clear();
            opened.clear();
        }
    }

    private interface Handler {
        void serve(Socket socket) throws IOException, JSONException;
    }

    private static void accept(ServerSocket listener, Handler handler) {
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    Thread connection = new Thread(() -> {
                        try (Socket s = socket) {
                            handler.serve(s);
                        } catch (IOException | JSONException e) {
                            // the client went away
                        }
                    });
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** GET /{appId}?protocol=rtmqs answers {"ip", "port"} of the push server. */
    private static void serveLookup(Socket socket) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        String[] request = in.readLine().split(" ");
        while (!in.readLine().isEmpty()) {
            // skip headers
        }
        String path = request[1];
        String appId = path.substring(1, path.indexOf('?') < 0 ? path.length() : path.indexOf('?'));
        boolean ok = !appId.isEmpty() && path.endsWith("protocol=rtmqs");
        String body = ok ? new JSONObject().put("ip", server.getInetAddress().getHostAddress())
                .put("port", server.getLocalPort()).toString() : "{}";
        OutputStream out = socket.getOutputStream();
        out.write(((ok ? "HTTP/1.0 200 OK" : "HTTP/1.0 404 Not Found") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static void serveClient(Socket socket) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        JSONObject hello = new JSONObject(in.readLine());
        if (!"connect".equals(hello.optString("op")) || hello.optString("appId").isEmpty()) {
            send(out, new JSONObject().put("code", 401).put("message", "unknown app"));
            return;
        }
        String cid = hello.optString("cid");
        Client client = clients.get(cid);
        if (client == null) {
            client = new Client("cid-" + ids.incrementAndGet());
            clients.put(client.cid, client);
        }
        client.out = out;
        send(out, new JSONObject().put("code", 0).put("cid", client.cid).put("token", UUID.randomUUID().toString()));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject command = new JSONObject(line);
                send(out, answer(client, command).put("seq", command.getLong("seq")));
            }
        } finally {
            if (client.out == out) {
                client.out = null;
            }
        }
    }

    private static JSONObject answer(Client client, JSONObject command) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0);
        JSONArray tags = command.optJSONArray("tags");
        synchronized (client) {
            switch (command.getString("op")) {
                case "setAlias":
                    client.alias = command.getString("alias");
                    break;
                case "deleteAlias":
                    client.alias = "";
                    break;
                case "getAlias":
                    answer.put("alias", client.alias);
                    break;
                case "setTags":
                    client.tags.clear();
                    // fall through
                case "addTags":
                    for (int i = 0; i < tags.length(); i++) {
                        client.tags.add(tags.getString(i));
                    }
                    break;
                case "deleteTags":
                    for (int i = 0; i < tags.length(); i++) {
                        client.tags.remove(tags.getString(i));
                    }
                    break;
                case "cleanTags":
                    client.tags.clear();
                    break;
                case "getTags":
                    answer.put("tags", new JSONArray(client.tags));
                    break;
                case "openMessage":
                    opened.add(command.getLong("msgId"));
                    break;
                case "setPushInfo":
                    client.pushInfo = command.getString("info");
                    break;
                case "stopPush":
                    client.stopped = true;
                    break;
                case "resumePush":
                    client.stopped = false;
                    break;
                case "isPushStopped":
                    answer.put("stopped", client.stopped);
                    break;
                case "heartbeat":
                    answer.put("code", command.getInt("seconds") > 0 ? 0 : 400);
                    break;
                default:
                    answer.put("code", 404);
            }
        }
        return answer;
    }

    private static void send(Writer out, JSONObject json) throws IOException {
        synchronized (out) {
            out.write(json + "\n");
            out.flush();
        }
    }

    /** The clients a target names: its client id, alias or one of its tags; "" names every client. */
    private static List<Client> targets(String target) {
        List<Client> list = new ArrayList<>();
        for (Client c : clients.values()) {
            if (target.isEmpty() || target.equals(c.cid) || target.equals(c.alias) || c.tags.contains(target)) {
                list.add(c);
            }
        }
        return list;
    }

    private static int deliver(String target, JSONObject push) throws IOException {
        int count = 0;
        for (Client c : targets(target)) {
            Writer out = c.out;
            if (out != null && !c.stopped) {
                send(out, push);
                count++;
            }
        }
        return count;
    }

    /** Pushes a message to the target's connected clients that have not stopped push; returns its id. */
    public static long pushMessage(String target, String message) throws IOException, JSONException {
        long id = ids.incrementAndGet();
        deliver(target, new JSONObject().put("push", "message").put("msgId", id).put("message", message));
        return id;
    }

    /**
     * Pushes a notification: alert, title, style (1 big text, 2 inbox, 3 big picture), bigText,
     * inbox, bigPicPath, category, priority, alertType, builderId, extras; returns its id.
     */
    public static long pushNotification(String target, Map<String, Object> notification) throws IOException, JSONException {
        long id = ids.incrementAndGet();
        deliver(target, new JSONObject(notification).put("push", "notification").put("msgId", id));
        return id;
    }

    /** Message ids whose opening clients reported. */
    public static List<Long> openedMessages() {
        return new ArrayList<>(opened);
    }

    /** What the server keeps about the clients a target names. */
    public static List<Map<String, Object>> clients(String target) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Client c : targets(target)) {
            synchronized (c) {
                Map<String, Object> state = new HashMap<>();
                state.put("cid", c.cid);
                state.put("alias", c.alias);
                state.put("tags", new ArrayList<>(c.tags));
                state.put("stopped", c.stopped);
                state.put("pushInfo", c.pushInfo);
                state.put("connected", c.out != null);
                list.add(state);
            }
        }
        return list;
    }
}

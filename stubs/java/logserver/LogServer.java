package logserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stands in for the log servers that com.synevel.liblogreporter uploads to: the CStore upload-policy
 * service with its object storage, and the Sunday log platform. A JDK HTTP server on localhost that
 * keeps what arrives:
 * <ul>
 * <li>GET .../space/{spaceId}/uploadPolicy: for a space made with addSpace, a policy whose upload
 * URL points at this server, with a one-use key form field; 404 otherwise.</li>
 * <li>POST /upload: a multipart upload carrying an issued key and a file part, kept as an Upload.</li>
 * <li>POST .../{appId}/log (multipart) and .../{appId}/bug (JSON): kept when the x-auth headers are
 * signed with the secret of an app made with addApp, answered with status "403" otherwise.</li>
 * </ul>
 */
public final class LogServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static final Set<String> spaces = new HashSet<>();
    private static final Map<String, String> appSecrets = new HashMap<>();
    private static final Map<String, String> issuedKeys = new HashMap<>();
    private static final List<Upload> uploads = new ArrayList<>();
    private static final List<Map<String, Object>> bugs = new ArrayList<>();

    /** A file that arrived, with the text fields sent beside it. */
    public static final class Upload {
        /** The CStore space or the Sunday app it was sent to. */
        public final String owner;
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] file;

        Upload(String owner, Map<String, String> fields, String fileName, byte[] file) {
            this.owner = owner;
            this.fields = fields;
            this.fileName = fileName;
            this.file = file;
        }

        @Override
        public String toString() {
            return owner + ": " + fileName + " (" + file.length + " bytes) " + fields;
        }
    }

    private LogServer() {
    }

    /** Starts the server on the port (0 for any free one) unless it runs already; returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", LogServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void addSpace(String spaceId) {
        spaces.add(spaceId);
    }

    public static synchronized void addApp(String appId, String secret) {
        appSecrets.put(appId, secret);
    }

    public static synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public static synchronized List<Map<String, Object>> bugs() {
        return new ArrayList<>(bugs);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.split("/");
        String last = segments[segments.length - 1];
        String owner = segments[segments.length - 2];
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (last.equals("uploadPolicy") && spaces.contains(owner)) {
            String key = "logs/" + owner + "/" + (issuedKeys.size() + uploads.size() + 1);
            issuedKeys.put(key, owner);
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("type", "aliyun");
            policy.put("uploadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload");
            policy.put("formFields", List.of(Map.of("key", "key", "value", key)));
            reply(exchange, 200, Map.of("value", Map.of("strategy", Map.of("policyList", List.of(policy)))));
        } else if (path.equals("/upload")) {
            Upload upload = parseMultipart(exchange, body, null);
            String space = issuedKeys.remove(upload.fields.get("key"));
            if (space == null || upload.file == null) {
                reply(exchange, 403, Map.of("status", "403", "message", "no such upload key"));
                return;
            }
            uploads.add(new Upload(space, upload.fields, upload.fileName, upload.file));
            reply(exchange, 200, Map.of("status", "200", "message", "ok", "id", upload.fields.get("key")));
        } else if ((last.equals("log") || last.equals("bug")) && exchange.getRequestMethod().equals("POST")) {
            if (!signedBy(exchange, owner)) {
                reply(exchange, 200, Map.of("status", "403", "message", "sign error"));
            } else if (last.equals("log")) {
                uploads.add(parseMultipart(exchange, body, owner));
                reply(exchange, 200, Map.of("status", "200", "message", "ok", "id", String.valueOf(uploads.size())));
            } else {
                @SuppressWarnings("unchecked")
                Map<String, Object> bug = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                bugs.add(bug);
                reply(exchange, 200, Map.of("status", "200", "message", "ok", "id", String.valueOf(bugs.size())));
            }
        } else {
            reply(exchange, 404, Map.of("status", "404", "message", "not found"));
        }
    }

    /** The sign is the MD5 of "&time={x-auth-time}&appSecret={secret}" for the app named in the path. */
    private static boolean signedBy(HttpExchange exchange, String appId) {
        String secret = appSecrets.get(appId);
        String time = exchange.getRequestHeaders().getFirst("x-auth-time");
        return secret != null && appId.equals(exchange.getRequestHeaders().getFirst("x-auth-app"))
                && md5("&time=" + time + "&appSecret=" + secret).equals(exchange.getRequestHeaders().getFirst("x-auth-sign"));
    }

    private static Upload parseMultipart(HttpExchange exchange, byte[] body, String owner) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        // ISO-8859-1 maps each byte to one char and back, so the file part keeps its bytes.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                fileName = quoted(head, "filename=\"");
                file = value;
            } else {
                fields.put(quoted(head, "; name=\""), new String(value, StandardCharsets.UTF_8));
            }
        }
        return new Upload(owner, fields, fileName, file);
    }

    private static String quoted(String head, String prefix) {
        int start = head.indexOf(prefix) + prefix.length();
        return head.substring(start, head.indexOf('"', start));
    }

    private static void reply(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

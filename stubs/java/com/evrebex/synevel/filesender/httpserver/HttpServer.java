/*
 * Stand-in for the file-sender module's HTTP server (not served): serves the one bound file to the
 * receiver, which fetches http://<phone>:<port>/<path without its leading '/'>.
 */
package com.evrebex.synevel.filesender.httpserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HttpServer {

    private static final HttpServer INSTANCE = new HttpServer();

    private ServerSocket mServerSocket;
    private volatile String mPath;

    public static HttpServer getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isServerAlive() {
        return mServerSocket != null && !mServerSocket.isClosed();
    }

    public synchronized void bindPlayObject(String path, String name, int fileType) {
        mPath = path;
    }

    public synchronized void startServer() throws IOException {
        final ServerSocket serverSocket = new ServerSocket(0);
        mServerSocket = serverSocket;
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        try (Socket socket = serverSocket.accept()) {
                            serve(socket);
                        }
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        }, "file-http-server");
        server.setDaemon(true);
        server.start();
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String[] request = String.valueOf(reader.readLine()).split(" ");
        OutputStream out = socket.getOutputStream();
        String path = mPath;
        File file = path == null ? null : new File(path);
        if (request.length < 2 || file == null || !("/" + path.substring(1)).equals(request[1]) || !file.isFile()) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        Files.copy(file.toPath(), out);
    }

    public synchronized void stopServer() {
        try {
            if (mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    public synchronized int getListeningPort() {
        return mServerSocket == null ? -1 : mServerSocket.getLocalPort();
    }
}

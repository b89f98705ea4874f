/*
 * Stand-in for the app's backend: the routes under mobileapp/api2/ and mobileapp/api4/ and registerMobile,
 * served from one root on localhost, with its data in memory (seeded from stubs/server/data.json).
 * The SMS gateway is not rebuilt: an OTP code that the backend sends is printed to its log as
 * "SMS to <phone>: your code is <code>".
 */
package com.selvivik.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend on a localhost port: one request per connection, every answer HTTP 200, application/json,
 * {code, msg, details}, unless it is down for maintenance. (The app's query strings carry raw { } [ ] |
 * characters, the cart JSON, so the request line is read as it comes.)
 */
public class Backend {

    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    /** The backend's data; tests may read and change it (e.g. data.brand.version_code = "2.0"). */
    public final Data data;

    /** While set, the backend is down for maintenance: it answers every request HTTP 503 with this text. */
    public volatile String maintenance;

    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Routes routes;
    private ExecutorService threads;
    private ServerSocket socket;

    private Backend(Data data) {
        this.data = data;
        this.routes = new Routes(this);
    }

    public static Backend start(int port) {
        return start(port, DEFAULT_DATA_FILE);
    }

    /** Starts the backend on localhost:port (0 = a free port) with the data of dataFile. */
    public static Backend start(int port, String dataFile) {
        Backend b = new Backend(Data.load(dataFile));
        try {
            b.open(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.log("Backend listening at " + b.url() + " (data " + dataFile + ")");
        return b;
    }

    /** The base URL of the app's API, e.g. http://localhost:8080/ */
    public String url() {
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        threads.shutdownNow();
    }

    /** The lines logged so far (requests, and the SMS the backend "sent"). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : DEFAULT_DATA_FILE;
        System.out.println(start(port, file).url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            // stopped
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void open(int port) throws IOException {
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        threads.execute(this::acceptLoop);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                threads.execute(() -> serve(client));
            } catch (IOException e) {
                if (!socket.isClosed()) log("ERROR accept: " + e);
            }
        }
    }

    /** Reads the request line, the headers and the form body; writes the route's answer and closes. */
    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String head = readHead(in);
            if (head == null) return;
            String[] requestLine = head.substring(0, head.indexOf("\r\n")).split(" ");
            byte[] body = new byte[contentLength(head.toLowerCase(Locale.ROOT))];
            new DataInputStream(in).readFully(body);
            String target = requestLine[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> params = new LinkedHashMap<>();
            parse(q < 0 ? null : target.substring(q + 1), params);
            parse(new String(body, StandardCharsets.UTF_8), params);
            String down = maintenance;
            if (down != null) {
                log(requestLine[0] + " " + path + " -> 503 " + down);
                write(s, "503 Service Unavailable", "text/plain", down.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            try {
                synchronized (data) {
                    answer = routes.answer(path, params);
                }
                log(requestLine[0] + " " + path + " -> " + answer.get("code") + " " + answer.get("msg"));
            } catch (RuntimeException e) {
                log("ERROR " + path + ": " + e);
                answer = Routes.reply("2", "Something went wrong", null);
            }
            write(s, "200 OK", "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("ERROR " + e);
        }
    }

    private static void write(Socket s, String status, String type, byte[] body) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "; charset=UTF-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Reads a=1&b=2 (query string or form body) into params; later values win. */
    private static void parse(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The request head up to and including the blank line, or null at the end of the stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            if (b == '\n' && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) return head.toString("ISO-8859-1");
        }
        return null;
    }

    private static int contentLength(String lowerHead) {
        int i = lowerHead.indexOf("\ncontent-length:");
        if (i < 0) return 0;
        int end = lowerHead.indexOf('\r', i + 1);
        return Integer.parseInt(lowerHead.substring(i + 16, end).trim());
    }
}

// Stand-in for the mediation SDK's servers (host list, config list, mediation list and the statistics upload), which sit
// under placeholder .example hosts. It listens on 127.0.0.1 and answers from a JSON file.
package com.garvilin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST /host/list/v1 and /config/list/v1 are answered with the file's entries of those names, in
 * which "{server}" stands for this server's own address. POST /mediation/list/v1 is answered with
 * the entry for the request's pid under "/mediation/list/v1", or an empty platform list for an
 * unknown pid. Any other POST is a statistics upload: its query and body are kept (see
 * getUploads) and answered with code 0.
 */
public final class StandInServer {
    /** The port of the address the manifest's com.garvilin.android.HOST_URL names. */
    public static final int DEFAULT_PORT = 18960;
    /** The answers file, relative to the project directory. */
    public static final String DEFAULT_DATA = "stubs/com/garvilin/stub/stand_in_server.json";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject answers;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    /**
     * Starts serving at once; port 0 takes any free port.
     */
    public StandInServer(File data, int port) throws IOException {
        answers = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        // Each exchange gets its own thread, so a slow client does not hold up the others.
        server.setExecutor(executor);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD path" of every request so far, in order. */
    public List<String> getRequests() {
        return requests;
    }

    /** Query and body of the statistics uploads so far. */
    public List<String> getUploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestMethod() + " " + path);
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = null;
        } else if (path.equals("/mediation/list/v1")) {
            String pid = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("pid").getAsString();
            JsonElement entry = answers.getAsJsonObject(path).get(pid);
            reply = entry != null ? entry.toString() : "{\"code\":0,\"msg\":\"success\",\"data\":{\"platformList\":[]}}";
        } else if (answers.has(path)) {
            reply = answers.get(path).toString().replace("{server}", url());
        } else {
            uploads.add(exchange.getRequestURI().getRawQuery() + "\n" + body);
            reply = "{\"code\":0,\"msg\":\"success\"}";
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 405 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}

package stubs.stserver;

import com.oppo.acs.log.AcsConstants;
import com.oppo.cmn.base.io.stream.StreamUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stats server, which can't be had here: a small HTTP server on 127.0.0.1.
 * POST /events keeps the events it is sent and answers the success code; GET /configs serves the
 * configs: the server's time and how many event posts it has kept.
 */
public final class StatsServer {
    private final HttpServer server;
    private final List<String> events = new ArrayList<String>();
    private int configRequests;

    public StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/events", this::events);
        server.createContext("/configs", this::configs);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies of the event posts kept so far. */
    public synchronized List<String> events() {
        return new ArrayList<String>(events);
    }

    public synchronized int configRequests() {
        return configRequests;
    }

    private void events(HttpExchange exchange) throws IOException {
        String body = new String(StreamUtil.readBytes(exchange.getRequestBody()), "UTF-8");
        synchronized (this) {
            events.add(body);
        }
        send(exchange, AcsConstants.SUCCESS_CODE_STR);
    }

    private void configs(HttpExchange exchange) throws IOException {
        String configs;
        synchronized (this) {
            configRequests++;
            configs = "{\"time\":" + System.currentTimeMillis() + ",\"eventPosts\":" + events.size() + "}";
        }
        send(exchange, configs);
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

package stubs.adserver;

import com.oppo.cmn.base.io.stream.StreamUtil;
import com.oppo.cmn.tools.zip.GzipUtils;
import com.oppo.mobad.biz.proto.AdRequest;
import com.oppo.mobad.biz.proto.AdResponse;
import com.oppo.mobad.biz.proto.PosInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;

/**
 * Stand-in for the ad server, which can't be had here: a small HTTP server on 127.0.0.1.
 * POST /ads decodes the AdRequest (unzipping it when marked gzip) and answers an AdResponse with
 * one ad for the asked position, or code 1 for a position type it doesn't know; the answer is
 * gzipped when the request accepts gzip. GET /materials/NAME serves the material file an ad names.
 */
public final class AdServer {
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ads", this::ads);
        server.createContext("/materials/", this::material);
        server.start();
    }

    /** The URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void ads(HttpExchange exchange) throws IOException {
        byte[] body = StreamUtil.readBytes(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = GzipUtils.uncompress(body);
        }
        PosInfo pos = AdRequest.ADAPTER.decode(body).posInfo;
        AdResponse.Builder answer = new AdResponse.Builder();
        if (pos == null || pos.posType == null || pos.posType == PosInfo.PosType.UNKNOWN) {
            answer.code(1).msg("unknown position type");
        } else {
            String material = url("/materials/" + pos.posId + "-" + pos.posType.name().toLowerCase() + ".png");
            answer.code(0).msg("ok").ads(Collections.singletonList(new AdResponse.Ad.Builder().materialUrl(material).build()));
        }
        byte[] out = AdResponse.ADAPTER.encode(answer.build());
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            out = GzipUtils.compress(out);
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(exchange, out);
    }

    private void material(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/materials/".length());
        send(exchange, ("material " + name).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

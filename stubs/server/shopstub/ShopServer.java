/*
 * A stand-in for the shop's HTTP server, which can't be had here, for runs and tests on this
 * machine. Uses only the JDK (com.sun.net.httpserver.HttpServer) and Gson 2.10.1.
 *
 * The app POSTs url-encoded forms to SERVER/?/app/<module>/<action>; this server routes on the raw
 * query string and answers {"code","msg","data","count"} JSON (see ShopApi). It also serves
 * /img/placeholder.png (a small generated PNG) and the HTML pages /page/rule and /page/content?id=N.
 * All state is loaded from the data file at start and kept in memory only.
 *
 *   java -cp <classes>:<gson jar> shopstub.ShopServer [port|0] [stubs/server/shop-data.json]
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String dataFile;
    private volatile ShopApi api;
    private final byte[] png;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String data = args.length > 1 ? args[1] : "stubs/server/shop-data.json";
        ShopServer s = start(port, data);
        System.out.println("shop stub on " + s.url());
    }

    /** Loads the data file afresh and serves it on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port, String dataFile) throws IOException {
        return new ShopServer(port, dataFile);
    }

    private ShopServer(int port, String dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.dataFile = dataFile;
        api = new ShopApi(dataFile);
        png = placeholderPng();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.base = url();
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** Drops what the app changed and serves the data file as at start (for tests). */
    public void reset() throws IOException { reset(dataFile); }

    /** Serves another data file from now on, on the same address (for tests). */
    public synchronized void reset(String file) throws IOException {
        ShopApi fresh = new ShopApi(file);
        fresh.base = url();
        api = fresh;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals(ShopApi.IMG)) {
                send(ex, 200, "image/png", png);
                return;
            }
            if (path.startsWith("/page/")) {
                String html;
                synchronized (api) { html = api.page(path.substring(6), form(query)); }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<h3>页面不存在</h3>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject res;
            int status = 200;
            if (query != null && query.startsWith("/app/")) {
                String rest = query.substring(5);
                int amp = rest.indexOf('&');
                String route = amp < 0 ? rest : rest.substring(0, amp);
                while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
                Map<String, String> p = form(amp < 0 ? null : rest.substring(amp + 1));
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                try {
                    synchronized (api) { res = api.call(route, p); }
                } catch (RuntimeException e) {
                    res = ShopApi.ans(500, "服务器错误: " + e, null, 0);
                }
            } else {
                status = 404;
                res = ShopApi.ans(404, "未知接口", null, 0);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** Parses an application/x-www-form-urlencoded text (UTF-8). */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0xE8, 0x4C, 0x3D).getRGB();
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

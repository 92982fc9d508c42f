/*
 * Stand-in for the maker's backend, which can't be had: a plain HTTP server (the JDK's
 * com.sun.net.httpserver) on this machine's loopback address that answers the calls the client code in
 * fi.braretec.shared makes, in the formats that code parses, from its own state: the app secrets, promo
 * codes, settings and lobby instances its config file gives, the tokens it issued, the GCM registrations
 * and receipts and the crash reports it was sent. It knows no purchase: the store stand-in sells nothing.
 * It also serves the files its config names (the promotion's images, which the settings point at).
 *
 * Run:  java stubs/fi/braretec/backend/BackendStandIn.java PORT [stubs/backend.conf]
 * The client reaches it with -Dbackend.port=PORT (MonitorClient.useLocalServer, localBaseUrl).
 * Config file: one entry a line, '#' starts a comment, see stubs/backend.conf.
 */
package fi.braretec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn {
    /** The HTTP code the client takes as "get a new token" (MonitorClient.sendWithRetry: 113 or 502). */
    static final int REFRESH_TOKEN = 502;

    private final HttpServer server;
    private final Map<String, String> secrets = new HashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, Promo> promos = new HashMap<>();
    private final Map<String, List<String>> instances = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();
    private final Map<String, Issued> tokens = new HashMap<>();
    private final Set<String> gcmAccounts = new HashSet<>();
    private final List<String> gcmReceived = new ArrayList<>();
    private final List<String> crashReports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int tokenSeconds = 3600;

    /**
     * Reads the config lines and starts serving on the loopback address; port 0 takes a free port.
     */
    public BackendStandIn(int port, List<String> config) throws IOException {
        for (String line : config) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 7);
            switch (w[0]) {
                case "app": secrets.put(w[1], w[2]); break;
                case "tokenSeconds": tokenSeconds = Integer.parseInt(w[1]); break;
                case "setting": settings.put(w[1], w[2] + "," + line.split("\\s+", 4)[3]); break;
                case "promo": promos.put(w[1], new Promo(LocalDate.parse(w[2]), LocalDate.parse(w[3]),
                        Integer.parseInt(w[4]), Integer.parseInt(w[5]), w[6])); break;
                case "instance": instances.computeIfAbsent(w[1], k -> new ArrayList<>()).add(w[2]); break;
                case "file": files.put(w[1], w[2]); break;
                default: throw new IllegalArgumentException("unknown config entry: " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isGcmRegistered(String account) {
        return gcmAccounts.contains(account);
    }

    /** The ids of the push messages the clients said they received. */
    public synchronized List<String> getGcmReceived() {
        return new ArrayList<>(gcmReceived);
    }

    /** The crash reports sent (BackendVerifier.sendCrashReport: the report's XML). */
    public synchronized List<String> getCrashReports() {
        return new ArrayList<>(crashReports);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
        int code = 200;
        byte[] body = new byte[0];
        try {
            if (path.equals("/rest/auth/newToken")) {
                body = text(newToken(q.get("key"), q.get("data"), q.get("hmac")));
            } else if (files.containsKey(path)) {
                body = Files.readAllBytes(Paths.get(files.get(path)));
                ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
            } else if (!path.startsWith("/rest/monitor/")) {
                code = 404;
            } else if (!validToken(q.get("token"), q.get("client"))) {
                code = REFRESH_TOKEN;
            } else {
                switch (path.substring("/rest/monitor/".length())) {
                    case "service/settings":
                        if (settings.isEmpty()) code = 204; // nothing to send; the client stops asking
                        else body = text(settingsBody());
                        break;
                    case "service/promocode":
                        body = text(promoCode(q.get("c")));
                        break;
                    case "service/gcm":
                        body = text(gcm(q.get("t"), "true".equals(q.get("reg"))));
                        break;
                    case "service/gcmReceived":
                        gcmReceived.add(q.get("m"));
                        body = text("ok");
                        break;
                    case "service/verifypurchase":
                        code = 204; // no such purchase: BackendVerifier.verifyPurchase is false, not asked again
                        break;
                    case "service/crashreport":
                        crashReports.add(URLDecoder.decode(q.get("r"), StandardCharsets.UTF_8));
                        body = text("ok");
                        break;
                    case "service/listinstances":
                        body = serialize(new ArrayList<>(instances.getOrDefault(q.get("region"), Collections.emptyList())));
                        break;
                    default:
                        code = 404;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = new byte[0];
        }
        System.out.println(path + " " + q.getOrDefault("client", q.get("key")) + " -> " + code);
        ex.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** "Ok,TOKEN,SECONDS" when the HMAC of key+data with the app's secret matches, else "Rejected". */
    private String newToken(String key, String data, String hmac) {
        String secret = key == null ? null : secrets.get(key);
        if (secret == null || data == null || !hmac(secret, key + data).equals(hmac)) return "Rejected";
        byte[] b = new byte[16];
        random.nextBytes(b);
        String value = hexBytes(b);
        tokens.put(value, new Issued(key, System.currentTimeMillis() + tokenSeconds * 1000L));
        return "Ok," + value + "," + tokenSeconds;
    }

    private boolean validToken(String token, String client) {
        Issued t = token == null ? null : tokens.get(token);
        if (t == null || !t.client.equals(client)) return false;
        if (t.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            return false;
        }
        return true;
    }

    /**
     * "key,type,HEX;..." with the value as hex encoded UTF-8, as SettingsCache parses it; "$SELF" in a
     * value stands for this stand-in's own address.
     */
    private String settingsBody() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            String[] typeValue = e.getValue().split(",", 2);
            sb.append(e.getKey()).append(',').append(typeValue[0]).append(',')
                    .append(hex(typeValue[1].replace("$SELF", "http://localhost:" + getPort())));
        }
        return sb.toString();
    }

    /** The answers PromoCodes.check tells apart; a valid answer uses up one of the code's uses. */
    private String promoCode(String c) {
        Promo p = c == null ? null : promos.get(c);
        LocalDate today = LocalDate.now();
        if (p == null) return "not found";
        if (today.isBefore(p.from)) return "not started";
        if (today.isAfter(p.until)) return "ended";
        if (p.uses <= 0) return "redeemed";
        p.uses--;
        return "valid," + p.description + "," + p.amount;
    }

    private String gcm(String account, boolean register) {
        if (register) {
            gcmAccounts.add(account);
            return "ok";
        }
        return gcmAccounts.remove(account) ? "ok" : "not registered";
    }

    /** The client sends name=value pairs joined by '&', not URL encoded. */
    private static Map<String, String> params(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(pair.substring(0, i), pair.substring(i + 1));
        }
        return m;
    }

    private static String hmac(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hexBytes(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(b)) {
            out.writeObject(o);
        }
        return b.toByteArray();
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String hex(String s) {
        return hexBytes(text(s));
    }

    private static String hexBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static final class Issued {
        final String client;
        final long expiresAt;

        Issued(String client, long expiresAt) {
            this.client = client;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Promo {
        final LocalDate from, until;
        final int amount;
        final String description;
        int uses;

        Promo(LocalDate from, LocalDate until, int uses, int amount, String description) {
            this.from = from;
            this.until = until;
            this.uses = uses;
            this.amount = amount;
            this.description = description;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: BackendStandIn PORT [CONFIG_FILE]");
            System.exit(2);
        }
        List<String> config = args.length == 2 ? Files.readAllLines(Paths.get(args[1])) : Collections.emptyList();
        BackendStandIn s = new BackendStandIn(Integer.parseInt(args[0]), config);
        System.out.println("backend stand-in on http://localhost:" + s.getPort());
    }
}

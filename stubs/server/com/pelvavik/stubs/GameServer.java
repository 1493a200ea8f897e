// Stand-in for the game's online server, used by tests and local runs. Not the real service.
package com.pelvavik.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {
    private static final int DIFFICULTIES = 6;

    private final HttpServer server;
    private final Map<String, boolean[][]> won = new HashMap<>();
    private final List<JsonObject> levelStats = new ArrayList<>();

    private GameServer(HttpServer server) {
        this.server = server;
    }

    public static GameServer Start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameServer gs = new GameServer(http);
        http.createContext("/", gs::handle);
        http.start();
        return gs;
    }

    public int Port() {
        return server.getAddress().getPort();
    }

    public void Stop() {
        server.stop(0);
    }

    public List<JsonObject> LevelStats() {
        synchronized (this) {
            return new ArrayList<>(levelStats);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String[] parts = ex.getRequestURI().getPath().split("/");
            if (!"POST".equals(ex.getRequestMethod()) || parts.length != 4 || !parts[0].isEmpty()
                    || !"apps".equals(parts[1]) || parts[2].isEmpty()
                    || !("sync".equals(parts[3]) || "levelStat".equals(parts[3]))) {
                send(ex, 404, "");
                return;
            }
            JsonObject body;
            try {
                JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                body = null;
            }
            // A guest's statistics come without a player; a sync needs one.
            boolean noPlayer = body == null || !body.has("player") || body.get("player").isJsonNull();
            if (body == null || (noPlayer && "sync".equals(parts[3]))) {
                send(ex, 400, "");
                return;
            }
            if ("levelStat".equals(parts[3])) {
                synchronized (this) {
                    levelStats.add(body);
                }
                send(ex, 200, "{}");
            } else {
                send(ex, 200, sync(parts[2], body).toString());
            }
        }
    }

    private JsonArray sync(String game, JsonObject body) {
        JsonElement w = body.get("won");
        JsonArray posted = w != null && w.isJsonArray() ? w.getAsJsonArray() : new JsonArray();
        JsonArray result = new JsonArray();
        synchronized (this) {
            boolean[][] union = won.computeIfAbsent(game + "\n" + body.get("player").toString(), k -> new boolean[DIFFICULTIES][0]);
            for (int d = 0; d < DIFFICULTIES; d++) {
                boolean[] bits = unpack(d < posted.size() ? posted.get(d) : null);
                if (bits.length > union[d].length) {
                    union[d] = Arrays.copyOf(union[d], bits.length);
                }
                for (int i = 0; i < bits.length; i++) {
                    union[d][i] |= bits[i];
                }
                result.add(pack(union[d]));
            }
        }
        return result;
    }

    // Alternating run lengths, starting with a run of ones; malformed input counts as empty.
    private static boolean[] unpack(JsonElement e) {
        if (e == null || !e.isJsonArray()) {
            return new boolean[0];
        }
        List<Boolean> bits = new ArrayList<>();
        boolean value = true;
        try {
            for (JsonElement c : e.getAsJsonArray()) {
                int n = c.getAsInt();
                if (n < 0) {
                    return new boolean[0];
                }
                for (int i = 0; i < n; i++) {
                    bits.add(value);
                }
                value = !value;
            }
        } catch (RuntimeException ex) {
            return new boolean[0];
        }
        boolean[] out = new boolean[bits.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bits.get(i);
        }
        return out;
    }

    private static JsonArray pack(boolean[] bits) {
        JsonArray out = new JsonArray();
        boolean value = true;
        int i = 0;
        while (i < bits.length) {
            int n = 0;
            while (i < bits.length && bits[i] == value) {
                n++;
                i++;
            }
            out.add(n);
            value = !value;
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer gs = Start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on http://127.0.0.1:" + gs.Port());
    }
}

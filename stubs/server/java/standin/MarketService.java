package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the quote servers: the goods catalogue (goods.json), the latest quotes (each
 * request moves every price asked for a small random step, as a live feed does), candle history per
 * source, code and period and the day's minute cycle, a random walk seeded by the code and period
 * that ends at the goods' price.
 */
public final class MarketService {

    private final StandInServer server;
    final List<JsonObject> goods = new ArrayList<JsonObject>();
    /** current, open, high, low per goods id */
    private final Map<Integer, double[]> quotes = new HashMap<Integer, double[]>();
    private final Random moves = new Random();

    MarketService(StandInServer server) {
        this.server = server;
        for (JsonElement e : StandInServer.data("goods.json").getAsJsonArray()) {
            goods.add(e.getAsJsonObject());
        }
    }

    void register() {
        server.route("api\\.quotes\\.example/(?:history|minutes)/([^/]+)/([^/]+)/([^/]+)", this::history);
        server.route("api\\.quotes\\.example/special/([^/]+)/(?:history|minutes)/([^/]+)/([^/]+)", this::history);
        server.route("api\\.quotes\\.example/goods", this::goodsOfSource);
        server.route("api\\.quotes\\.example/markets/([\\d,]+)/latest", this::latest);
        server.route("api\\.markets\\.example/markets/(\\d+)/cycle/current", this::cycle);
    }

    private JsonObject goodsById(int id) {
        for (JsonObject g : goods) {
            if (g.get("id").getAsInt() == id) {
                return g;
            }
        }
        return null;
    }

    private Response goodsOfSource(Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : goods) {
            if (g.get("source").getAsString().equals(r.param("source"))) {
                list.add(g);
            }
        }
        return StandInServer.json(StandInServer.obj("code", 0, "data", list));
    }

    /** Moves the quote of g one step and returns it as the feed sends it. */
    synchronized Map<String, Object> quote(JsonObject g) {
        double price = g.get("price").getAsDouble();
        double[] q = quotes.get(g.get("id").getAsInt());
        if (q == null) {
            q = new double[]{price, price, price, price};
            quotes.put(g.get("id").getAsInt(), q);
        }
        // The price moves on each call rather than with time, so two requests a moment apart give
        // two different quotes, and an id listed twice in one request moves twice.
        q[0] = round(q[0] + price * 0.001 * (0.5 + moves.nextDouble()) * (moves.nextBoolean() ? 1 : -1));
        q[2] = Math.max(q[2], q[0]);
        q[3] = Math.min(q[3], q[0]);
        double spread = g.get("spread").getAsDouble();
        return StandInServer.obj("createTime", System.currentTimeMillis(), "openPrice", q[1], "highPrice", q[2], "lowPrice", q[3],
                "currentPrice", q[0], "closePrice", price, "sellDotDiff", 0, "buyDotDiff", spread, "goods", g);
    }

    private Response latest(Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : r.groups.get(0).split(",")) {
            JsonObject g = goodsById(Integer.parseInt(id));
            if (g != null) {
                list.add(quote(g));
            }
        }
        return StandInServer.json(StandInServer.obj("code", 0, "data", list));
    }

    /** The day's one-minute points, newest first; with cycleId only those after it. */
    private Response cycle(Request r) {
        JsonObject g = goodsById(Integer.parseInt(r.groups.get(0)));
        List<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
        if (g != null) {
            int limit = r.param("limit") == null ? 240 : Math.min(240, Integer.parseInt(r.param("limit")));
            long after = r.param("cycleId") == null ? -1 : Long.parseLong(r.param("cycleId"));
            for (Map<String, Object> candle : candles(g, 1, "min1", limit)) {
                if ((Long) candle.get("id") > after) {
                    points.add(0, candle);
                }
            }
        }
        return StandInServer.json(points);
    }

    JsonObject goods(String source, String code) {
        for (JsonObject g : goods) {
            if (g.get("source").getAsString().equals(source)
                    && (g.get("code").getAsString().equals(code) || g.get("customCode").getAsString().equals(code))) {
                return g;
            }
        }
        return null;
    }

    /** Minutes in a period name: min1, 5, 15, 30, 1h, 4h, 1d, currentDay. */
    static int minutes(String period) {
        if (period.equals("currentDay")) {
            return 1;
        }
        String p = period.startsWith("min") ? period.substring(3) : period;
        if (p.endsWith("h")) {
            return Integer.parseInt(p.substring(0, p.length() - 1)) * 60;
        }
        if (p.endsWith("d")) {
            return Integer.parseInt(p.substring(0, p.length() - 1)) * 1440;
        }
        return Integer.parseInt(p.endsWith("m") ? p.substring(0, p.length() - 1) : p);
    }

    private Response history(Request r) {
        JsonObject g = goods(r.groups.get(0), r.groups.get(1));
        if (g == null) {
            return StandInServer.json(new ArrayList<Object>());
        }
        return StandInServer.json(candles(g, minutes(r.groups.get(2)), r.groups.get(2), 240));
    }

    /**
     * count candles of the period, oldest first, the last one ending now; the walk runs backwards
     * from the goods' price so the series meets the current quote.
     */
    static List<Map<String, Object>> candles(JsonObject g, int periodMinutes, String period, int count) {
        double price = g.get("price").getAsDouble();
        double step = price * 0.0015 * Math.sqrt(periodMinutes);
        Random random = new Random((g.get("customCode").getAsString() + period).hashCode());
        long periodMillis = periodMinutes * 60000L;
        long last = System.currentTimeMillis() / periodMillis * periodMillis;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        double close = price;
        for (int i = 0; i < count; i++) {
            double open = close + (random.nextDouble() - 0.5) * step;
            double high = Math.max(open, close) + random.nextDouble() * step / 2;
            double low = Math.min(open, close) - random.nextDouble() * step / 2;
            long time = last - i * periodMillis;
            list.add(0, StandInServer.obj("id", time / periodMillis, "Open", round(open), "High", round(high),
                    "Low", round(low), "Close", round(close), "UpdateTime", time / 1000));
            close = open;
        }
        return list;
    }

    static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }
}

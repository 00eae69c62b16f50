package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the content servers: home news and the economic calendar, the news feeds and their
 * articles, strategies, activities, live rooms and video rooms (content.json, times relative to
 * now), web pages, pictures (one solid square per name) and the app's APK.
 */
public final class ContentService {

    private final StandInServer server;
    private final JsonObject content = StandInServer.data("content.json").getAsJsonObject();

    ContentService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("mobile\\.example/news/portal/important/list", r -> success(page(list("portal"), r, "count")));
        server.route("api\\.host-one\\.example/news/portal/important/(\\d+)", r -> one(list("portal"), "id", r.groups.get(0)));
        server.route("mobile\\.example/news/predict/list", r -> success(page(calendar(r.param("date")), r, "count")));
        server.route("api\\.host-one\\.example/news/predict/detail", r -> one(calendar(r.param("date")), "id", r.param("id")));
        server.route("api\\.wallstreetcn\\.com/apiv1/news-list\\.json", r -> StandInServer.json(
                r.param("spid") != null ? timed(content.getAsJsonArray("top"), true) : offsetPage(timed(content.getAsJsonArray("global"), true), r)));
        server.route("api\\.wallstreetcn\\.com/apiv1/livenews-list-v2\\.json", r -> StandInServer.json(offsetPage(timed(content.getAsJsonArray("lives"), false), r)));
        server.route("mobile\\.news(?:feed)?\\.example/news/v2/category/(oil|foreign)/list",
                r -> success(page(timed(content.getAsJsonObject("headlines").getAsJsonArray(r.groups.get(0)), true), r, "count")));
        server.route("mobile\\.newsfeed\\.example/news/professional/list", r -> success(page(timed(content.getAsJsonArray("professional"), true), r, "count")));
        server.route("mobile\\.news(?:api)?\\.example/news/(?:v2/category|important)/(\\d+)", this::article);
        server.route("mobile\\.newsfeed\\.example/news/strategy/list", r -> success(page(timedStrategies(), r, "count")));
        server.route("mobile\\.example/news/activity/list", r -> success(content.getAsJsonArray("activities")));
        server.route("api\\.liverooms\\.example/liverooms", r -> StandInServer.json(content.getAsJsonArray("rooms")));
        server.route("api\\.liverooms\\.example/liverooms/(\\d+)", this::room);
        server.route("mobile\\.example/live/liveVideo/list", r -> StandInServer.json(content.getAsJsonArray("videos")));
        server.route("api\\.quotes\\.example/start/pic/(\\d+)", r -> StandInServer.json(StandInServer.obj("code", 0, "data",
                StandInServer.obj("url", "http://img.quotes.example/start/" + r.groups.get(0) + ".png", "updatedTime", "1"))));
        // Every .png or .jpg path on any host answers 200 with a generated square. So the bytes
        // never match a real picture, and a name the real servers lack still gets an image rather
        // than a not-found status.
        server.route("[^/]+/.*\\.(?:png|jpg)", r -> picture(r.host + r.path));
        server.route("[^/]+/.*\\.apk", r -> new Response(200, apk(), "application/vnd.android.package-archive"));
        // Any .html path answers 200 with a page that holds only its own host and path, whether or
        // not such a page exists on the real server.
        server.route("[^/]+/.*\\.html", r -> new Response(200, ("<html><body><h1>" + r.host + r.path + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
    }

    private JsonArray list(String name) {
        JsonArray items = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (JsonElement e : content.getAsJsonArray(name)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String time = format.format(new Date(System.currentTimeMillis() - item.get("minutesAgo").getAsLong() * 60000));
            item.addProperty("sourceCreateTime", time);
            item.addProperty("createTime", time);
            items.add(item);
        }
        return items;
    }

    /** The calendar rows of one day, yyyy-MM-dd; dayOffset in the data counts from today. */
    private JsonArray calendar(String date) {
        JsonArray rows = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : content.getAsJsonArray("calendar")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String day = format.format(new Date(System.currentTimeMillis() + row.get("dayOffset").getAsLong() * 86400000L));
            if (day.equals(date)) {
                row.addProperty("ztDate", day);
                rows.add(row);
            }
        }
        return rows;
    }

    /** News items with node_created (seconds) from minutesAgo, as a number or as text. */
    private JsonArray timed(JsonArray source, boolean numeric) {
        JsonArray items = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : source) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            long millis = System.currentTimeMillis() - item.get("minutesAgo").getAsLong() * 60000;
            if (numeric) {
                item.addProperty("node_created", millis / 1000);
            } else {
                item.addProperty("node_created", String.valueOf(millis / 1000));
            }
            item.addProperty("createTime", format.format(new Date(millis)));
            items.add(item);
        }
        return items;
    }

    private JsonArray timedStrategies() {
        JsonArray items = timed(content.getAsJsonArray("strategies"), true);
        for (JsonElement e : items) {
            e.getAsJsonObject().addProperty("article_date", e.getAsJsonObject().get("createTime").getAsString());
        }
        return items;
    }

    /** startPos and a page size parameter, as the mobile feeds take them. */
    private static JsonArray page(JsonArray all, Request r, String sizeName) {
        int start = r.param("startPos") == null ? 0 : Integer.parseInt(r.param("startPos"));
        int size = r.param(sizeName) == null ? 10 : Integer.parseInt(r.param(sizeName));
        return slice(all, start, size);
    }

    /** offset and limit, as the wallstreetcn feeds take them. */
    private static JsonArray offsetPage(JsonArray all, Request r) {
        int start = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int size = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        return slice(all, start, size);
    }

    private static JsonArray slice(JsonArray all, int start, int size) {
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static Response success(Object data) {
        return StandInServer.json(StandInServer.obj("success", true, "data", data));
    }

    private static Response one(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return success(e);
            }
        }
        return StandInServer.json(StandInServer.obj("success", false, "errorInfo", "没有这条数据"));
    }

    /** An article from any news feed, by nid. */
    private Response article(Request r) {
        List<JsonArray> feeds = new ArrayList<JsonArray>();
        feeds.add(content.getAsJsonArray("global"));
        feeds.add(content.getAsJsonArray("top"));
        feeds.add(content.getAsJsonArray("professional"));
        for (Map.Entry<String, JsonElement> e : content.getAsJsonObject("headlines").entrySet()) {
            feeds.add(e.getValue().getAsJsonArray());
        }
        for (JsonArray feed : feeds) {
            for (JsonElement e : timed(feed, true)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("idStr").getAsString().equals(r.groups.get(0))) {
                    return success(StandInServer.obj("title", item.get("node_title").getAsString(), "name", item.get("author").getAsString(),
                            "created", item.get("createTime").getAsString(), "body", item.get("content").getAsString(),
                            "file_managed_file_usage_uri", item.get("file_managed_file_usage_uri").getAsString()));
                }
            }
        }
        return StandInServer.json(StandInServer.obj("success", false, "errorInfo", "没有这篇文章"));
    }

    private Response room(Request r) {
        JsonArray rooms = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("roomid").getAsString().equals(r.groups.get(0))) {
                rooms.add(e);
            }
        }
        return StandInServer.json(rooms);
    }

    /** A 64×64 PNG of one colour taken from the picture's name. */
    static Response picture(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, out.toByteArray(), "image/png");
    }

    /** The bytes served as the app's APK: a stand-in, not an installable package. */
    static byte[] apk() {
        byte[] bytes = new byte[64 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }
}

// Stub endpoints of banners, weather and messages: carousel banners by ad position, current weather and its 3-day forecast by city, push messages' unread count, list and detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers from the fixed banner-weather-message.json seed held in memory; read flags set on
 * messages last only as long as this process.
 */
class BannerWeatherMessageApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final JsonObject seed;

    private BannerWeatherMessageApi(JsonObject seed) {
        this.seed = seed;
    }

    static void register(StubServer s) {
        JsonObject seed = StubData.json("/banner-weather-message.json");
        BannerWeatherMessageApi api = new BannerWeatherMessageApi(seed);
        s.get("/tongplatform/common/generalconfig/v1/carousels/list", api::carousels);
        s.get("/tongplatform/common/generalconfig/v1/carousels/search-by-position", api::carousels);
        s.post("/tongplatform/common/third-party-extranet/v1/weather/app/now", api::weatherNow);
        s.post("/tongplatform/common/third-party-extranet/v1/weather/app/details", api::weatherDetails);
        s.get("/tongplatform/common/message/v1/message/unread-count", api::unreadCount);
        s.get("/tongplatform/common/message/v1/message/detail/{id}", api::messageDetail);
        s.post("/tongplatform/common/message/v1/message/list", api::messageList);
    }

    /** ?positionId= -> the position's online banners (status 1) in their sort order; pictures are served by this server. */
    private Object carousels(Req req) {
        String positionId = req.param("positionId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("carousels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("positionId").getAsString().equals(positionId) && c.get("status").getAsInt() == 1) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject c : found) {
            JsonObject o = c.deepCopy();
            o.remove("positionId");
            o.remove("sort");
            o.remove("status");
            String pic = o.get("picUrl").getAsString();
            o.addProperty("picUrl", pic.startsWith("/") ? req.baseUrl + pic : pic);
            out.add(o);
        }
        return out;
    }

    /** The city's seed weather; a name without its trailing 市 also matches. */
    private JsonObject city(Req req) {
        String location = req.json().has("location") ? req.json().get("location").getAsString().trim() : "";
        JsonObject weather = seed.getAsJsonObject("weather");
        String name = weather.has(location) ? location : location + "市";
        if (location.isEmpty() || !weather.has(name)) {
            throw new Req.ApiError(40401, "暂无该城市的天气");
        }
        // The weather figures are the seed's fixed values for the city, the same on every request
        // and every day, with no live weather source behind them.
        JsonObject c = weather.getAsJsonObject(name).deepCopy();
        c.addProperty("name", name);
        c.addProperty("picUrl", req.baseUrl + c.get("picUrl").getAsString());
        return c;
    }

    /** Body {location} -> {location: {name}, now: {text, temperature, picUrl}}. */
    private Object weatherNow(Req req) {
        JsonObject c = city(req);
        JsonObject location = new JsonObject();
        location.addProperty("name", c.get("name").getAsString());
        JsonObject now = new JsonObject();
        now.addProperty("text", c.get("text").getAsString());
        now.addProperty("temperature", c.get("temperature").getAsString());
        now.addProperty("picUrl", c.get("picUrl").getAsString());
        JsonObject out = new JsonObject();
        out.add("location", location);
        out.add("now", now);
        return out;
    }

    /** Body {location} -> {weekStr (1 = Monday), today, daily: 3 days from today with date yyyy-MM-dd and weekDay}. */
    private Object weatherDetails(Req req) {
        JsonObject c = city(req);
        JsonArray days = c.getAsJsonArray("daily");
        LocalDate date = LocalDate.now();
        JsonObject first = days.get(0).getAsJsonObject();
        JsonObject today = new JsonObject();
        today.addProperty("temperature", c.get("temperature").getAsString());
        today.addProperty("text_day", first.get("text").getAsString());
        today.addProperty("text_night", c.get("textNight").getAsString());
        today.addProperty("high", first.get("high").getAsString());
        today.addProperty("low", first.get("low").getAsString());
        today.addProperty("dayMiniPicUrl", c.get("picUrl").getAsString());
        JsonArray daily = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            // Only the dates follow the server's clock; the highs and lows come unchanged from the
            // seed's daily list.
            LocalDate day = date.plusDays(i);
            JsonObject o = new JsonObject();
            o.addProperty("date", day.toString());
            o.addProperty("weekDay", WEEK[day.getDayOfWeek().getValue() - 1]);
            o.addProperty("high", d.get("high").getAsString());
            o.addProperty("low", d.get("low").getAsString());
            o.addProperty("dayPicUrl", c.get("picUrl").getAsString());
            daily.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("weekStr", String.valueOf(date.getDayOfWeek().getValue()));
        out.add("today", today);
        out.add("daily", daily);
        return out;
    }

    /** The caller's unread messages. */
    private Object unreadCount(Req req) {
        int count = 0;
        for (JsonObject m : messagesOf(req)) {
            if (!m.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** {pageNo, pageSize} -> that page of the caller's messages {id, title, content, time, read}, newest first. */
    private Object messageList(Req req) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : messagesOf(req)) {
            JsonObject o = m.deepCopy();
            o.remove("phone");
            mine.add(o);
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
        JsonObject body = req.json();
        int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        return StubData.page(mine, pageNo, pageSize);
    }

    /** One of the caller's messages {id, title, content}; reading it marks it read. */
    private Object messageDetail(Req req) {
        for (JsonObject m : messagesOf(req)) {
            if (m.get("id").getAsString().equals(req.path("id"))) {
                m.addProperty("read", true);
                JsonObject out = new JsonObject();
                out.addProperty("id", m.get("id").getAsString());
                out.addProperty("title", m.get("title").getAsString());
                out.addProperty("content", m.get("content").getAsString());
                return out;
            }
        }
        throw new Req.ApiError(40402, "消息不存在");
    }

    /** The signed-in caller's messages (the seed's own objects, so marking one read sticks). */
    private List<JsonObject> messagesOf(Req req) {
        String phone = req.requireUser().get("phone").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}

// Stand-in backend endpoints of the government affairs home, search and nearby parking, on gov-search-parking.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GovSearchParkingApi {
    private final JsonObject seed;

    private GovSearchParkingApi() {
        seed = StubData.json("/gov-search-parking.json");
    }

    static void register(StubServer s) {
        GovSearchParkingApi a = new GovSearchParkingApi();
        s.get("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend", a::recommend);
        s.post("/tongplatform/business/content/v1/site-info/list", a::sites);
        s.post("/tongplatform/business/content/v1/site-info/home/list", a::parkingLots);
        s.get("/tongplatform/common/generalconfig/v1/keywords/getKeyword", a::keyword);
        s.get("/tongplatform/common/generalconfig/v1/keywords/listHotKeywords", a::hotKeywords);
        s.post("/tongplatform/support/service/v1/service/list-prefix-keyword", a::prefix);
        s.post("/tongplatform/support/service/v1/service/list-search", r -> a.search(r, r.data.seed().getAsJsonArray("services")));
        s.post("/tongplatform/business/content/v1/article/search", r -> a.search(r, a.seed.getAsJsonArray("articles")));
        s.post("/tongplatform/projects/nanyang/v1/convenient-service/item-list", r -> a.search(r, a.seed.getAsJsonArray("matters")));
    }

    private JsonArray at(String group, String positionId) {
        JsonElement e = positionId == null ? null : seed.getAsJsonObject(group).get(positionId);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** ?positionId= -> [{id, name, resourceRecommendList [{name, resourceId, categoryId, picPath}]}]. */
    private Object recommend(Req r) {
        if (!seed.getAsJsonObject("recommend").has(String.valueOf(r.param("positionId")))) {
            throw Req.NEXT;
        }
        JsonArray out = new JsonArray();
        for (JsonElement c : at("recommend", r.param("positionId"))) {
            JsonObject category = c.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement id : category.getAsJsonArray("services")) {
                JsonObject s = r.data.service(id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("name", s.get("name").getAsString());
                item.addProperty("resourceId", id.getAsString());
                item.addProperty("categoryId", category.get("id").getAsString());
                item.addProperty("picPath", s.get("iconUrl").getAsString());
                items.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("id", category.get("id"));
            o.add("name", category.get("name"));
            o.add("resourceRecommendList", items);
            out.add(o);
        }
        return out;
    }

    /** Body {positionId}: the service sites of that position. */
    private Object sites(Req r) {
        return at("sites", str(r.json(), "positionId"));
    }

    /** Body {location: "lat,lng", positionId}: that position's lots, nearest first, each with its distance in metres. */
    private Object parkingLots(Req r) {
        String[] loc = String.valueOf(str(r.json(), "location")).split(",");
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(loc[0]);
            lng = Double.parseDouble(loc[1]);
        } catch (RuntimeException e) {
            throw new Req.ApiError(400, "定位信息有误");
        }
        List<JsonObject> lots = new ArrayList<>();
        for (JsonElement e : at("parkingLots", str(r.json(), "positionId"))) {
            JsonObject lot = e.getAsJsonObject().deepCopy();
            lot.addProperty("distance", Math.round(distance(lat, lng,
                    lot.get("latitude").getAsDouble(), lot.get("longitude").getAsDouble())));
            lots.add(lot);
        }
        lots.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        return lots;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject keywords(Req r) {
        String positionId = r.param("positionId");
        JsonElement e = positionId == null ? null : seed.getAsJsonObject("keywords").get(positionId);
        return e == null ? null : e.getAsJsonObject();
    }

    /** ?positionId= -> {keyword}: the search bar's hint. */
    private Object keyword(Req r) {
        JsonObject k = keywords(r);
        if (k == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("keyword", k.get("keyword"));
        return o;
    }

    /** ?positionId= -> the hot words. */
    private Object hotKeywords(Req r) {
        JsonObject k = keywords(r);
        return k == null ? new JsonArray() : k.get("hot");
    }

    /** Body {prefix}: names of the services that start with it. */
    private Object prefix(Req r) {
        String prefix = str(r.json(), "prefix");
        JsonArray out = new JsonArray();
        if (prefix == null || prefix.isEmpty()) {
            return out;
        }
        for (JsonElement e : r.data.seed().getAsJsonArray("services")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            if (name.startsWith(prefix)) {
                out.add(name);
            }
        }
        return out;
    }

    /** Body {keyword, pageNo, pageSize}: the rows whose name / title / remark contain the keyword, one page. */
    private Object search(Req r, JsonArray rows) {
        JsonObject body = r.json();
        String keyword = str(body, "keyword");
        int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        List<JsonObject> hits = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                if (contains(o, "name", keyword) || contains(o, "title", keyword) || contains(o, "remark", keyword)) {
                    JsonObject hit = new JsonObject();
                    for (String k : new String[]{"id", "name", "title", "remark", "url"}) {
                        if (o.has(k)) {
                            hit.add(k, o.get(k));
                        }
                    }
                    hits.add(hit);
                }
            }
        }
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return hits.subList(Math.min(from, hits.size()), Math.min(from + pageSize, hits.size()));
    }

    private static boolean contains(JsonObject o, String key, String keyword) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().contains(keyword.trim());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

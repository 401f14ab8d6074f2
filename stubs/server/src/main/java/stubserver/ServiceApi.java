// Stub endpoints of the services: home services per position, all categories, app recommendations, service topics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ServiceApi {
    private static final String S = "/tongplatform/support/service/v1/";

    private final StubData data;
    private final JsonObject topics;
    // positionId|phone -> the service ids saved as that user's home services
    private final Map<String, List<String>> homes = new HashMap<>();

    private ServiceApi(StubData data) {
        this.data = data;
        JsonObject extra = StubData.json("/service.json");
        data.seed().getAsJsonArray("categories").addAll(extra.getAsJsonArray("categories"));
        data.seed().getAsJsonArray("services").addAll(extra.getAsJsonArray("services"));
        topics = extra.getAsJsonObject("topics");
    }

    static void register(StubServer s) {
        ServiceApi a = new ServiceApi(s.data());
        s.get(S + "service/access-support-service/{id}", s::accessService);
        s.post(S + "service/list-index-service", a::homeServices);
        s.post(S + "service/list-home-service", a::homeServices);
        s.post(S + "service/list-all-category-service", a::allCategories);
        s.post(S + "service/save-home-service", a::saveHome);
        s.get(S + "application-recommend/list-resource-category-recommend", a::appRecommend);
        s.get(S + "service-topic/list-topic-module", a::topic);
    }

    private static String key(Req req, String positionId) {
        JsonObject u = req.user();
        return positionId + "|" + (u == null ? "" : u.get("phone").getAsString());
    }

    private static JsonObject view(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "url", "iconUrl", "categoryId", "remark"}) {
            o.add(k, s.get(k));
        }
        return o;
    }

    /** Body {positionId, pageSize}: the caller's home services there (all services until saved), at most pageSize. */
    private Object homeServices(Req req) {
        JsonObject body = req.json();
        List<String> ids = homes.get(key(req, body.has("positionId") ? body.get("positionId").getAsString() : ""));
        int max = body.has("pageSize") ? body.get("pageSize").getAsInt() : 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : data.seed().getAsJsonArray("services")) {
            if (ids == null && (max <= 0 || out.size() < max)) {
                out.add(view(e.getAsJsonObject()));
            }
        }
        for (int i = 0; ids != null && i < ids.size() && (max <= 0 || i < max); i++) {
            out.add(view(data.service(ids.get(i))));
        }
        return out;
    }

    /** Every category with its services [{id, name, serviceList}]. */
    private Object allCategories(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.seed().getAsJsonArray("categories")) {
            out.add(category(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        JsonArray list = new JsonArray();
        for (JsonObject s : data.servicesOfCategory(c.get("id").getAsString())) {
            list.add(view(s));
        }
        o.add("serviceList", list);
        return o;
    }

    /** Body {id: "a,b,c", positionId}: saves the caller's home services in that order. */
    private Object saveHome(Req req) {
        JsonObject body = req.json();
        String ids = body.has("id") ? body.get("id").getAsString() : "";
        List<String> list = new ArrayList<>(Arrays.asList(ids.split(",")));
        for (String id : list) {
            if (data.service(id) == null) {
                throw new Req.ApiError(10002, "服务不存在或已下线");
            }
        }
        homes.put(key(req, body.get("positionId").getAsString()), list);
        return true;
    }

    /** ?positionId= -> the categories there as app groups [{name, displayed, listStyle, applicationRecommendList}]. */
    private Object appRecommend(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : data.categoriesOfPosition(String.valueOf(req.param("positionId")))) {
            JsonObject o = new JsonObject();
            o.add("name", c.get("name"));
            o.addProperty("displayed", 1);
            o.addProperty("listStyle", 2);
            JsonArray apps = new JsonArray();
            for (JsonObject s : data.servicesOfCategory(c.get("id").getAsString())) {
                JsonObject a = new JsonObject();
                a.add("resourceId", s.get("id"));
                a.add("name", s.get("name"));
                a.add("picPath", s.get("iconUrl"));
                apps.add(a);
            }
            o.add("applicationRecommendList", apps);
            out.add(o);
        }
        return out;
    }

    /** ?id= -> the groups of a service topic [{id, name, type, displayed, showMore, serviceList}]. */
    private Object topic(Req req) {
        JsonArray groups = topics.getAsJsonArray(String.valueOf(req.param("id")));
        if (groups == null) {
            throw new Req.ApiError(10003, "专题不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject o = category(data.category(g.getAsJsonObject().get("categoryId").getAsString()));
            o.add("type", g.getAsJsonObject().get("type"));
            o.addProperty("displayed", 1);
            o.addProperty("showMore", true);
            out.add(o);
        }
        return out;
    }
}

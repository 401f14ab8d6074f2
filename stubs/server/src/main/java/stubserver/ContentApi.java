// Stand-in backend endpoints for content: recommended news, headlines, image-text recommendations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves news, headlines and image-text resources from the content.json seed, read once at
 * construction and never written back to the file.
 */
final class ContentApi {
    private static final String CONTENT = "/tongplatform/business/content/v1/article-recomm";
    private static final String CONFIG = "/tongplatform/common/generalconfig/v1";
    private static final int RECOMMENDED = 4;

    private final JsonObject seed;
    private final StubData data;

    private ContentApi(StubData data) {
        this.data = data;
        this.seed = StubData.json("/content.json");
    }

    static void register(StubServer s) {
        ContentApi a = new ContentApi(s.data());
        s.get(CONTENT + "/list-index-category", a::newsCategories);
        s.post(CONTENT + "/list-index-article", a::categoryArticles);
        s.get(CONTENT + "/{id}", a::article);
        s.get(CONFIG + "/headlines/list", a::headlines);
        s.post(CONFIG + "/headlines/list-by-lastdate", a::allHeadlines);
        s.get(CONFIG + "/resource-recommend/list-resource-category-recommend", a::imageTextCategories);
        s.post(CONFIG + "/resource-recommend/list-resource-recommend", a::categoryResources);
    }

    /** ?positionId= -> the news categories of that position, each with its first articles (pinned, then newest). */
    private Object newsCategories(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("newsCategories")) {
            if (req.param("positionId") != null && c.getAsJsonArray("positionIds").contains(JsonParser.parseString(req.param("positionId")))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                o.add("showMore", c.get("showMore"));
                o.add("articleList", StubData.page(articles(c.get("id").getAsString()), 1, RECOMMENDED));
                out.add(o);
            }
        }
        return out;
    }

    /** {id: categoryId, pageNo, pageSize} -> that page of the category's articles. */
    private Object categoryArticles(Req req) {
        JsonObject body = req.json();
        String id = str(body, "id");
        if (id == null || find("newsCategories", id) == null) {
            throw new Req.ApiError(10801, "资讯分类不存在");
        }
        return StubData.page(articles(id), num(body, "pageNo", 1), num(body, "pageSize", 10));
    }

    /** The whole article, its content included; each read counts once. */
    private Object article(Req req) {
        JsonObject a = find("articles", req.path("id"));
        if (a == null) {
            throw new Req.ApiError(10802, "文章不存在或已下线");
        }
        // The count is raised on the seed object itself, so it grows across requests but starts
        // again from the seed's value when the process restarts.
        a.addProperty("accessCount", num(a, "accessCount", 0) + 1);
        return withType(a.deepCopy());
    }

    /** ?positionId= -> the headlines of that position, pinned first, then newest. */
    private Object headlines(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : list("headlines")) {
            if (h.get("positionId").getAsString().equals(req.param("positionId"))) {
                out.add(h);
            }
        }
        out.sort(PINNED_THEN_NEWEST);
        return out;
    }

    /** {pageNo, pageSize} -> that page of all headlines, newest first. */
    private Object allHeadlines(Req req) {
        JsonObject body = req.json();
        List<JsonObject> all = list("headlines");
        all.sort(Comparator.comparing((JsonObject h) -> h.get("date").getAsString()).reversed());
        return StubData.page(all, num(body, "pageNo", 1), num(body, "pageSize", 20));
    }

    /** ?positionId= -> the image-text categories of that position, each with its first `limit` resources. */
    private Object imageTextCategories(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("imageTextCategories")) {
            if (c.get("positionId").getAsString().equals(req.param("positionId"))) {
                List<JsonObject> resources = resources(c);
                int limit = num(c, "limit", resources.size());
                JsonObject o = c.deepCopy();
                o.remove("resources");
                o.remove("limit");
                o.addProperty("more", resources.size() > limit);
                o.add("resourceRecommendList", StubData.page(resources, 1, limit));
                out.add(o);
            }
        }
        return out;
    }

    /** {categoryId, pageNo, pageSize} -> that page of all the category's resources. */
    private Object categoryResources(Req req) {
        JsonObject body = req.json();
        JsonObject c = find("imageTextCategories", str(body, "categoryId"));
        if (c == null) {
            throw new Req.ApiError(10803, "推荐分类不存在");
        }
        return StubData.page(resources(c), num(body, "pageNo", 1), num(body, "pageSize", 10));
    }

    /** A resource naming a serviceId takes the service's name, remark and url from the service list. */
    private List<JsonObject> resources(JsonObject category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : category.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject service = r.has("serviceId") ? data.service(r.get("serviceId").getAsString()) : null;
            if (service != null) {
                r.addProperty("name", str(service, "name"));
                r.addProperty("remark", str(service, "remark"));
                r.addProperty("url", str(service, "url"));
                r.addProperty("picPath", str(service, "iconUrl"));
                r.addProperty("resourceId", str(service, "id"));
                r.addProperty("resourceType", 1);
            } else if (r.has("serviceId")) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    /** The category's articles without their content, pinned first, then newest. */
    private List<JsonObject> articles(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("articles")) {
            if (a.get("categoryId").getAsString().equals(categoryId)) {
                JsonObject o = withType(a.deepCopy());
                o.remove("content");
                out.add(o);
            }
        }
        out.sort(PINNED_THEN_NEWEST);
        return out;
    }

    private static final Comparator<JsonObject> PINNED_THEN_NEWEST = Comparator
            .comparing((JsonObject o) -> !(o.has("hasSetTop") && o.get("hasSetTop").getAsBoolean()))
            .thenComparing(o -> o.has("date") ? o.get("date").getAsString() : o.get("publishTimeStr").getAsString(),
                    Comparator.reverseOrder());

    private static JsonObject withType(JsonObject article) {
        if (!article.has("type")) {
            article.addProperty("type", 1);
        }
        return article;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject o : list(name)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }
}

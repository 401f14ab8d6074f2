// Stub endpoint of the main screen's web tab: its page of services.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WebTabApi {

    private WebTabApi() {
    }

    static void register(StubServer s) {
        s.get("/h5/services", WebTabApi::servicesPage);
    }

    /** The web tab's page: every service category with its services. */
    private static Object servicesPage(Req req) {
        StubData data = req.data;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>办事</title></head><body>");
        for (JsonElement c : data.seed().getAsJsonArray("categories")) {
            String id = c.getAsJsonObject().get("id").getAsString();
            html.append("<h3>").append(c.getAsJsonObject().get("name").getAsString()).append("</h3><ul>");
            for (JsonObject svc : data.servicesOfCategory(id)) {
                html.append("<li><a href=\"").append(svc.get("url").getAsString()).append("\">")
                        .append(svc.get("name").getAsString()).append("</a></li>");
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        return new Req.Raw(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}

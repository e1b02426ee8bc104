/*
 * Part of the partner API stand-in (see PartnerApiServer): the promotion articles from
 * stubs/server/data/articles.json (images as Base64 in image_url and image_url_detail). Each article
 * is published in some places (slide, feed, popup): GET articles lists the feed, GET articles/home
 * the places asked for, GET articles/<id>?type=<place> one article, and POST articles/viewcontent
 * counts the views of an article.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Articles {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String BASE = "/v1/pm/articles";

    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<Integer, Integer> views = new ConcurrentHashMap<>();
    private final Accounts accounts;

    Articles(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement article : server.data("articles.json").getAsJsonObject().getAsJsonArray("articles")) {
            JsonObject a = article.getAsJsonObject().deepCopy();
            a.addProperty("create_date", System.currentTimeMillis() - a.remove("daysAgo").getAsLong() * DAY);
            articles.add(a);
            server.route(BASE + "/" + a.get("id").getAsInt(), request -> one(request, a));
        }
        server.route(BASE, request -> list(request, false));
        server.route(BASE + "/home", request -> list(request, true));
        server.route(BASE + "/viewcontent", this::viewContent);
    }

    /** How often the article was opened (viewcontent). */
    public int views(int id) {
        return views.getOrDefault(id, 0);
    }

    private static boolean placed(JsonObject article, String place) {
        for (JsonElement p : article.getAsJsonArray("places")) {
            if (p.getAsString().equals(place)) return true;
        }
        return false;
    }

    private static JsonObject wire(JsonObject article) {
        JsonObject out = article.deepCopy();
        out.remove("places");
        return out;
    }

    /** The feed (the plain list) or, for home, the places asked with =Y; "popup" is always sent, with no image when none is published. */
    private JsonElement list(PartnerApiServer.Request request, boolean home) {
        boolean signedIn = accounts.userOf(request) != null;
        JsonObject out = PartnerApiServer.reply(signedIn ? "SUCCESS" : "UNAUTHORIZED");
        JsonObject popup = new JsonObject();
        popup.addProperty("id", 0);
        popup.addProperty("image_url", "");
        JsonArray found = new JsonArray();
        for (JsonObject article : signedIn ? articles : new ArrayList<JsonObject>()) {
            for (String place : new String[] {"feed", "slide"}) {
                if ((home ? "Y".equals(request.query.get(place)) : place.equals("feed")) && placed(article, place)) {
                    found.add(wire(article));
                    break;
                }
            }
            if (placed(article, "popup")) popup = wire(article);
        }
        out.add("popup", popup);
        out.add("articles", found);
        return out;
    }

    /** One article, when it is published where the type says. */
    private JsonElement one(PartnerApiServer.Request request, JsonObject article) {
        if (accounts.userOf(request) == null) {
            return PartnerApiServer.reply("UNAUTHORIZED");
        }
        String type = request.param("type");
        if (type == null || !placed(article, type)) {
            return PartnerApiServer.reply("NOT_FOUND");
        }
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("article", wire(article));
        return out;
    }

    private JsonElement viewContent(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return PartnerApiServer.reply("UNAUTHORIZED");
        }
        String id = request.param("articleId");
        for (JsonObject article : articles) {
            if (article.get("id").getAsString().equals(id) && placed(article, String.valueOf(request.param("type")))) {
                views.merge(article.get("id").getAsInt(), 1, Integer::sum);
                return PartnerApiServer.reply("SUCCESS");
            }
        }
        return PartnerApiServer.reply("NOT_FOUND");
    }
}

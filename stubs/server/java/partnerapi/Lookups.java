/*
 * Part of the partner API stand-in (see PartnerApiServer): the lookup lists under /lk/ from
 * stubs/server/data/lookups.json (prefixes, genders, corporate titles, countries with Thailand
 * first, provinces → districts → sub-districts → post codes), and manageAddr, which splits an
 * address text (a Thai ID card's, '#'-separated or not) into its parts by finding the province,
 * district and sub-district names of that data in it. Each call needs a signed-in user's token.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Lookups {
    private static final Pattern ROAD = Pattern.compile("(?:ถนน|ถ\\.)\\s*(\\S+)");
    private static final Pattern ZIP = Pattern.compile("(?<!\\d)\\d{5}(?!\\d)");

    private final Accounts accounts;
    private final JsonObject data;

    Lookups(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        this.data = server.data("lookups.json").getAsJsonObject();
        route(server, "getGender", r -> data.getAsJsonArray("genders"));
        route(server, "getPersonalPrefix", r -> data.getAsJsonArray("personalPrefixes"));
        route(server, "getTitleCorporate", r -> data.getAsJsonArray("titleCorporate"));
        route(server, "getCountries", r -> data.getAsJsonArray("countries"));
        route(server, "getProvinces", r -> rows(data.getAsJsonArray("provinces")));
        route(server, "getDistricts", r -> rows(children(data.getAsJsonArray("provinces"), r.param("province"), "districts")));
        route(server, "getSubDistricts", r -> rows(children(allDistricts(), r.param("district"), "subDistricts")));
        route(server, "getProvinceCode", this::postCodes);
        route(server, "manageAddr", this::manageAddr);
    }

    private void route(PartnerApiServer server, String name, Function<PartnerApiServer.Request, JsonElement> handler) {
        server.route("/lk/" + name, request -> accounts.userOf(request) == null ? Accounts.failure("UNAUTHORIZED") : handler.apply(request));
    }

    /** code and desc_t of each entry (without its children). */
    private static JsonArray rows(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject row = new JsonObject();
            row.add("code", e.getAsJsonObject().get("code"));
            row.add("desc_t", e.getAsJsonObject().get("desc_t"));
            out.add(row);
        }
        return out;
    }

    private static JsonObject byCode(JsonArray entries, String code) {
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray children(JsonArray entries, String code, String key) {
        JsonObject parent = byCode(entries, code);
        return parent == null ? new JsonArray() : parent.getAsJsonArray(key);
    }

    private JsonArray allDistricts() {
        JsonArray out = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("provinces")) out.addAll(p.getAsJsonObject().getAsJsonArray("districts"));
        return out;
    }

    /** The post codes of a sub-district, when it lies in the given district. */
    private JsonElement postCodes(PartnerApiServer.Request request) {
        JsonObject sub = byCode(children(allDistricts(), request.param("district"), "subDistricts"), request.param("subdistricts"));
        JsonArray out = new JsonArray();
        if (sub != null) {
            for (JsonElement zip : sub.getAsJsonArray("postal_code")) {
                JsonObject row = new JsonObject();
                row.add("postal_code", zip);
                out.add(row);
            }
        }
        return out;
    }

    /** The entry whose name occurs last in text before end (the longest name on a tie), or null. */
    private static JsonObject lastNamed(JsonArray entries, String text, int end, int[] at) {
        JsonObject found = null;
        for (JsonElement e : entries) {
            String name = e.getAsJsonObject().get("desc_t").getAsString();
            int i = text.lastIndexOf(name, end - name.length());
            if (i >= 0 && (found == null || i > at[0] || (i == at[0] && name.length() > found.get("desc_t").getAsString().length()))) {
                found = e.getAsJsonObject();
                at[0] = i;
            }
        }
        return found;
    }

    private JsonElement manageAddr(PartnerApiServer.Request request) {
        String text = request.param("address") == null ? "" : request.param("address").replace('#', ' ').replaceAll("\\s+", " ").trim();
        JsonObject out = new JsonObject();
        int[] at = {text.length()};
        JsonObject province = lastNamed(data.getAsJsonArray("provinces"), text, text.length(), at);
        JsonObject district = province == null ? null : lastNamed(province.getAsJsonArray("districts"), text, at[0], at);
        JsonObject sub = district == null ? null : lastNamed(district.getAsJsonArray("subDistricts"), text, at[0], at);
        if (sub == null) {
            out.addProperty("lineAddr", text);
            return out;
        }
        String head = text.substring(0, at[0]).replaceAll("(ตำบล|แขวง|ต\\.)\\s*$", "").trim();
        Matcher road = ROAD.matcher(head);
        if (road.find()) {
            out.addProperty("road", road.group(1));
            head = (head.substring(0, road.start()) + head.substring(road.end())).replaceAll("\\s+", " ").trim();
        }
        Matcher zip = ZIP.matcher(text);
        out.addProperty("lineAddr", head);
        out.addProperty("tumbol", sub.get("desc_t").getAsString());
        out.addProperty("amphur", district.get("desc_t").getAsString());
        out.addProperty("province", province.get("desc_t").getAsString());
        out.addProperty("zipCode", zip.find() ? zip.group() : sub.getAsJsonArray("postal_code").get(0).getAsString());
        return out;
    }
}

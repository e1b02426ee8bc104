/*
 * Part of the partner API stand-in (see PartnerApiServer): the main (postpaid) packages and their
 * add-ons from stubs/server/data/packages.json.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Packages {
    private final JsonObject data;

    Packages(PartnerApiServer server, Accounts accounts) {
        data = server.data("packages.json").getAsJsonObject();
        server.route("/lk/getPackageMain", request -> {
            JsonArray out = new JsonArray();
            if (accounts.userOf(request) != null) {
                for (JsonElement main : data.getAsJsonArray("main")) {
                    if (main.getAsJsonObject().get("serviceClass").getAsString().equals(request.param("serviceClass"))) {
                        out.add(main);
                    }
                }
            }
            return out;
        });
        server.route("/lk/getPackageSo", request -> {
            JsonObject addOns = data.getAsJsonObject("addOns");
            String main = request.param("po");
            return accounts.userOf(request) != null && main != null && addOns.has(main) ? addOns.get(main) : new JsonArray();
        });
    }

    /** Whether the code is a main package. */
    public boolean isMain(String code) {
        for (JsonElement main : data.getAsJsonArray("main")) {
            if (main.getAsJsonObject().get("code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }
}

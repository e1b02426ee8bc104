/*
 * Part of the partner API stand-in (see PartnerApiServer): the card-type lookups, the Thai ID
 * check digit and the block/blacklist check of the card selection step, from
 * stubs/server/data/card-checks.json.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CardChecks {
    private final JsonObject data;
    private final Accounts accounts;

    CardChecks(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        data = server.data("card-checks.json").getAsJsonObject();
        server.route("/lk/getPersonalCardType", request -> lookup(request, "personalCardTypes"));
        server.route("/lk/getIdTypeCorporate", request -> lookup(request, "corporateIdTypes"));
        server.route("/v1/pm/partner/checkDigit", this::checkDigit);
        server.route("/v1/pm/catcdb/block_blacklist_verify", this::blacklist);
    }

    /** True when id is 13 digits whose last is the Thai ID check digit of the first 12. */
    public static boolean validThaiId(String id) {
        if (id == null || !id.matches("\\d{13}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (id.charAt(i) - '0') * (13 - i);
        }
        return (11 - sum % 11) % 10 == id.charAt(12) - '0';
    }

    private JsonElement lookup(PartnerApiServer.Request request, String list) {
        return accounts.userOf(request) == null ? Accounts.failure("UNAUTHORIZED") : data.getAsJsonArray(list).deepCopy();
    }

    private JsonElement checkDigit(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.addProperty("result", String.valueOf(validThaiId(request.param("identificationNumber"))));
        return out;
    }

    private JsonElement blacklist(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        String id = request.param("identificationNumber");
        JsonArray blocks = new JsonArray();
        String reason = "";
        for (JsonElement entry : data.getAsJsonArray("blacklist")) {
            JsonObject e = entry.getAsJsonObject();
            if (e.get("identificationNumber").getAsString().equals(id)) {
                JsonObject block = new JsonObject();
                block.add("code", e.get("code"));
                blocks.add(block);
                reason = e.get("reason").getAsString();
            }
        }
        JsonObject out = PartnerApiServer.reply(blocks.size() > 0 ? "FAILED" : "SUCCESS");
        out.addProperty("status", blocks.size() > 0 ? "FAILED" : "SUCCESS");
        out.addProperty("errMsg", reason);
        out.add("errCode", null);
        out.add("customer_block", blocks);
        return out;
    }
}

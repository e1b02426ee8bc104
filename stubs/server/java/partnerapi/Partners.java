/*
 * Part of the partner API stand-in (see PartnerApiServer): the partner shops from
 * stubs/server/data/partners.json with their credit (partnerMast), and the rule that a sale partner
 * sells inside its shop's area (validateLocation). Top-ups change the credit through deduct.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Partners {
    private final Map<String, JsonObject> partners = new HashMap<>();
    private final Accounts accounts;

    Partners(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement partner : server.data("partners.json").getAsJsonObject().getAsJsonArray("partners")) {
            JsonObject p = partner.getAsJsonObject().deepCopy();
            partners.put(p.get("partnerId").getAsString(), p);
        }
        server.route("/v2/pm/partner/partnerMast", this::partnerMast);
        server.route("/v1/pm/orderMgr/validateLocation", this::validateLocation);
    }

    /** The partner's available credit, or null for an unknown partner. */
    public synchronized Double credit(String partnerId) {
        JsonObject partner = partners.get(partnerId);
        return partner == null ? null : partner.get("creditAvailable").getAsDouble();
    }

    /** Takes the amount from the partner's credit; false when the partner is unknown or the credit is short. */
    public synchronized boolean deduct(String partnerId, double amount) {
        Double credit = credit(partnerId);
        if (credit == null || amount <= 0 || amount > credit) {
            return false;
        }
        partners.get(partnerId).addProperty("creditAvailable", credit - amount);
        return true;
    }

    private synchronized JsonElement partnerMast(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonArray found = new JsonArray();
        JsonObject partner = partners.get(String.valueOf(request.param("partnerId")));
        if (partner != null) {
            JsonObject row = new JsonObject();
            row.add("partnerId", partner.get("partnerId"));
            row.add("partnerName", partner.get("partnerName"));
            row.add("creditAvailable", partner.get("creditAvailable"));
            row.add("creditLimit", partner.get("creditLimit"));
            found.add(row);
        }
        JsonObject out = PartnerApiServer.reply(found.size() > 0 ? "SUCCESS" : "NOT_FOUND");
        out.add("partnerMast", found);
        return out;
    }

    private synchronized JsonElement validateLocation(PartnerApiServer.Request request) {
        JsonObject user = accounts.userOf(request);
        if (user == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonObject out = new JsonObject();
        JsonObject partner = partners.get(user.getAsJsonObject("account").get("psaPartnerId").getAsString());
        double latitude = Double.parseDouble(request.param("latitude"));
        double longitude = Double.parseDouble(request.param("longtitude"));
        if (partner == null) {
            out.addProperty("status", "SUCCESS");
            out.addProperty("isAllow", true);
            return out;
        }
        JsonObject area = partner.getAsJsonObject("area");
        boolean unknown = latitude == 0 && longitude == 0;
        boolean inside = latitude >= area.get("minLatitude").getAsDouble() && latitude <= area.get("maxLatitude").getAsDouble()
                && longitude >= area.get("minLongitude").getAsDouble() && longitude <= area.get("maxLongitude").getAsDouble();
        out.addProperty("status", inside ? "SUCCESS" : "FAILED");
        out.addProperty("isAllow", inside || unknown);
        out.addProperty("code", inside ? "0" : unknown ? "LOCATION_UNKNOWN" : "OUT_OF_AREA");
        String message = inside ? "" : unknown ? "ไม่สามารถระบุตำแหน่งได้ กรุณาตรวจสอบ GPS"
                : "ตำแหน่งปัจจุบันอยู่นอกพื้นที่ขายของร้าน (" + area.get("name").getAsString() + ")";
        out.addProperty("message", message);
        out.addProperty("displayMessage", message);
        return out;
    }
}

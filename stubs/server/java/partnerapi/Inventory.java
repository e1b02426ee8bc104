/*
 * Part of the partner API stand-in (see PartnerApiServer): the SIM inventory from
 * stubs/server/data/inventory.json. StatusResource searches it; SoldResource and
 * SoldResourceCompletedToday list what the signed-in user has sold, in progress or completed today.
 * An order (SubmitReq) marks its SIM sold through markSold.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class Inventory {
    /** Batch statuses of a registration that is complete. */
    static final List<String> COMPLETE = Arrays.asList("1001", "1009", "1011");
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<JsonObject> sims = new ArrayList<>();
    private final Accounts accounts;

    Inventory(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement sim : server.data("inventory.json").getAsJsonObject().getAsJsonArray("sims")) {
            JsonObject s = sim.getAsJsonObject().deepCopy();
            if (s.has("soldDaysAgo")) {
                s.addProperty("soldDate", System.currentTimeMillis() - s.remove("soldDaysAgo").getAsLong() * DAY);
            }
            sims.add(s);
        }
        server.route("/v1/pm/invent/StatusResource", this::statusResource);
        server.route("/v1/pm/invent/SoldResource", request -> sold(request, false));
        server.route("/v1/pm/invent/SoldResourceCompletedToday", request -> sold(request, true));
    }

    /** The SIM with this number, or null. */
    public synchronized JsonObject find(String mdn) {
        return sims.stream().filter(s -> s.get("mdn").getAsString().equals(mdn)).findFirst().orElse(null);
    }

    /** Copies of the SIMs sold so far (with soldBy, soldDate and batchStatus). */
    public synchronized List<JsonObject> sold() {
        List<JsonObject> out = new ArrayList<>();
        sims.stream().filter(s -> s.has("soldBy")).forEach(s -> out.add(s.deepCopy()));
        return out;
    }

    /** Takes an available SIM out of the inventory as sold by the user; false when it is not available. */
    public synchronized boolean markSold(String mdn, String userId, String batchStatus) {
        JsonObject sim = find(mdn);
        if (sim == null || !"AVL".equals(sim.get("status").getAsString())) {
            return false;
        }
        sim.addProperty("status", "SOLD");
        sim.addProperty("soldBy", userId);
        sim.addProperty("soldDate", System.currentTimeMillis());
        sim.addProperty("batchStatus", batchStatus);
        return true;
    }

    private synchronized JsonElement statusResource(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        String mdn = request.param("mdn");
        String iccid = request.param("iccid");
        String status = request.param("status");
        JsonArray found = new JsonArray();
        for (JsonObject sim : sims) {
            if ((mdn != null || iccid != null)
                    && (mdn == null || sim.get("mdn").getAsString().equals(mdn))
                    && (iccid == null || sim.get("iccid").getAsString().equals(iccid))
                    && (status == null || sim.get("status").getAsString().equals(status))) {
                JsonObject row = sim.deepCopy();
                row.remove("soldBy");
                row.remove("batchStatus");
                found.add(row);
            }
        }
        JsonObject mast = new JsonObject();
        mast.add("invtMast", found);
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("inventoryMastResponse", mast);
        return out;
    }

    private synchronized JsonElement sold(PartnerApiServer.Request request, boolean completedToday) {
        JsonObject user = accounts.userOf(request);
        if (user == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        String userId = user.getAsJsonObject("account").get("userId").getAsString();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray rows = new JsonArray();
        sims.stream()
                .filter(s -> userId.equals(s.has("soldBy") ? s.get("soldBy").getAsString() : null))
                .filter(s -> completedToday
                        ? COMPLETE.contains(s.get("batchStatus").getAsString()) && s.get("soldDate").getAsLong() >= today
                        : !COMPLETE.contains(s.get("batchStatus").getAsString()))
                .sorted(Comparator.comparingLong((JsonObject s) -> s.get("soldDate").getAsLong()).reversed())
                .forEach(s -> {
                    JsonObject row = new JsonObject();
                    row.add("mdn", s.get("mdn"));
                    row.add("refOrderDate", s.get("soldDate"));
                    row.add("refBatchStatus", s.get("batchStatus"));
                    rows.add(row);
                });
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        if (rows.size() > 0) {
            // With nothing sold the reply carries no invtMast, which the app shows as "no numbers".
            out.add("invtMast", rows);
        }
        return out;
    }
}

/*
 * Part of the partner API stand-in (see PartnerApiServer): the partner's reports. summary_rp06_prepost
 * counts, per month, the prepaid (service class 150) and postpaid (110) SIMs that the partner's users
 * sold (the inventory's sold SIMs, soldBy mapped to its partner through accounts.json), added to the
 * earlier months in stubs/server/data/reports.json. getMyComissionReport gives, per month, the
 * activate commission (the data file's rate per service class times those counts) plus the month's
 * top-up and USSD commissions from the data file.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Reports {
    static final String PREPAID = "150";
    static final String POSTPAID = "110";

    private final Accounts accounts;
    private final Inventory inventory;
    private final JsonObject data;
    private final Map<String, String> partnerOfUser = new HashMap<>();

    Reports(PartnerApiServer server, Accounts accounts, Inventory inventory) {
        this.accounts = accounts;
        this.inventory = inventory;
        data = server.data("reports.json").getAsJsonObject();
        for (JsonElement user : server.data("accounts.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject account = user.getAsJsonObject().getAsJsonObject("account");
            partnerOfUser.put(account.get("userId").getAsString(), account.get("psaPartnerId").getAsString());
        }
        server.route("/v1/pm/partner/report/summary_rp06_prepost", this::summary);
        server.route("/v1/pm/commission/getMyComissionReport", this::commission);
    }

    /** The partner's months, oldest first: sold SIM counts per service class and the data file's top-up and USSD amounts. */
    private Map<YearMonth, JsonObject> months(String partnerId) {
        Map<YearMonth, JsonObject> months = new TreeMap<>();
        YearMonth now = YearMonth.now();
        for (JsonElement partner : data.getAsJsonArray("partners")) {
            if (partner.getAsJsonObject().get("partnerId").getAsString().equals(partnerId)) {
                for (JsonElement month : partner.getAsJsonObject().getAsJsonArray("months")) {
                    JsonObject m = month.getAsJsonObject();
                    JsonObject row = month(months, now.minusMonths(m.get("monthsAgo").getAsLong()));
                    row.addProperty(PREPAID, row.get(PREPAID).getAsInt() + m.get("prepaid").getAsInt());
                    row.addProperty(POSTPAID, row.get(POSTPAID).getAsInt() + m.get("postpaid").getAsInt());
                    row.addProperty("topup", m.get("topup").getAsDouble());
                    row.addProperty("ussd", m.get("ussd").getAsDouble());
                }
            }
        }
        for (JsonObject sim : inventory.sold()) {
            String serviceClass = sim.get("serviceClass").getAsString();
            if (partnerId.equals(partnerOfUser.get(sim.get("soldBy").getAsString())) && (PREPAID.equals(serviceClass) || POSTPAID.equals(serviceClass))) {
                JsonObject row = month(months, YearMonth.from(Instant.ofEpochMilli(sim.get("soldDate").getAsLong()).atZone(ZoneId.systemDefault())));
                row.addProperty(serviceClass, row.get(serviceClass).getAsInt() + 1);
            }
        }
        if (!months.isEmpty()) {
            // every month from the first one to this one, so that the months follow each other
            for (YearMonth m = months.keySet().iterator().next(); !m.isAfter(now); m = m.plusMonths(1)) {
                month(months, m);
            }
        }
        return months;
    }

    private static JsonObject month(Map<YearMonth, JsonObject> months, YearMonth month) {
        return months.computeIfAbsent(month, m -> {
            JsonObject row = new JsonObject();
            row.addProperty(PREPAID, 0);
            row.addProperty(POSTPAID, 0);
            row.addProperty("topup", 0.0);
            row.addProperty("ussd", 0.0);
            return row;
        });
    }

    private String partnerOf(PartnerApiServer.Request request) {
        JsonObject user = accounts.userOf(request);
        return user == null ? null : user.getAsJsonObject("account").get("psaPartnerId").getAsString();
    }

    /** Two items a month, oldest month first: PREPAID then POSTPAID. */
    private JsonElement summary(PartnerApiServer.Request request) {
        String partnerId = partnerOf(request);
        if (partnerId == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonArray items = new JsonArray();
        months(partnerId).forEach((month, row) -> {
            items.add(item(month, row.get(PREPAID).getAsInt(), "PREPAID", "เติมเงิน"));
            items.add(item(month, row.get(POSTPAID).getAsInt(), "POSTPAID", "รายเดือน"));
        });
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("items", items);
        return out;
    }

    private static JsonObject item(YearMonth month, int total, String descE, String descT) {
        JsonObject item = new JsonObject();
        item.addProperty("total", total);
        item.addProperty("month", String.valueOf(month.getMonthValue()));
        item.addProperty("year", String.valueOf(month.getYear()));
        item.addProperty("desc_e", descE);
        item.addProperty("desc_t", descT);
        return item;
    }

    /** One row a month, newest month first. */
    private JsonElement commission(PartnerApiServer.Request request) {
        String partnerId = partnerOf(request);
        if (partnerId == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonObject rates = data.getAsJsonObject("commissionRates");
        JsonArray rows = new JsonArray();
        months(partnerId).forEach((month, row) -> {
            double activate = row.get(PREPAID).getAsInt() * rates.get(PREPAID).getAsDouble()
                    + row.get(POSTPAID).getAsInt() * rates.get(POSTPAID).getAsDouble();
            double topup = row.get("topup").getAsDouble();
            double ussd = row.get("ussd").getAsDouble();
            JsonObject out = new JsonObject();
            out.addProperty("report_month", month.getMonthValue());
            out.addProperty("report_year", month.getYear());
            out.addProperty("grand_total", activate + topup + ussd);
            out.addProperty("total_comm_my_activate", activate);
            out.addProperty("total_comm_my_topup", topup);
            out.addProperty("total_comm_my_ussd", ussd);
            rows.add(out);
        });
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("MyCommissionReport", newestFirst);
        return out;
    }
}

/*
 * Part of the partner API stand-in (see PartnerApiServer): top-up from a shop's credit. The amounts
 * offered come from stubs/server/data/topup.json (lookUpCreditMaster, by transType); topUpMoney
 * takes the amount from the caller's own shop credit (Partners.deduct) and records the transaction.
 * The carrier's top-up gateway is not reachable from here: a top-up counts as delivered, unless
 * gatewayTimesOut is set, when the answer is the real server's for a gateway that did not answer
 * (errMsg "timeout", nothing deducted).
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TopUp {
    /** The top-ups done, as recorded. */
    public final List<JsonObject> transactions = new CopyOnWriteArrayList<>();
    public volatile boolean gatewayTimesOut;
    private final JsonArray creditMaster;
    private final PartnerApiServer server;

    TopUp(PartnerApiServer server) {
        this.server = server;
        creditMaster = server.data("topup.json").getAsJsonObject().getAsJsonArray("creditMaster");
        server.route("/v2/pm/topup/lookUpCreditMaster", this::lookUpCreditMaster);
        server.route("/v2/pm/topup/topUpMoney", this::topUpMoney);
    }

    private JsonArray amounts(String transType) {
        JsonArray found = new JsonArray();
        for (JsonElement row : creditMaster) {
            if (row.getAsJsonObject().get("transType").getAsString().equals(transType)) {
                found.add(row);
            }
        }
        return found;
    }

    private JsonElement lookUpCreditMaster(PartnerApiServer.Request request) {
        if (server.accounts.userOf(request) == null) {
            return refusal("UNAUTHORIZED", "กรุณาเข้าสู่ระบบใหม่");
        }
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("result", amounts(String.valueOf(request.param("transType"))));
        return out;
    }

    private synchronized JsonElement topUpMoney(PartnerApiServer.Request request) {
        JsonObject user = server.accounts.userOf(request);
        if (user == null) {
            return refusal("UNAUTHORIZED", "กรุณาเข้าสู่ระบบใหม่");
        }
        String partnerId = request.param("partnerId");
        String mdn = request.param("mdn");
        String amount = request.param("topUpAmount");
        if (partnerId == null || !partnerId.equals(user.getAsJsonObject("account").get("psaPartnerId").getAsString())
                || server.partners.credit(partnerId) == null) {
            return refusal("PARTNER_NOT_FOUND", "ไม่พบข้อมูลร้านค้า");
        }
        if (mdn == null || !mdn.matches("0[689][0-9]{8}")) {
            return refusal("INVALID_MDN", "เบอร์โทรศัพท์ไม่ถูกต้อง");
        }
        boolean offered = false;
        for (JsonElement row : amounts("2")) {
            offered |= row.getAsJsonObject().get("amount").getAsString().equals(amount);
        }
        if (!offered) {
            return refusal("INVALID_AMOUNT", "จำนวนเงินไม่ถูกต้อง");
        }
        if (gatewayTimesOut) {
            return refusal("GATEWAY_TIMEOUT", "timeout");
        }
        if (!server.partners.deduct(partnerId, Integer.parseInt(amount))) {
            return refusal("INSUFFICIENT_CREDIT", "เครดิตคงเหลือไม่พอสำหรับการเติมเงิน");
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", 900001 + transactions.size());
        transaction.addProperty("partnerId", Integer.parseInt(partnerId));
        transaction.addProperty("mdn", mdn);
        transaction.addProperty("topUpAmount", Integer.parseInt(amount));
        transaction.addProperty("transactionDate", request.param("transactionDate"));
        transaction.addProperty("createBy", user.getAsJsonObject("account").get("userId").getAsString());
        transactions.add(transaction);
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("transactionId", transaction.get("transactionId"));
        out.add("partnerId", transaction.get("partnerId"));
        out.addProperty("creditAvailable", server.partners.credit(partnerId));
        return out;
    }

    private static JsonObject refusal(String code, String description) {
        JsonObject out = PartnerApiServer.reply("FAIL");
        out.addProperty("errCode", code);
        out.addProperty("errMsg", description);
        return out;
    }
}

/*
 * Part of the partner API stand-in (see PartnerApiServer): SIM registration orders (SubmitReq).
 * An order is checked (a signed-in user, the customer's required fields, a SIM that is available
 * and of the order's service class, a main package for postpaid, at least one document), stored,
 * and its SIM marked sold, so that SIM status, the tab badges and the reports show it.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Orders {
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final Accounts accounts;
    private final Inventory inventory;
    private final Packages packages;

    Orders(PartnerApiServer server, Accounts accounts, Inventory inventory, Packages packages) {
        this.accounts = accounts;
        this.inventory = inventory;
        this.packages = packages;
        server.route("/v1/pm/order/SubmitReq", this::submit);
    }

    private JsonElement submit(PartnerApiServer.Request request) {
        JsonObject user = accounts.userOf(request);
        if (user == null) {
            return refused("401", "UNAUTHORIZED");
        }
        JsonObject order = request.json;
        if (order == null || !text(order, "custType").matches("[12]") || text(order, "custIdCard").isEmpty()
                || text(order, "custFullName").isBlank() || text(order, "custFullName").contains("null")) {
            return refused("E01", "ข้อมูลลูกค้าไม่ครบถ้วน");
        }
        JsonArray details = order.has("ordDetail") ? order.getAsJsonArray("ordDetail") : new JsonArray();
        JsonObject detail = details.size() > 0 ? details.get(0).getAsJsonObject() : new JsonObject();
        JsonObject sim = inventory.find(text(detail, "mdn"));
        if (sim == null || !"AVL".equals(text(sim, "status")) || !text(sim, "serviceClass").equals(text(order, "serviceClass"))) {
            return refused("E02", "หมายเลขนี้ไม่พร้อมใช้งาน");
        }
        if ("110".equals(text(order, "serviceClass")) && !packages.isMain(text(detail, "po"))) {
            return refused("E03", "ไม่ได้เลือกแพ็กเกจหลัก");
        }
        JsonObject customer = order.has("custMast") ? order.getAsJsonObject("custMast") : new JsonObject();
        if (!customer.has("custDocAttach") || customer.getAsJsonArray("custDocAttach").size() == 0) {
            return refused("E04", "ไม่มีเอกสารแนบ");
        }
        String userId = user.getAsJsonObject("account").get("userId").getAsString();
        if (!inventory.markSold(text(detail, "mdn"), userId, "Y".equals(text(order, "completeFlag")) ? "1001" : "1000")) {
            return refused("E02", "หมายเลขนี้ไม่พร้อมใช้งาน");
        }
        orders.add(order);
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.addProperty("errCode", "0");
        out.addProperty("errMsg", "");
        out.addProperty("orderId", "ORD" + (100000 + orders.size()));
        return out;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static JsonObject refused(String code, String message) {
        JsonObject out = PartnerApiServer.reply("FAILED");
        out.addProperty("errCode", code);
        out.addProperty("errMsg", message);
        return out;
    }
}

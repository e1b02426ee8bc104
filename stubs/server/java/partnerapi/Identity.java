/*
 * Part of the partner API stand-in (see PartnerApiServer): the subscriber identity register behind
 * indentityZoneInquiry and indentityZoneModify, with the subscribers of
 * stubs/server/data/identities.json (phone number, id card, individual, address, verified/permit flags).
 * A modify that passes the checks stores the new individual and address and marks the subscriber
 * verified and permitted in zone 1, so a later inquiry shows it verified. Addresses are checked
 * against the province/district/sub-district/post code tree of stubs/server/data/lookups.json.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Identity {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** Subscribers by phone number (mdn). */
    public final Map<String, JsonObject> subscribers = new ConcurrentHashMap<>();
    private final JsonArray provinces;
    private final Accounts accounts;

    Identity(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement s : server.data("identities.json").getAsJsonObject().getAsJsonArray("subscribers")) {
            subscribers.put(s.getAsJsonObject().get("mdn").getAsString(), s.getAsJsonObject().deepCopy());
        }
        provinces = server.data("lookups.json").getAsJsonObject().getAsJsonArray("provinces");
        server.route("/v1/pm/catcdb/indentityZoneInquiry", this::inquiry);
        server.route("/v1/pm/catcdb/indentityZoneModify", this::modify);
    }

    private static JsonObject answer(String respMsg, String errCode, String message, JsonObject header) {
        JsonObject out = PartnerApiServer.reply(respMsg);
        out.addProperty("errCode", errCode);
        out.addProperty("errMsg", "SUCCESS".equals(respMsg) ? "" : message);
        out.addProperty("response_code", errCode.isEmpty() ? "200" : errCode);
        out.addProperty("response_message", message);
        out.addProperty("response_date", System.currentTimeMillis());
        out.addProperty("intId", UUID.randomUUID().toString());
        out.addProperty("cdb_transaction_id", UUID.randomUUID().toString());
        if (header != null && header.has("request_id")) {
            out.add("extId", header.get("request_id"));
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString().trim();
    }

    /** The request's header when it is the given service of the signed-in user on the app's channel, else null. */
    private JsonObject header(PartnerApiServer.Request request, String serviceId) {
        JsonObject user = accounts.userOf(request);
        JsonObject header = request.json == null || !request.json.has("header") ? null : request.json.getAsJsonObject("header");
        if (user == null || header == null || !serviceId.equals(text(header, "service_id")) || !"PM-Mobile".equals(text(header, "channel"))
                || !text(user.getAsJsonObject("account"), "userId").equals(text(header, "user_id"))) {
            return null;
        }
        return header;
    }

    /** Thai id card number: 13 digits, the last one the check digit of the first twelve. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{13}")) return false;
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (id.charAt(i) - '0') * (13 - i);
        return (11 - sum % 11) % 10 == id.charAt(12) - '0';
    }

    private synchronized JsonElement inquiry(PartnerApiServer.Request request) {
        JsonObject header = header(request, "IDENTITY-ZONE-INQUIRY");
        if (header == null) {
            return answer("ERROR", "401", "ไม่ได้รับอนุญาต กรุณาเข้าสู่ระบบใหม่", null);
        }
        JsonObject body = request.json.has("request_message") ? request.json.getAsJsonObject("request_message") : null;
        String mdn = text(body, "mdn");
        String idCard = text(body, "id_card_number");
        if (!mdn.matches("0\\d{9}") || !validIdCard(idCard)) {
            return answer("ERROR", "400", "เลขบัตรประชาชนหรือเบอร์โทรศัพท์ไม่ถูกต้อง", header);
        }
        JsonObject subscriber = subscribers.get(mdn);
        if (subscriber == null) {
            return answer("ERROR", "404", "ไม่พบเบอร์โทรศัพท์นี้ในระบบ", header);
        }
        JsonObject customer = subscriber.getAsJsonObject("customer");
        if (!idCard.equals(text(customer, "id_card_number"))) {
            return answer("ERROR", "ID_MISMATCH", "เลขบัตรประชาชนไม่ตรงกับผู้ถือเบอร์โทรศัพท์", header);
        }
        boolean verified = subscriber.get("verified_identity").getAsBoolean();
        boolean permitted = subscriber.get("is_permit_zone1").getAsBoolean();
        JsonObject out = verified && permitted ? answer("SUCCESS", "", "ยืนยันตัวตนเรียบร้อยแล้ว", header)
                : answer(verified ? "NOT_PERMITTED" : "NOT_VERIFIED", "", "เบอร์โทรศัพท์นี้ยังไม่ได้ลงทะเบียนยืนยันตัวตน", header);
        JsonObject items = subscriber.deepCopy();
        JsonObject individual = customer.getAsJsonObject("individual");
        items.addProperty("customer_full_name", text(individual, "first_name") + " " + text(individual, "last_name"));
        items.addProperty("zone", 1);
        out.add("response_items", items);
        return out;
    }

    /** What is wrong with the individual, or null. */
    private static String checkIndividual(JsonObject individual) {
        if (text(individual, "first_name").isEmpty() || text(individual, "last_name").isEmpty()) {
            return "first_name/last_name";
        }
        try {
            LocalDate born = LocalDateTime.parse(text(individual, "date_of_birth"), DATE).toLocalDate();
            return born.isAfter(LocalDate.now().minusYears(15)) ? "date_of_birth: under 15" : null;
        } catch (DateTimeParseException e) {
            return "date_of_birth";
        }
    }

    private static JsonObject child(JsonArray list, String codeOrName) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (codeOrName.equals(text(o, "code")) || codeOrName.equals(text(o, "desc_t"))) return o;
        }
        return null;
    }

    /** What is wrong with the address, or null: house number, and province → district → sub-district → post code of the lookups. */
    private String checkAddress(JsonObject address) {
        if (text(address, "house_number").isEmpty()) return "house_number";
        JsonObject province = child(provinces, text(address, "province"));
        if (province == null) return "province";
        JsonObject district = child(province.getAsJsonArray("districts"), text(address, "district"));
        if (district == null) return "district";
        JsonObject sub = child(district.getAsJsonArray("subDistricts"), text(address, "subdistrict"));
        if (sub == null) return "subdistrict";
        for (JsonElement code : sub.getAsJsonArray("postal_code")) {
            if (code.getAsString().equals(text(address, "postal_code"))) return null;
        }
        return "postal_code";
    }

    /** What is wrong with the documents, or null: an ID card image (82) and a face photo (6), each a Base64 JPEG. */
    private static String checkDocuments(JsonArray documents) {
        for (int type : new int[] {82, 6}) {
            boolean found = false;
            for (JsonElement e : documents == null ? new JsonArray() : documents) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("document_type_lkp") && d.get("document_type_lkp").getAsInt() == type) {
                    try {
                        byte[] image = Base64.getDecoder().decode(text(d, "document_image"));
                        found = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
                    } catch (IllegalArgumentException notBase64) {
                        found = false;
                    }
                }
            }
            if (!found) return "document " + type;
        }
        return null;
    }

    private synchronized JsonElement modify(PartnerApiServer.Request request) {
        JsonObject header = header(request, "IDENTITY-ZONE-MODIFY");
        if (header == null) {
            return answer("ERROR", "401", "ไม่ได้รับอนุญาต กรุณาเข้าสู่ระบบใหม่", null);
        }
        String subscrNo = request.param("service_subscr_no");
        JsonObject subscriber = subscribers.values().stream()
                .filter(s -> text(s, "service_subscr_no").equals(subscrNo)).findFirst().orElse(null);
        JsonObject modified = request.json.has("modify_customer") ? request.json.getAsJsonObject("modify_customer") : null;
        if (subscriber == null || modified == null) {
            return answer("FAILED", "404", "ไม่พบข้อมูลผู้ใช้บริการ", header);
        }
        JsonObject customer = subscriber.getAsJsonObject("customer");
        if (!text(customer, "customer_acct_number").equals(text(modified, "customer_acct_number"))) {
            return answer("FAILED", "ACCT_MISMATCH", "customer_acct_number", header);
        }
        JsonObject individual = modified.has("individual") ? modified.getAsJsonObject("individual") : null;
        JsonObject address = modified.has("address") ? modified.getAsJsonObject("address") : null;
        String wrong = checkIndividual(individual);
        wrong = wrong != null ? wrong : checkAddress(address);
        wrong = wrong != null ? wrong : checkDocuments(request.json.has("modify_documents") ? request.json.getAsJsonArray("modify_documents") : null);
        if (wrong != null) {
            return answer("FAILED", "400", "ข้อมูลไม่ถูกต้อง: " + wrong, header);
        }
        customer.add("individual", individual.deepCopy());
        customer.add("address", address.deepCopy());
        String now = LocalDateTime.now().format(DATE);
        subscriber.addProperty("verified_identity", true);
        subscriber.addProperty("verified_identity_date", now);
        subscriber.addProperty("is_permit_zone1", true);
        subscriber.addProperty("permit_zone1_date", now);
        return answer("SUCCESS", "", "ลงทะเบียนยืนยันตัวตนเรียบร้อยแล้ว", header);
    }
}

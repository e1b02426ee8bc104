/*
 * Part of the partner API stand-in (see PartnerApiServer): user accounts, sign-in with password or
 * PIN, OTP, PIN set-up, forgotten password and the support number, from stubs/server/data/accounts.json.
 * Where the real server would send an SMS, this one writes the OTP to its log and keeps it in otps.
 */
package partnerapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {

    /** An OTP as issued: its reference and its code. */
    public static final class Otp {
        public final String ref;
        public final String code;

        Otp(String ref, String code) {
            this.ref = ref;
            this.code = code;
        }
    }

    public final Map<String, Otp> otps = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final String supportNumber;
    private final SecureRandom random = new SecureRandom();

    Accounts(PartnerApiServer server) {
        JsonObject data = server.data("accounts.json").getAsJsonObject();
        supportNumber = data.get("supportNumber").getAsString();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.getAsJsonObject("account").get("userId").getAsString(), u);
        }
        server.route("/v1/pm/userAccount/userAccountLogin", this::login);
        server.route("/v1/pm/otp/generate", this::generateOtp);
        server.route("/v1/pm/otp/validate", this::validateOtp);
        server.route("/v1/pm/userAccount/saveUserAccount", this::saveUserAccount);
        server.route("/v1/pm/userAccount/forgotPasswdAccount", this::forgotPassword);
        server.route("/v1/pm/userAccount/checkusername", this::checkUsername);
        server.route("/v1/pm/orderMgr/getSupportNumber", request -> {
            JsonObject out = PartnerApiServer.reply("SUCCESS");
            out.addProperty("msg", supportNumber);
            return out;
        });
    }

    /** The user that the request's Authorization header was issued to, or null. */
    public JsonObject userOf(PartnerApiServer.Request request) {
        String token = request.header("Authorization");
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    /** Signs a user in as the password sign-in does and returns the userAccount that the app stores. */
    public JsonObject signIn(String userId) {
        JsonObject account = users.get(userId).getAsJsonObject("account").deepCopy();
        String token = "Bearer  " + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        account.addProperty("tokenKey", token);
        account.addProperty("lastLogin", System.currentTimeMillis());
        return account;
    }

    private JsonElement login(PartnerApiServer.Request request) {
        JsonObject given = request.json == null ? null : request.json.getAsJsonObject("userAccount");
        JsonObject user = given == null || !given.has("userId") ? null : users.get(given.get("userId").getAsString());
        if (user == null) {
            return failure("USER_NOT_FOUND");
        }
        String userId = given.get("userId").getAsString();
        if (given.has("pinPasswd")) {
            JsonObject caller = userOf(request);
            if (caller != user || user.get("pin").isJsonNull()
                    || !user.get("pin").getAsString().equals(given.get("pinPasswd").getAsString())) {
                return failure("WRONG_PIN");
            }
            JsonObject out = PartnerApiServer.reply("SUCCESS");
            JsonObject account = user.getAsJsonObject("account").deepCopy();
            account.addProperty("tokenKey", request.header("Authorization"));
            account.addProperty("lastLogin", System.currentTimeMillis());
            out.add("userAccount", account);
            return out;
        }
        if (!given.has("passwd") || !user.get("password").getAsString().equals(given.get("passwd").getAsString())) {
            return failure("WRONG_PASSWORD");
        }
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.add("userAccount", signIn(userId));
        return out;
    }

    private JsonElement generateOtp(PartnerApiServer.Request request) {
        JsonObject user = userOf(request);
        if (user == null) {
            return failure("UNAUTHORIZED");
        }
        String userId = user.getAsJsonObject("account").get("userId").getAsString();
        String ref = Integer.toString(0x10000 + random.nextInt(0xEFFFF), 36).toUpperCase();
        Otp otp = new Otp(ref, String.format("%06d", random.nextInt(1_000_000)));
        otps.put(userId, otp);
        String mobile = user.getAsJsonObject("account").get("mobileNo").getAsString();
        System.out.println("[partnerapi] SMS to " + mobile + ": OTP " + otp.code + " (ref " + ref + ")");
        JsonObject out = PartnerApiServer.reply("SUCCESS");
        out.addProperty("otpRef", ref);
        out.addProperty("mobileNumber", mobile);
        return out;
    }

    private JsonElement validateOtp(PartnerApiServer.Request request) {
        JsonObject user = userOf(request);
        Otp otp = user == null ? null : otps.get(user.getAsJsonObject("account").get("userId").getAsString());
        if (otp == null || !otp.ref.equals(request.param("otpRef")) || !otp.code.equals(request.param("otpNumber"))) {
            return failure("WRONG_OTP");
        }
        otps.values().remove(otp);
        return PartnerApiServer.reply("SUCCESS");
    }

    private JsonElement saveUserAccount(PartnerApiServer.Request request) {
        JsonObject user = userOf(request);
        JsonObject given = request.json == null ? null : request.json.getAsJsonObject("userAccount");
        if (user == null || given == null || !"UPDATE".equals(request.param("reqType"))
                || !user.getAsJsonObject("account").get("userId").equals(given.get("userId"))) {
            return failure("UNAUTHORIZED");
        }
        String pin = given.has("pinPasswd") ? given.get("pinPasswd").getAsString() : "";
        if (!pin.matches("[0-9a-f]{32}")) {
            return failure("INVALID_PIN");
        }
        user.addProperty("pin", pin);
        return PartnerApiServer.reply("SUCCESS");
    }

    /** The referring employee of an order: a known user id or employee id passes. */
    private JsonElement checkUsername(PartnerApiServer.Request request) {
        if (userOf(request) == null) {
            return Orders.refused("401", "เซสชันหมดอายุ กรุณาเข้าสู่ระบบใหม่");
        }
        String reference = request.param("refUsername");
        for (JsonObject user : users.values()) {
            JsonObject account = user.getAsJsonObject("account");
            if (account.get("userId").getAsString().equals(reference) || account.get("empId").getAsString().equals(reference)) {
                JsonObject out = PartnerApiServer.reply("SUCCESS");
                out.addProperty("errCode", "0");
                out.addProperty("errMsg", "");
                return out;
            }
        }
        return Orders.refused("404", "ไม่พบรหัสพนักงานผู้แนะนำ " + reference);
    }

    private JsonElement forgotPassword(PartnerApiServer.Request request) {
        JsonObject given = request.json == null ? null : request.json.getAsJsonObject("userAccount");
        for (JsonObject user : users.values()) {
            JsonObject account = user.getAsJsonObject("account");
            if (given != null && (given.has("emailAddress") && given.get("emailAddress").getAsString().equalsIgnoreCase(account.get("emailAddress").getAsString())
                    || given.has("empId") && given.get("empId").equals(account.get("empId")))) {
                System.out.println("[partnerapi] password reset link sent to " + account.get("emailAddress").getAsString());
                return PartnerApiServer.reply("SUCCESS");
            }
        }
        return failure("NOT_FOUND");
    }

    static JsonObject failure(String code) {
        JsonObject out = PartnerApiServer.reply("FAIL");
        out.addProperty("errCode", code);
        out.addProperty("errMsg", code);
        return out;
    }
}

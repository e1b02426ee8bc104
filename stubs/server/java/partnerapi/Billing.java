/*
 * Part of the partner API stand-in (see PartnerApiServer): the customers' existing billing accounts
 * from stubs/server/data/billing.json. billingfullsearch finds them by the customer's tax id (ID card
 * or registration number), narrowed to one account when cat_bill_acct_number is given.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class Billing {
    private final Accounts accounts;
    private final JsonArray billingAccounts;

    Billing(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        this.billingAccounts = server.data("billing.json").getAsJsonObject().getAsJsonArray("accounts");
        server.route("/v1/pm/catcdb/billingfullsearch", this::search);
    }

    private JsonElement search(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        String taxId = request.param("tax_id");
        String number = request.param("cat_bill_acct_number");
        if (taxId == null || taxId.isEmpty()) {
            return Accounts.failure("TAX_ID_REQUIRED");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : billingAccounts) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            if (account.remove("taxId").getAsString().equals(taxId)
                    && (number == null || account.get("billingAccountNumber").getAsString().equals(number))) {
                found.add(account);
            }
        }
        JsonObject out = found.size() == 0 ? Accounts.failure("NOT_FOUND") : PartnerApiServer.reply("SUCCESS");
        out.addProperty("intId", UUID.randomUUID().toString());
        out.addProperty("extId", request.header("extId"));
        out.add("existingBilling", found);
        return out;
    }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): a purchase read from its JSON.

package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        json = new JSONObject(originalJson);
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    /**
     * Returns the raw JSON number, 0 when the key is absent, whereas the library maps a JSON value
     * of 4 to PENDING and any other to PURCHASED.
     */
    public int getPurchaseState() { return json.optInt("purchaseState"); }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }

    public List<String> getProducts() {
        List<String> ids = new ArrayList<>();
        JSONArray a = json.optJSONArray("productIds");
        for (int i = 0; a != null && i < a.length(); i++) {
            ids.add(a.optString(i));
        }
        return ids;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null);
        String profile = json.optString("obfuscatedProfileId", null);
        return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}

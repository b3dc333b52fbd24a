// Stand-in for Google Play Billing (the billing service is not available on this machine): a client that answers "unpaid" from a catalog tests fill.

package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {
    // Device-wide: the catalog by product id, owned purchases by purchase token.
    private static final Map<String, ProductDetails> catalog = new ConcurrentHashMap<>();
    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private static final AtomicBoolean nextPaid = new AtomicBoolean();
    private static volatile boolean unavailable;
    private static volatile BillingFlowParams lastFlow;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }
    public static void putProductDetails(ProductDetails d) { catalog.put(d.getProductId(), d); }
    public static void setNextPurchasePaid(boolean paid) { nextPaid.set(paid); }
    public static void setBillingUnavailable(boolean value) { unavailable = value; }
    public static BillingFlowParams getLastBillingFlowParams() { return lastFlow; }

    private static BillingResult result(int code) { return new BillingResult(code, ""); }

    /**
     * Calls the listener at once on the calling thread, whereas Play Billing connects in the
     * background and calls back later.
     */
    public void startConnection(BillingClientStateListener l) {
        l.onBillingSetupFinished(unavailable ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Billing service unavailable on device.") : result(BillingResponseCode.OK));
    }

    /**
     * Answers before returning, from the static catalog tests fill, not from the store.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails d = catalog.get(p.id);
            if (d != null && d.getProductType().equals(p.type)) {
                found.add(d);
            }
        }
        l.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : owned.values()) {
            if (p.json.optString("productType").equals(params.type)) {
                found.add(p);
            }
        }
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), found);
    }

    /**
     * Shows no screen and calls the purchases listener before returning the same result, whereas
     * Play Billing returns only whether the flow launched and reports the purchase later; here a
     * flow is paid only when setNextPurchasePaid armed it, else it ends as USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastFlow = params;
        BillingFlowParams.ProductDetailsParams first = params.products.get(0);
        String id = first.details.getProductId();
        String type = first.details.getProductType();
        if (!catalog.containsKey(id)) {
            return report(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable."), null);
        }
        for (Purchase p : owned.values()) {
            if (p.getProducts().contains(id)) {
                return report(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned."), null);
            }
        }
        if (!nextPaid.getAndSet(false)) {
            return report(result(BillingResponseCode.USER_CANCELED), null);
        }
        Purchase bought = sign("{}", "productIds", new JSONArray().put(id), "productType", type,
                "purchaseToken", UUID.randomUUID().toString(), "purchaseState", 1, "acknowledged", false,
                "autoRenewing", ProductType.SUBS.equals(type), "obfuscatedAccountId", params.getObfuscatedAccountId(),
                "obfuscatedProfileId", params.getObfuscatedProfileId(), "offerToken", first.getOfferToken());
        if (params.getOldPurchaseToken() != null) {
            owned.remove(params.getOldPurchaseToken());
        }
        owned.put(bought.getPurchaseToken(), bought);
        List<Purchase> list = new ArrayList<>();
        list.add(bought);
        return report(result(BillingResponseCode.OK), list);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean had = params.token != null && owned.remove(params.token) != null;
        l.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.token);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = params.token == null ? null : owned.get(params.token);
        if (p != null) {
            owned.put(params.token, sign(p.getOriginalJson(), "acknowledged", true));
        }
        l.onAcknowledgePurchaseResponse(result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    private BillingResult report(BillingResult r, List<Purchase> purchases) {
        listener.onPurchasesUpdated(r, purchases);
        return r;
    }

    // The JSON with the name/value pairs put in (null values left out), signed with its SHA-256 hex.
    private static Purchase sign(String json, Object... pairs) {
        try {
            JSONObject o = new JSONObject(json);
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
            String text = o.toString();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return new Purchase(text, hex.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        public Builder enablePendingPurchases(PendingPurchasesParams p) { return this; }
        public Builder enableAutoServiceReconnection() { return this; }
        /**
         * Builds with a null context or listener and ignores pending-purchase settings, unlike
         * Play Billing, whose build throws when the context or purchases listener is missing.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}

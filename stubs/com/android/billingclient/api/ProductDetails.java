// Stand-in for Google Play Billing (the billing service is not available on this machine): a catalog product and its prices.

package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String id;
    private final OneTimePurchaseOfferDetails oneTime;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, OneTimePurchaseOfferDetails oneTime) {
        id = productId;
        this.oneTime = oneTime;
        offers = null;
    }

    public ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        id = productId;
        oneTime = null;
        this.offers = offers;
    }

    public String getProductId() { return id; }
    /**
     * The type follows only from the constructor used: the offers constructor gives SUBS unless
     * passed null, which gives INAPP; the library reads the type from the product's own data.
     */
    public String getProductType() { return offers == null ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTime; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static class OneTimePurchaseOfferDetails {
        private final String price;
        private final long micros;
        private final String currency;

        public OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            price = formattedPrice;
            micros = priceAmountMicros;
            currency = priceCurrencyCode;
        }

        public String getFormattedPrice() { return price; }
        public long getPriceAmountMicros() { return micros; }
        public String getPriceCurrencyCode() { return currency; }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        public SubscriptionOfferDetails(String offerToken, List<PricingPhase> phases) {
            this.offerToken = offerToken;
            this.phases = new PricingPhases(phases);
        }

        public String getOfferToken() { return offerToken; }
        public PricingPhases getPricingPhases() { return phases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) { this.list = list; }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    // A price, as for a one-time purchase, repeated for a number of billing cycles.
    public static final class PricingPhase extends OneTimePurchaseOfferDetails {
        private final int cycles;

        public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, int billingCycleCount) {
            super(formattedPrice, priceAmountMicros, priceCurrencyCode);
            cycles = billingCycleCount;
        }

        public int getBillingCycleCount() { return cycles; }
    }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): what a purchase flow is launched with.

package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    List<ProductDetailsParams> products;
    private String account;
    private String profile;
    private SubscriptionUpdateParams update;

    public static Builder newBuilder() { return new Builder(); }

    public String getObfuscatedAccountId() { return account; }
    public String getObfuscatedProfileId() { return profile; }
    public String getOldPurchaseToken() { return update == null ? null : update.oldToken; }
    public int getSubscriptionReplacementMode() { return update == null ? 0 : update.mode; }

    public static final class Builder {
        private final BillingFlowParams p = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { p.products = list; return this; }
        public Builder setObfuscatedAccountId(String id) { p.account = id; return this; }
        public Builder setObfuscatedProfileId(String id) { p.profile = id; return this; }
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams u) { p.update = u; return this; }
        /**
         * Hands back the builder's own object, so setters called after build still change it,
         * where the library's build makes a new object on each call.
         */
        public BillingFlowParams build() { return p; }
    }

    public static final class ProductDetailsParams {
        ProductDetails details;
        private String offerToken;

        public static Builder newBuilder() { return new Builder(); }

        public String getOfferToken() { return offerToken; }

        public static final class Builder {
            private final ProductDetailsParams p = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails d) { p.details = d; return this; }
            public Builder setOfferToken(String token) { p.offerToken = token; return this; }
            public ProductDetailsParams build() { return p; }
        }
    }

    public static final class SubscriptionUpdateParams {
        private String oldToken;
        private int mode;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final SubscriptionUpdateParams p = new SubscriptionUpdateParams();

            public Builder setOldPurchaseToken(String token) { p.oldToken = token; return this; }
            public Builder setSubscriptionReplacementMode(int mode) { p.mode = mode; return this; }
            public SubscriptionUpdateParams build() { return p; }
        }
    }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): the token to acknowledge.

package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    String token;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final AcknowledgePurchaseParams p = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) { p.token = token; return this; }
        /**
         * Builds even with no token set, unlike Play Billing, which throws when the purchase token
         * is missing.
         */
        public AcknowledgePurchaseParams build() { return p; }
    }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): the token to consume.

package com.android.billingclient.api;

public final class ConsumeParams {
    String token;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final ConsumeParams p = new ConsumeParams();

        public Builder setPurchaseToken(String token) { p.token = token; return this; }
        /**
         * Returns the builder's own object, where the library builds a new one.
         */
        public ConsumeParams build() { return p; }
    }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): the pending purchases option (ignored).

package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * Records nothing in this stub, while the library's builder keeps this option.
         */
        public Builder enableOneTimeProducts() { return this; }
        public PendingPurchasesParams build() { return new PendingPurchasesParams(); }
    }
}

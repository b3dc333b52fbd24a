// Stand-in for Google Play Billing (the billing service is not available on this machine): the product type an owned purchases query asks for.

package com.android.billingclient.api;

public final class QueryPurchasesParams {
    String type;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryPurchasesParams p = new QueryPurchasesParams();

        public Builder setProductType(String type) { p.type = type; return this; }
        public QueryPurchasesParams build() { return p; }
    }
}

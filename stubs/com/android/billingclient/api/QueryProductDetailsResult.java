// Stand-in for Google Play Billing (the billing service is not available on this machine): the answer to a details query.

package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> list;

    QueryProductDetailsResult(List<ProductDetails> list) { this.list = list; }

    public List<ProductDetails> getProductDetailsList() { return list; }
}

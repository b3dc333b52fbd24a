// Stand-in for Google Play Billing (the billing service is not available on this machine): the products a details query asks for.

package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    List<Product> products;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryProductDetailsParams p = new QueryProductDetailsParams();

        /**
         * Accepts any list, even an empty one or one that mixes product types, which the library
         * rejects with IllegalArgumentException.
         */
        public Builder setProductList(List<Product> list) { p.products = list; return this; }
        public QueryProductDetailsParams build() { return p; }
    }

    public static final class Product {
        String id;
        String type;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product p = new Product();

            public Builder setProductId(String id) { p.id = id; return this; }
            public Builder setProductType(String type) { p.type = type; return this; }
            public Product build() { return p; }
        }
    }
}

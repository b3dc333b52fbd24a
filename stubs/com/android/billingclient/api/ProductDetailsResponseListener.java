// Stand-in for Google Play Billing (the billing service is not available on this machine): the product details listener.

package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details);
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): the owned purchases listener.

package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}

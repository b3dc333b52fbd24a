// Stand-in for Google Play Billing (the billing service is not available on this machine): the purchase flow listener.

package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}

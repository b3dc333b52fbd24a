// Stand-in for Google Play Billing (the billing service is not available on this machine): the acknowledge listener.

package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}

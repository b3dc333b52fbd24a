// Stand-in for Google Play Billing (the billing service is not available on this machine): the consume listener.

package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}

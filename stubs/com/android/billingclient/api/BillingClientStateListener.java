// Stand-in for Google Play Billing (the billing service is not available on this machine): the connection listener.

package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}

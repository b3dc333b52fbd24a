// Stand-in for Google Play Billing (the billing service is not available on this machine): the result code and message of a call.

package com.android.billingclient.api;

public final class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getResponseCode() { return code; }
    public String getDebugMessage() { return message; }
}

// Stand-in for Google Play Billing (the billing service is not available on this machine): the obfuscated ids of a purchase.

package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String account;
    private final String profile;

    AccountIdentifiers(String account, String profile) {
        this.account = account;
        this.profile = profile;
    }

    public String getObfuscatedAccountId() { return account; }
    public String getObfuscatedProfileId() { return profile; }
}

/*
 * Carries the one-time and subscription product id lists; the constructor keeps the given lists
 * themselves, so later changes to them show through the getters.
 */
package com.dallalia.sdk.payment;

import java.util.ArrayList;

public class PaymentConfig {
    private final ArrayList<String> skulist;
    private final ArrayList<String> subSkulist;

    public PaymentConfig(ArrayList<String> skulist, ArrayList<String> subSkulist) {
        this.skulist = skulist;
        this.subSkulist = subSkulist;
    }

    public ArrayList<String> getSkulist() {
        return skulist;
    }

    public ArrayList<String> getSubSkulist() {
        return subSkulist;
    }
}

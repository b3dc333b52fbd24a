/*
 * Sends purchase events to Facebook's app event logger.
 */
package com.dallalia.mobile.statistic;

import com.android.billingclient.api.Purchase;
import com.dallalia.sdk.core.GlobalDataCenter;
import com.facebook.appevents.AppEventsLogger;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class DallaliaStatistic {
    private static final DallaliaStatistic instance = new DallaliaStatistic();

    public static DallaliaStatistic getInstance() {
        return instance;
    }

    /**
     * Only the purchase's first product id is logged, under "product_id"; a new logger is made
     * from GlobalDataCenter.applicationContext on each call, so that context must be set first.
     */
    public void logPurchase(BigDecimal amount, Currency currency, Purchase purchase) {
        Bundle parameters = new Bundle();
        parameters.putString("product_id", purchase.getProducts().get(0));
        AppEventsLogger.newLogger(GlobalDataCenter.applicationContext).logPurchase(amount, currency, parameters);
    }
}

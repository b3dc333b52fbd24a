// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): logs app events to logcat.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i("AppEventsLogger", "fb_mobile_purchase " + purchaseAmount.toPlainString() + " "
                + currency.getCurrencyCode() + (parameters != null ? " " + parameters : ""));
    }
}

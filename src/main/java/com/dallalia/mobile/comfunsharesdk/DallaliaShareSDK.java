/*
 * Starts shares: init stores a context, and each share builds a new DallaliaShareNativeMethod,
 * hands it that context and passes the request on.
 */
package com.dallalia.mobile.comfunsharesdk;

import android.content.Context;

import java.util.HashMap;

public class DallaliaShareSDK {
    private static final DallaliaShareSDK instance = new DallaliaShareSDK();

    private Context context;

    public static DallaliaShareSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * init must have run first; before it the context field is null and this call throws
     * NullPointerException.
     */
    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void share(int platform, HashMap<Object, Object> shareData, DallaliaShareListener listener) {
        DallaliaShareMethod method = new DallaliaShareNativeMethod();
        method.mContext = context;
        method.shareByPlatform(platform, shareData, listener);
    }
}

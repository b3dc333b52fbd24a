/*
 * Base for a share implementation: DallaliaShareSDK sets mContext, then calls shareByPlatform,
 * which reports through the listener.
 */
package com.dallalia.mobile.comfunsharesdk;

import android.content.Context;

import java.util.HashMap;

public abstract class DallaliaShareMethod {
    protected Context mContext;

    /**
     * An absent or null value gives "".
     */
    protected String safeGetString(HashMap<Object, Object> data, String key) {
        // Any non-null value is turned into text with toString, so an Integer 5 gives "5".
        Object value = data.get(key);
        return value == null ? "" : value.toString();
    }

    public abstract void shareByPlatform(int sharePlatform, HashMap<Object, Object> shareData, DallaliaShareListener shareListener);
}

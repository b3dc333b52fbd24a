/*
 * Receives a share's outcome: a result map on completion, or an error.
 */
package com.dallalia.mobile.comfunsharesdk;

import java.util.HashMap;

public interface DallaliaShareListener {
    void onComplete(int platform, HashMap<Object, Object> result);

    void onError(int code, String msg);
}

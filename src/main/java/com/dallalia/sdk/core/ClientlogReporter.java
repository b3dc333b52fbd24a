/*
 * Writes one info log line tagged ClientlogReporter when onCreate is called.
 */
package com.dallalia.sdk.core;

import android.util.Log;

public class ClientlogReporter {
    private static final String TAG = "ClientlogReporter";

    public static void onCreate() {
        Log.i(TAG, "onCreate");
    }
}

/*
 * Static helper that plugins use to leave the start activity.
 */
package com.dallalia.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.dallalia.sdk.DallaliaSDKManager;

public class DallaliaPluginWrapper {
    /**
     * Opens the game activity named in configuration and finishes the start activity.
     */
    public static void SwitchToGameActivity(Activity activity) {
        String gameActivity = DallaliaSDKManager.getInstance().getConfigurator().getGameActivityClassName();
        // The class name is resolved in the activity's own package; finish runs right after
        // startActivity, so the start screen leaves the back stack.
        activity.startActivity(new Intent().setClassName(activity, gameActivity));
        activity.finish();
    }
}

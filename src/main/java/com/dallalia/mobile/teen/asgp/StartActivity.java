/*
 * Launch screen: initializes the SDK and calls the plugin's start hook with an empty ConfigInfo;
 * the plugin can then call DallaliaPluginWrapper.SwitchToGameActivity to open the game and close
 * this screen.
 */
package com.dallalia.mobile.teen.asgp;

import android.app.Activity;
import android.os.Bundle;

import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.ConfigInfo;

/**
 * The launcher: starts the SDK and lets the plugin switch to the game activity.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DallaliaSDKManager.getInstance().initializeSDK(this);
        DallaliaSDKManager.getInstance().getPlugin().InitInStartActivity(this, new ConfigInfo());
    }
}

/*
 * Runs the game screen. onCreate starts the SDK, plugin, share SDK and ad SDK in that order, and
 * each later lifecycle callback is passed to the ad SDK, with resume, activity results and
 * permission results also going to the plugin or the SDK manager.
 */
package com.dallalia.mobile.teen.asgp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallalia.mobile.adsdk.ChannelAdSdkPlugin;
import com.dallalia.mobile.comfunsharesdk.DallaliaShareSDK;
import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.ConfigInfo;

/**
 * The game activity the configuration names: sets up the plugin, sharing and ads, and forwards
 * results and the lifecycle to them.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeSDK comes before every getPlugin call here, as in StartActivity; onCreate runs
        // again for each new instance of this activity, so these calls can repeat within one
        // process.
        DallaliaSDKManager.getInstance().initializeSDK(this);
        DallaliaSDKManager.getInstance().setTopContext(this);
        DallaliaSDKManager.getInstance().getPlugin().InitInActivity(this, new ConfigInfo());
        DallaliaShareSDK.getInstance().init(this);
        ChannelAdSdkPlugin.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelAdSdkPlugin.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelAdSdkPlugin.getInstance().onResume(this);
        DallaliaSDKManager.getInstance().getPlugin().onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the ad SDK is told before super runs, the mirror of the way up, where
        // super runs first.
        ChannelAdSdkPlugin.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ChannelAdSdkPlugin.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ChannelAdSdkPlugin.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the plugin sees activity results; the ad SDK is not told.
        DallaliaSDKManager.getInstance().getPlugin().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DallaliaSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

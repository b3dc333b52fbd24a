/*
 * Forwards every ad call from the game, lifecycle hooks included, to the shared MediationCenter
 * without changing its arguments, and passes ad results back out through DallaliaListenerWrapper.
 * It holds no state of its own, so any order of calls that matters is the one MediationCenter
 * needs; GameActivity makes the lifecycle calls from its own callbacks.
 */
package com.dallalia.mobile.adsdk;

import android.content.Context;

import com.dallalia.sdk.plugin.DallaliaListenerWrapper;

import java.util.Hashtable;

/**
 * The ad SDK's public face: hands the game's calls to MediationCenter and its results to the
 * game.
 */
public class ChannelAdSdkPlugin {
    private static final ChannelAdSdkPlugin instance = new ChannelAdSdkPlugin();

    public static ChannelAdSdkPlugin getInstance() {
        return instance;
    }

    public void onCreate(Context activity) {
        MediationCenter.getInstance().onCreate(activity);
    }

    public void onStart(Context activity) {
        MediationCenter.getInstance().onStart(activity);
    }

    public void onResume(Context activity) {
        MediationCenter.getInstance().onResume(activity);
    }

    public void onPause(Context activity) {
        MediationCenter.getInstance().onPause(activity);
    }

    public void onStop(Context activity) {
        MediationCenter.getInstance().onStop(activity);
    }

    public void onDestroy(Context activity) {
        MediationCenter.getInstance().onDestroy(activity);
    }

    /**
     * A null extraData is passed on as it is, with no check here.
     */
    public void loadAd(int adType, Hashtable<String, String> extraData) {
        MediationCenter.getInstance().loadAd(adType, extraData);
    }

    public void showAd(int adType, Hashtable<String, String> extraData) {
        MediationCenter.getInstance().showAd(adType, extraData);
    }

    public void clickNativeAd() {
        MediationCenter.getInstance().clickNativeAd();
    }

    public void closeNativeAd() {
        MediationCenter.getInstance().closeNativeAd();
    }

    public void closeBannerAd() {
        MediationCenter.getInstance().closeBannerAd();
    }

    public boolean isAdAvailable() {
        return MediationCenter.getInstance().isAdAvailable();
    }

    public void showConsentForm() {
        MediationCenter.getInstance().showConsentForm();
    }

    public boolean isLocationInEea() {
        return MediationCenter.getInstance().isLocationInEea();
    }

    /**
     * Flag, message and error code reach the game's listener unchanged; while no listener is set,
     * DallaliaListenerWrapper drops the result.
     */
    public void channelAdResult(int flag, String msg, int errorCode) {
        DallaliaListenerWrapper.getInstance().onAdResult(flag, msg, errorCode);
    }
}

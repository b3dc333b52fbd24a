/*
 * Declares what an ad network source must provide: a load and a show method per ad format, banner
 * and native controls, and the consent and availability queries. Its only shared behaviour is
 * adResult, which ties each reported outcome to the source's own name before MediationCenter sees
 * it.
 */
package com.dallalia.mobile.adsdk.mediation;

import android.content.Context;

import com.dallalia.mobile.adsdk.MediationCenter;

/**
 * An ad source that MediationCenter loads by reflection. A source reports each load and show
 * through adResult. The lifecycle hooks do nothing unless a source needs them.
 */
public abstract class base {
    /**
     * Sent as the first argument of every result that adResult forwards.
     */
    public abstract String sourceName();

    public void onCreate(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public abstract void loadBanner(String adUnitId);

    public abstract void loadInterstitial(String adUnitId);

    public abstract void loadInterstitialOnlyPicture(String adUnitId);

    public abstract void loadRewardedVideo(String adUnitId);

    public abstract void loadNative(String adUnitId);

    public abstract void loadRewardedInterstitial(String adUnitId);

    public abstract void loadNativeBanner(String adUnitId);

    /**
     * Unlike the other formats, the open ad is fetched and shown without an ad unit id.
     */
    public abstract void fetchOpenAd();

    public abstract void hideBannerAd();

    public abstract void showBanner(String adUnitId, boolean bottom);

    public abstract void showInterstitial(String adUnitId);

    public abstract void showInterstitialOnlyPicture(String adUnitId);

    public abstract void showRewardedVideo(String adUnitId);

    public abstract void showNative(String adUnitId);

    public abstract void showRewardedInterstitial(String adUnitId);

    public abstract void showNativeBanner(String adUnitId);

    public abstract void showOpenAd();

    public abstract void clickNativeAd();

    public abstract void closeNativeAd();

    public abstract void closeBannerAd();

    public abstract boolean isAdAvailable();

    public abstract void showConsentForm();

    public abstract boolean isLocationInEea();

    /**
     * A subclass calls this for each finished load or show; the source name is read at call time
     * and put in front of the other arguments, which pass on unchanged.
     */
    protected void adResult(int flag, String adType, int errorCode, String adUnitId) {
        MediationCenter.getInstance().mediationAdResult(sourceName(), flag, adType, errorCode, adUnitId);
    }
}

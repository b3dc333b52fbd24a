// Stand-in for the AdMob ad source (the AdMob SDK is not served and its ad network can't be reached): no network, no views.
package com.dallalia.mobile.adsdk.mediation;

import android.content.Context;
import android.util.Log;

import com.dallalia.mobile.adsdk.MediationCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A load succeeds (4) for any ad unit id and fails (2) for an empty one; a show of a loaded ad
 * reports SHOWN and uses it up, a show with nothing loaded reports 5.
 */
public class admob extends base {
    public static final int SHOWN = 3;
    public static final int CLICKED = 6;
    public static final int CLOSED = 7;

    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS",
            "LI", "NO");

    private final HashMap<String, String> loaded = new HashMap<>();
    private final HashMap<String, String> shown = new HashMap<>();
    private boolean initialized;

    @Override
    public String sourceName() {
        return "admob";
    }

    @Override
    public void onCreate(Context context) {
        initialized = true;
    }

    private void load(String adType, String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adResult(2, adType, MediationCenter.EMPTY_UNIT_ID, "");
            return;
        }
        loaded.put(adType, adUnitId);
        adResult(4, adType, MediationCenter.NO_ERROR, adUnitId);
    }

    private void show(String adType, String adUnitId) {
        String unitId = loaded.remove(adType);
        if (unitId == null) {
            adResult(5, adType, MediationCenter.NO_ERROR, adUnitId);
            return;
        }
        shown.put(adType, unitId);
        adResult(SHOWN, adType, MediationCenter.NO_ERROR, unitId);
    }

    private void close(String adType) {
        String unitId = shown.remove(adType);
        if (unitId != null) {
            adResult(CLOSED, adType, MediationCenter.NO_ERROR, unitId);
        }
    }

    @Override
    public void loadBanner(String adUnitId) {
        load(MediationCenter.BANNER, adUnitId);
    }

    @Override
    public void loadInterstitial(String adUnitId) {
        load(MediationCenter.INTERSTITIAL, adUnitId);
    }

    @Override
    public void loadInterstitialOnlyPicture(String adUnitId) {
        load(MediationCenter.INTERSTITIAL_ONLY_PICTURE, adUnitId);
    }

    @Override
    public void loadRewardedVideo(String adUnitId) {
        load(MediationCenter.REWARDED, adUnitId);
    }

    @Override
    public void loadNative(String adUnitId) {
        load(MediationCenter.NATIVE, adUnitId);
    }

    @Override
    public void loadRewardedInterstitial(String adUnitId) {
        load(MediationCenter.REWARDED_INTERSTITIAL, adUnitId);
    }

    @Override
    public void loadNativeBanner(String adUnitId) {
        load(MediationCenter.NATIVE_BANNER, adUnitId);
    }

    @Override
    public void fetchOpenAd() {
        load(MediationCenter.OPEN_AD, "openad");
    }

    @Override
    public void hideBannerAd() {
        String unitId = shown.remove(MediationCenter.BANNER);
        if (unitId != null) {
            loaded.put(MediationCenter.BANNER, unitId);
        }
    }

    @Override
    public void showBanner(String adUnitId, boolean bottom) {
        show(MediationCenter.BANNER, adUnitId);
    }

    @Override
    public void showInterstitial(String adUnitId) {
        show(MediationCenter.INTERSTITIAL, adUnitId);
    }

    @Override
    public void showInterstitialOnlyPicture(String adUnitId) {
        show(MediationCenter.INTERSTITIAL_ONLY_PICTURE, adUnitId);
    }

    @Override
    public void showRewardedVideo(String adUnitId) {
        show(MediationCenter.REWARDED, adUnitId);
    }

    @Override
    public void showNative(String adUnitId) {
        show(MediationCenter.NATIVE, adUnitId);
    }

    @Override
    public void showRewardedInterstitial(String adUnitId) {
        show(MediationCenter.REWARDED_INTERSTITIAL, adUnitId);
    }

    @Override
    public void showNativeBanner(String adUnitId) {
        show(MediationCenter.NATIVE_BANNER, adUnitId);
    }

    @Override
    public void showOpenAd() {
        show(MediationCenter.OPEN_AD, "openad");
    }

    @Override
    public void clickNativeAd() {
        String unitId = shown.get(MediationCenter.NATIVE);
        if (unitId != null) {
            adResult(CLICKED, MediationCenter.NATIVE, MediationCenter.NO_ERROR, unitId);
        }
    }

    @Override
    public void closeNativeAd() {
        close(MediationCenter.NATIVE);
    }

    @Override
    public void closeBannerAd() {
        close(MediationCenter.BANNER);
    }

    @Override
    public boolean isAdAvailable() {
        return initialized;
    }

    @Override
    public void showConsentForm() {
        if (isLocationInEea()) {
            Log.i("admob", "consent form shown");
        }
    }

    @Override
    public boolean isLocationInEea() {
        return initialized && EEA.contains(Locale.getDefault().getCountry());
    }
}

/*
 * Routes ad load and show requests from ChannelAdSdkPlugin-facing calls to ad-source adapters, and
 * reports the adapters' results back through ChannelAdSdkPlugin. onCreate must run first: it
 * builds one adapter per name in AvailableAdSources by reflection and stores it in allAdSources,
 * and later lifecycle calls fan out to those adapters. loadAd turns a numeric type plus extras
 * into a type string, marks every requested source WAITING in lastAds, sets priority and starts
 * each load. Adapters answer through mediationAdResult, which updates those statuses and, once
 * none is waiting, stores the highest-priority loaded source in currentAdSource and sends a
 * summary result. showAd then shows through that stored source, or directly through the default
 * source for most banner requests.
 */
package com.dallalia.mobile.adsdk;

import android.content.Context;
import android.util.Log;

import com.dallalia.mobile.adsdk.mediation.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Single shared instance obtained through getInstance; per-request state lives in the instance
 * maps, while bForceLoadBanner and BANNER_MAX_FAILED_COUNT are static and rewritten by every
 * showAd.
 */
public class MediationCenter {

    private static final String TAG = "MediationCenter";

    private static MediationCenter s_Instance = null;

    /**
     * Keyed by ad unit id: true when the caller passed "adUnitId" in extras, false stored under
     * the empty-string key otherwise; adResultMsg reads it to decide whether to append the id to
     * result messages.
     */
    private final HashMap<String, Boolean> useCustomAdUnitId = new HashMap<>();
    /**
     * Written only by mediationAdResult once a load round settles; a type with no entry falls back
     * to DefaultAdSource in getCurrentAdSource.
     */
    private final HashMap<String, String> currentAdSource = new HashMap<>();  // 正在使用的广告源

    // 所有广告源
    private final HashMap<String, base> allAdSources = new HashMap<>();

    /**
     * Shape is type -> {source name -> WAITING, LOADED or FAILED}; each loadAd replaces the whole
     * inner object for its type, discarding earlier statuses.
     */
    private final JSONObject lastAds = new JSONObject();

    /**
     * Each name is also the simple class name that onCreate loads from the mediation package.
     */
    private static final List<String> AvailableAdSources = Arrays.asList("admob");

    /**
     * Returned by getAdTypes; these are exactly the seven strings convertAdType can produce.
     */
    private static final List<String> AvailableAdTypes = Arrays.asList("banner", "bannerbottom", "interstitial", "interstitialonlypicture", "rewarded", "native", "nativebanner");
    public static final String BANNER = "banner";
    public static final String BANNER_BOTTOM = "bannerbottom";
    public static final String INTERSTITIAL = "interstitial";
    public static final String INTERSTITIAL_ONLY_PICTURE = "interstitialonlypicture";
    public static final String REWARDED = "rewarded";
    public static final String NATIVE = "native";
    public static final String NATIVE_BANNER = "nativebanner";
    public static final String REWARDED_INTERSTITIAL = "rewardedinterstitial";
    public static final String OPEN_AD = "openad";

    /**
     * Used when extras have no "useOther" or have "only", as the fallback in getCurrentAdSource,
     * and to pick the "admob_" tag prefix in channelAdResult.
     */
    private static final String DefaultAdSource = "admob";
    /**
     * Gets first priority when "useOther" is "first"; it holds the same name as DefaultAdSource,
     * so both priority branches in loadAd pass the same source.
     */
    private static final String OtherAdSource = "admob";

    /**
     * Passed as errorCode to ChannelAdSdkPlugin; NO_ERROR accompanies the summary results sent
     * from mediationAdResult.
     */
    public static final int NO_ERROR = -1;
    public static final int EMPTY_UNIT_ID = -2;
    public static final int OVER_TIME = -3;

    /**
     * Per-source statuses stored in lastAds; setLastAds starts every requested source at WAITING.
     */
    public static final int LOADED = 1;
    public static final int WAITING = 0;
    public static final int FAILED = 2;

    /**
     * Recomputed on every showAd: true only when extras contain the "bForceLoad" key, whatever its
     * value. The max failed count keeps its previous value when "maxFailedCount" does not parse as
     * an int.
     */
    public static boolean bForceLoadBanner = false;
    public static int BANNER_MAX_FAILED_COUNT = 20;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MediationCenter getInstance() {
        if (s_Instance == null) {
            s_Instance = new MediationCenter();
        }
        return s_Instance;
    }

    /**
     * loadAd uses this full list when extras contain "useOther" with any value other than "only".
     */
    List<String> getAdSources() {
        return AvailableAdSources;
    }

    List<String> getAdTypes() {
        return AvailableAdTypes;
    }

    private base getCurrentAdSource(String adType) {
        String sourceAdType = adType;
        // A bottom banner has no entry of its own here: it is looked up under "banner", so it
        // shows through whichever source settled the last banner load.
        if (adType.equals(BANNER_BOTTOM))
            sourceAdType = BANNER;
        try {
            String currentSource = currentAdSource.get(sourceAdType);
            // No load round for this type has settled yet; returns null if the default name is not
            // in allAdSources, e.g. before onCreate.
            if (currentSource == null)
                currentSource = DefaultAdSource;
            return allAdSources.get(currentSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a name that onCreate did not register.
     */
    private base getAdSource(String source) {
        try {
            return allAdSources.get(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A name whose class cannot be found, built or cast to base is printed and skipped, and the
     * loop goes on with the next name.
     */
    void onCreate(Context activity) {
        for (String source : AvailableAdSources) {
            try {
                base adSourcebase;
                // 使用反射创建对应类型
                Class<?> c = Class.forName("com.dallalia.mobile.adsdk.mediation." + source);
                // The instance is built before the containsKey check, so a repeated onCreate
                // builds a new adapter and then drops it, keeping the first one registered.
                adSourcebase = (base) c.newInstance();
                if (!allAdSources.containsKey(source)) {
                    adSourcebase.onCreate(activity);
                    allAdSources.put(source, adSourcebase);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs once after the loop on every onCreate call, even if no adapter was registered.
        AdPriorityManager.getInstance().initPriority();
    }

    void onStart(Context activity) {
        // Copies the adapters into an array so the loop does not walk the live map.
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            // Each adapter call has its own try, so one adapter throwing does not stop the others
            // from getting the callback.
            try {
                adSource.onStart(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same snapshot-and-isolate pattern as onStart, for resume.
     */
    void onResume(Context activity) {
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            try {
                adSource.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern, for pause.
     */
    void onPause(Context activity) {
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            try {
                adSource.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern, for stop.
     */
    void onStop(Context activity) {
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            try {
                adSource.onStop(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern, for destroy; adapters stay in allAdSources afterwards.
     */
    void onDestroy(Context activity) {
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            try {
                adSource.onDestroy(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps codes 1 to 4 to type strings, refined by the extras "adType" value. Example: code 1
     * with {"adType": "bottombanner"} gives "bannerbottom"; code 2 with "onlypicture" gives
     * "interstitialonlypicture"; null extras give the plain type. Any other code, e.g. 5, gives
     * "", which no load or show switch case matches.
     */
    private String convertAdType(int adType, Hashtable<String, String> extraData) {
        switch (adType) {
            case 1: // banner
                if (extraData != null && extraData.containsKey("adType") && Objects.equals(extraData.get("adType"), "bottombanner"))
                    return BANNER_BOTTOM;
                return BANNER;
            case 2: // interstitial
                if (extraData != null && extraData.containsKey("adType") && Objects.equals(extraData.get("adType"), "onlypicture"))
                    return INTERSTITIAL_ONLY_PICTURE;
                return INTERSTITIAL;
            case 3: // rewarded video
                return REWARDED;
            case 4: // native
                if (extraData != null && extraData.containsKey("adType") && Objects.equals(extraData.get("adType"), "nativebanner"))
                    return NATIVE_BANNER;
                return NATIVE;
            default:
                return "";
        }
    }

    /**
     * Duplicate names in sources collapse into one key; a JSON failure is printed and leaves the
     * previous statuses for this type in place.
     */
    private void setLastAds(List<String> sources, String adType) {
        try {
            JSONObject ads = new JSONObject();
            for (String source : sources) {
                ads.put(source, WAITING);
            }
            lastAds.put(adType, ads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when this type has an entry and the source was one requested by the last
     * loadAd; a missing type makes getJSONObject throw, which is caught, so the result is false.
     * mediationAdResult sends summaries only when this is true.
     */
    private boolean setLastAdsStatus(String source, String adType, int status) {
        boolean find = false;
        try {
            JSONObject ads = lastAds.getJSONObject(adType);
            if (ads.has(source)) {
                ads.put(source, status);
                find = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return find;
    }

    /**
     * Picks the LOADED source with the highest AdPriorityManager priority; on a tie the first key
     * seen wins, because the comparison is strict. Example: {a: FAILED, b: LOADED} gives "b".
     * Returns "" when nothing loaded or the type has no entry.
     */
    private String getLastSuccessAd(String adType) {
        String result = "";
        try {
            JSONObject ads = lastAds.getJSONObject(adType);
            Iterator<String> keys = ads.keys();
            int maxPriority = Integer.MIN_VALUE;
            while (keys.hasNext()) {
                String key = keys.next();
                int status = ads.getInt(key);
                int priority = AdPriorityManager.getInstance().getPriority(adType, key);
                if (status == LOADED && priority > maxPriority) {
                    result = key;
                    maxPriority = priority;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Returns false as soon as any source is still WAITING. An empty status object, or a type with
     * no entry (the exception is caught), also yields true.
     */
    private boolean hasNoWaitingAds(String adType) {
        try {
            JSONObject ads = lastAds.getJSONObject(adType);
            Iterator<String> keys = ads.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int status = ads.getInt(key);
                if (status == WAITING) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // 加载广告
    void loadAd(int adType, Hashtable<String, String> extraData) {
        // An unrecognised code gives "", and the statuses are still recorded under that key.
        String type = convertAdType(adType, extraData);
        boolean useOther = false;
        boolean other_first = false;

        List<String> sources;
        // Any other "useOther" value, e.g. "yes", loads every available source with the default
        // source given first priority.
        if (extraData != null && extraData.containsKey("useOther")) {
            useOther = true;
            sources = getAdSources();
            if (Objects.equals(extraData.get("useOther"), "first"))
                other_first = true;

            if (Objects.equals(extraData.get("useOther"), "only")) {
                sources = new ArrayList<>();
                sources.add(DefaultAdSource);
            }
        } else {
            sources = new ArrayList<>();
            sources.add(DefaultAdSource);
        }

        // Statuses are reset before any load starts, so a result an adapter reports during its
        // load call finds a WAITING entry instead of being overwritten afterwards.
        setLastAds(sources, type);

        if (useOther && other_first)
            AdPriorityManager.getInstance().setFirstPriority(type, OtherAdSource);
        else
            AdPriorityManager.getInstance().setFirstPriority(type, DefaultAdSource);

        // Without a supplied id the empty string is passed to the adapters, and the false flag is
        // stored under the "" key.
        String adUnitId = "";
        if (extraData != null && extraData.containsKey("adUnitId")) {
            adUnitId = extraData.get("adUnitId");
            useCustomAdUnitId.put(adUnitId, true);
        } else {
            useCustomAdUnitId.put(adUnitId, false);
        }

        // getAdSource gives null for a name onCreate did not register.
        for (String source : sources) {
            loadAdSource(getAdSource(source), type, adUnitId);
            Log.d(TAG, "loadAd: " + source + " " + type);
        }
    }

    /**
     * Bottom banners load through loadBanner like top ones; the open ad fetch ignores adUnitId; a
     * type with no case, e.g. "", loads nothing.
     */
    private void loadAdSource(base adSourcebase, String adType, String adUnitId) {
        switch (adType) {
            case BANNER:
            case BANNER_BOTTOM:
                adSourcebase.loadBanner(adUnitId);
                break;
            case INTERSTITIAL:
                adSourcebase.loadInterstitial(adUnitId);
                break;
            case INTERSTITIAL_ONLY_PICTURE:
                adSourcebase.loadInterstitialOnlyPicture(adUnitId);
                break;
            case REWARDED:
                adSourcebase.loadRewardedVideo(adUnitId);
                break;
            case NATIVE:
                adSourcebase.loadNative(adUnitId);
                break;
            case REWARDED_INTERSTITIAL:
                adSourcebase.loadRewardedInterstitial(adUnitId);
                break;
            case NATIVE_BANNER:
                adSourcebase.loadNativeBanner(adUnitId);
                break;
            case OPEN_AD:
                adSourcebase.fetchOpenAd();
                break;
        }
    }

    /**
     * Loads a banner (code 1) with the caller's extras, so a bottom-banner request loads as
     * "bannerbottom", then calls hideBannerAd on every registered adapter before showAd goes on.
     */
    private void preLoadBanner(Hashtable<String, String> extraData) {
        loadAd(1, extraData);
        Object[] values = allAdSources.values().toArray();
        for (Object obj : values) {
            base adSource = (base) obj;
            adSource.hideBannerAd();
        }
    }

    // 调用显示广告
    void showAd(int adType, Hashtable<String, String> extraData) {
        String type = convertAdType(adType, extraData);

        // A value that fails to parse is printed and the previous count is kept.
        if (extraData != null && extraData.containsKey("maxFailedCount")) {
            try {
                BANNER_MAX_FAILED_COUNT = Integer.parseInt(Objects.requireNonNull(extraData.get("maxFailedCount")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same custom-id bookkeeping as in loadAd, so results for this show are formatted the same
        // way.
        String adUnitId = "";
        if (extraData != null && extraData.containsKey("adUnitId")) {
            adUnitId = extraData.get("adUnitId");
            useCustomAdUnitId.put(adUnitId, true);
        } else {
            useCustomAdUnitId.put(adUnitId, false);
        }

        if (extraData != null && extraData.containsKey("bForceLoad")) {
            bForceLoadBanner = true;
        } else {
            bForceLoadBanner = false;
        }

        // Every banner show starts a fresh banner load. Without "useOther", or with "only", the
        // default source shows the banner directly, ignoring currentAdSource.
        if (adType == 1) { // 预加载其他广告源
            preLoadBanner(extraData);

            if (extraData == null || !extraData.containsKey("useOther")) {
                showOnlySourceBanner(DefaultAdSource, type, adUnitId);
                return;
            } else if (Objects.equals(extraData.get("useOther"), "only")) {
                showOnlySourceBanner(DefaultAdSource, type, adUnitId);
                return;
            }
        }

        // Other types, and banners with another "useOther" value, show through the source chosen
        // by the last settled load; if that source is not registered nothing is shown and nothing
        // is reported.
        base adSource = getCurrentAdSource(type);
        if (adSource != null) {
            showAdSource(adSource, type, adUnitId);

            Log.d(TAG, "showAd: " + adSource.sourceName() + " " + type);
        }
    }

    /**
     * Shows through the named adapter without consulting currentAdSource; does nothing if the name
     * is not registered.
     */
    private void showOnlySourceBanner(String sourceName, String type, String adUnitId) {
        base adSource = allAdSources.get(sourceName);
        if (adSource != null) {
            showAdSource(adSource, type, adUnitId);

            Log.d(TAG, "showAd: " + adSource.sourceName() + " " + type);
        }
    }

    /**
     * The two banner types differ only in the flag passed to showBanner: true for "bannerbottom",
     * false for "banner".
     */
    private void showAdSource(base adSourcebase, String adType, String adUnitId) {
        switch (adType) {
            case BANNER:
                adSourcebase.showBanner(adUnitId, false);
                break;
            case BANNER_BOTTOM:
                adSourcebase.showBanner(adUnitId, true);
                break;
            case INTERSTITIAL:
                adSourcebase.showInterstitial(adUnitId);
                break;
            case INTERSTITIAL_ONLY_PICTURE:
                adSourcebase.showInterstitialOnlyPicture(adUnitId);
                break;
            case REWARDED:
                adSourcebase.showRewardedVideo(adUnitId);
                break;
            case NATIVE:
                adSourcebase.showNative(adUnitId);
                break;
            case REWARDED_INTERSTITIAL:
                adSourcebase.showRewardedInterstitial(adUnitId);
                break;
            case NATIVE_BANNER:
                adSourcebase.showNativeBanner(adUnitId);
                break;
            case OPEN_AD:
                adSourcebase.showOpenAd();
                break;
        }
    }

    /**
     * Uses the source chosen for "native"; the "nativebanner" choice is not consulted.
     */
    void clickNativeAd() {
        try {
            base adSourcebase = getCurrentAdSource(NATIVE);
            if (adSourcebase != null) {
                adSourcebase.clickNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void closeNativeAd() {
        try {
            base adSourcebase = getCurrentAdSource(NATIVE);
            if (adSourcebase != null) {
                adSourcebase.closeNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom banners share this lookup, since getCurrentAdSource maps them onto "banner".
     */
    void closeBannerAd() {
        try {
            base adSourcebase = getCurrentAdSource(BANNER);
            if (adSourcebase != null) {
                adSourcebase.closeBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: after a load with {"adUnitId": "u1"}, ("interstitial", "u1") gives
     * "interstitial|u1"; an empty id, or one never recorded or recorded false, gives the type
     * alone.
     */
    public String adResultMsg(String adType, String adUnitId){
        if (adUnitId.isEmpty() || useCustomAdUnitId.get(adUnitId) == null) {
            return adType;
        } else if (Boolean.TRUE.equals(useCustomAdUnitId.get(adUnitId))) {
            return adType + "|" +adUnitId;
        } else {
            return adType;
        }
    }

    private void channelAdResult(String source, int flag, String adType, int errorCode, String adUnitId){
        // flags 2, 4 and 1 are reported with the source-prefixed tag
        if (flag == 2 || flag == 4 || flag == 1) {
            // Keeps the text before the first "_"; e.g. source "admob" with "interstitial" gives
            // "admob_interstitial", any other source gives "other_interstitial". These tagged
            // messages never carry the unit id.
            String sourceName = adType.split("_")[0];
            String tag;
            if (source.equals(DefaultAdSource)) {
                tag = "admob_" + sourceName;
            } else {
                tag = "other_" + sourceName;
            }
            ChannelAdSdkPlugin.getInstance().channelAdResult(flag,
                    tag,
                    errorCode);
        } else {
            ChannelAdSdkPlugin.getInstance().channelAdResult(flag, adResultMsg(adType, adUnitId), errorCode);
        }
        Log.d(TAG, "mediationAdResult: " + source + " " + flag + " " + adType + " " + errorCode + " " + adUnitId);
    }

    // 调用广告源回调方法
    public void mediationAdResult(String source, int flag, String adType, int errorCode, String adUnitId) {
        // 广告调用失败，查找可用的广告源
        if (flag == 2) {
            // Example with one requested source: its failure is reported as flag 2 with the tag
            // "admob_interstitial", then marked FAILED; nothing is waiting or loaded, so a second
            // flag 2 goes out with the summary message "interstitial".
            channelAdResult(source, flag, adType, errorCode, adUnitId);
            if (setLastAdsStatus(source, adType, FAILED)) {
                if (hasNoWaitingAds(adType)) {
                    String lastSuccessAds = getLastSuccessAd(adType);
                    if (lastSuccessAds.isEmpty()) {
                        ChannelAdSdkPlugin.getInstance().channelAdResult(2, adResultMsg(adType, adUnitId), NO_ERROR);
                    } else {
                        currentAdSource.put(adType, lastSuccessAds);
                        ChannelAdSdkPlugin.getInstance().channelAdResult(4, adResultMsg(adType, adUnitId), NO_ERROR);
                    }
                }
            }
        } else if (flag == 4) {
            // With several sources, an early success only sends the per-source report; the summary
            // flag 4 and the choice of currentAdSource wait until the last WAITING source answers,
            // and the winner may be a different, higher-priority loaded source.
            channelAdResult(source, flag, adType, errorCode, adUnitId);
            if (setLastAdsStatus(source, adType, LOADED)) {
                if (hasNoWaitingAds(adType)) {
                    String lastSuccessAds = getLastSuccessAd(adType);
                    currentAdSource.put(adType, lastSuccessAds);
                    ChannelAdSdkPlugin.getInstance().channelAdResult(4, adResultMsg(adType, adUnitId), NO_ERROR);
                }
            }
        } else if (flag == 5) {
            // Marks the source FAILED so getLastSuccessAd skips it later, but sends no summary
            // even if no source is left waiting.
            channelAdResult(source, flag, adType, errorCode, adUnitId);
            setLastAdsStatus(source, adType, FAILED);
        } else {
            // Any other flag is forwarded only, leaving statuses untouched.
            channelAdResult(source, flag, adType, errorCode, adUnitId);
        }

    }

    /**
     * This method and the two below go straight to the "admob" adapter by key, returning false or
     * doing nothing when it is not registered.
     */
    boolean isAdAvailable() {
        base base = allAdSources.get("admob");
        if(base!=null)
        {
            return base.isAdAvailable();
        }
        return false;
    }

    void showConsentForm() {
        base base = allAdSources.get("admob");
        if(base!=null)
        {
            base.showConsentForm();
        }
    }

    boolean isLocationInEea() {
        base base = allAdSources.get("admob");
        if(base!=null)
        {
            return base.isLocationInEea();
        }
        return false;
    }
}

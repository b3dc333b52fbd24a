/*
 * Robolectric tests of the ad path: each starts the app through its two activities, drives
 * ChannelAdSdkPlugin and compares the ad results recorded by AppTestSupport, in order, with the
 * expected "ad flag message code" lines.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallalia.mobile.adsdk.AdPriorityManager;
import com.dallalia.mobile.adsdk.ChannelAdSdkPlugin;
import com.dallalia.mobile.adsdk.MediationCenter;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest extends AppTestSupport {
    private final ChannelAdSdkPlugin ads = ChannelAdSdkPlugin.getInstance();

    /**
     * Builds a table from alternating keys and values, so extra("a", "1") maps a to 1; an odd
     * number of strings throws ArrayIndexOutOfBoundsException.
     */
    private static Hashtable<String, String> extra(String... pairs) {
        Hashtable<String, String> extra = new Hashtable<>();
        for (int i = 0; i < pairs.length; i += 2) {
            extra.put(pairs[i], pairs[i + 1]);
        }
        return extra;
    }

    @Test
    public void gameActivityRegistersTheSourceOnceWithPriorities() {
        startGame();
        // After one start the admob source holds rank 1 for rewarded ads.
        assertEquals(1, AdPriorityManager.getInstance().getPriority(MediationCenter.REWARDED, "admob"));
        ads.loadAd(3, extra("adUnitId", "u1"));
        // A second game activity reaches onCreate again; the source and its loaded ad stay.
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        // Events are cleared so only the show's result is compared; it finds the u1 ad that was
        // loaded before the second activity.
        events.clear();
        ads.showAd(3, extra("adUnitId", "u1"));
        assertEquals(Arrays.asList("ad 3 rewarded|u1 -1"), events);
    }

    @Test
    public void loadGivesTheSourceTagAndTheCombinedResult() {
        startGame();
        ads.loadAd(3, extra("adUnitId", "u1"));
        ads.loadAd(4, extra("adType", "nativebanner", "useOther", "first", "adUnitId", "n1"));
        ads.loadAd(1, extra("adType", "bottombanner", "adUnitId", "b1"));
        // Type 9 with a null table adds no line, and the bottom banner gives only its
        // source-tagged line, as the expected list shows.
        ads.loadAd(9, null);
        assertEquals(Arrays.asList("ad 4 admob_rewarded -1", "ad 4 rewarded|u1 -1",
                "ad 4 admob_nativebanner -1", "ad 4 nativebanner|n1 -1", "ad 4 admob_banner -1"), events);
    }

    @Test
    public void failedSourceGivesTheCombinedFailure() {
        startGame();
        // The source-tagged line carries -2 and the combined line -1.
        ads.loadAd(2, extra("adType", "onlypicture"));
        assertEquals(Arrays.asList("ad 2 admob_interstitialonlypicture -2", "ad 2 interstitialonlypicture -1"), events);
    }

    @Test
    public void showUsesTheLoadedAdOrReportsNothingLoaded() {
        startGame();
        // The show's extra values also set MediationCenter's static banner settings:
        // maxFailedCount 7, and bForceLoad true even though its value is empty.
        ads.showAd(1, extra("adUnitId", "b1", "maxFailedCount", "7", "bForceLoad", ""));
        assertEquals(7, MediationCenter.BANNER_MAX_FAILED_COUNT);
        assertTrue(MediationCenter.bForceLoadBanner);
        ads.loadAd(4, extra("adUnitId", "n1"));
        events.clear();
        ads.showAd(4, extra("adUnitId", "n1"));
        // Showing type 2 with nothing loaded gives flag 5 on "interstitial".
        ads.showAd(2, null);
        assertEquals(Arrays.asList("ad 3 native|n1 -1", "ad 5 interstitial -1"), events);
    }

    @Test
    public void bannerIsLoadedHiddenAndShownThenClickAndCloseReachTheSource() {
        startGame();
        ads.showAd(1, extra("adUnitId", "b1"));
        ads.loadAd(4, extra("adUnitId", "n1"));
        ads.showAd(4, extra("adUnitId", "n1"));
        events.clear();
        // The click gives flag 6 and each close gives flag 7, tagged with the native and banner
        // unit ids from the earlier shows.
        ads.clickNativeAd();
        ads.closeNativeAd();
        ads.closeBannerAd();
        assertEquals(Arrays.asList("ad 6 native|n1 -1", "ad 7 native|n1 -1", "ad 7 banner|b1 -1"), events);
    }

    @Test
    public void sourceAnswersOnlyAfterCreate() {
        Locale.setDefault(Locale.GERMANY);
        assertFalse(ads.isAdAvailable());
        assertFalse(ads.isLocationInEea());
        ads.showConsentForm();
        // Before any activity the queries answer false and the consent form writes no admob log
        // line.
        assertTrue(ShadowLog.getLogsForTag("admob").isEmpty());
        startGame();
        assertTrue(ads.isAdAvailable());
        assertTrue(ads.isLocationInEea());
        ads.showConsentForm();
        assertEquals(1, ShadowLog.getLogsForTag("admob").size());
    }
}

/*
 * Robolectric tests of AdMobFull and AdMobInterstitialHelper that count shown ads by their log
 * lines, run the main looper to deliver AdMob load and close answers, and advance the clock with
 * idleFor for delayed work. The helper's mode and stop flags come from the SharedPreferences file
 * opened here, and each test writes its own values before building the helper.
 */
package com.lorrono.aesadsnetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The mode-2 test stores nothing here, so it relies on an unset mode behaving as mode 2.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);

    /** How many ads the AdMob ("InterstitialAd") or StartApp ("StartAppAd") stand-in has shown. */
    private static int shown(String tag) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only lines ending in " shown" count, so StartApp's "loading" lines are ignored.
            count += item.msg.endsWith(" shown") ? 1 : 0;
        }
        return count;
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void adMobFullShowsStartAppUntilAdMobLoadsAndEachCloseLoadsTheNext() {
        AdMobFull ad = new AdMobFull(context);
        // Nothing is loaded yet, so the show falls back to StartApp.
        ad.show();
        assertEquals(1, shown("StartAppAd"));
        ad.load();
        shadowMainLooper().idle();
        ad.show();
        // Running the looper delivers the close, the load it starts and that load's answer, so the
        // next show has an AdMob ad ready: 2 AdMob, 1 StartApp.
        shadowMainLooper().idle();
        ad.show();
        assertEquals(2, shown("InterstitialAd"));
        assertEquals(1, shown("StartAppAd"));
    }

    @Test
    public void adMobFullFlagShowsOneAdForTheNextLoadResult() {
        // With the flag set, the load result itself shows one ad: AdMob when online, StartApp
        // after goOffline, so each count is 1.
        new AdMobFull(context, true).load();
        shadowMainLooper().idle();
        assertEquals(1, shown("InterstitialAd"));
        goOffline();
        new AdMobFull(context, true).load();
        shadowMainLooper().idle();
        assertEquals(1, shown("StartAppAd"));
        assertEquals(1, shown("InterstitialAd"));
    }

    @Test
    public void helperMode1LoadsAdMobWithTheStoredUnitId() {
        prefs.edit().putInt("Keys.KEY_ADMOB_ENABLE", 1).putString("Keys.KEY_ADMOB_ID", "unit-7").commit();
        AdMobInterstitialHelper ad = new AdMobInterstitialHelper(context);
        ad.load();
        shadowMainLooper().idleFor(Duration.ofSeconds(10));
        ad.show();
        assertEquals(0, shown("StartAppAd"));
        // The logged unit id proves the stored id reached the AdMob interstitial; ten seconds pass
        // so a delayed StartApp ad would have shown.
        assertEquals("AdMob interstitial of unit unit-7 shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void helperMode2ShowsStartAppTenSecondsAfterLoadAndLoadsAdMobToo() {
        AdMobInterstitialHelper ad = new AdMobInterstitialHelper(context);
        ad.load();
        shadowMainLooper().idleFor(Duration.ofMillis(9999));
        assertEquals(0, shown("StartAppAd"));
        // The StartApp ad appears at exactly 10000 ms: none at 9999, one a millisecond later.
        shadowMainLooper().idleFor(Duration.ofMillis(1));
        assertEquals(1, shown("StartAppAd"));
        ad.show();
        assertEquals(1, shown("InterstitialAd"));
    }

    @Test
    public void helperOtherModesLoadAndShowNothing() {
        prefs.edit().putInt("Keys.KEY_ADMOB_ENABLE", 0).commit();
        AdMobInterstitialHelper ad = new AdMobInterstitialHelper(context);
        ad.load();
        shadowMainLooper().idleFor(Duration.ofSeconds(10));
        assertEquals(0, shown("StartAppAd") + shown("InterstitialAd"));
        // With no ad loaded, the show falls back to StartApp.
        ad.show();
        assertEquals(1, shown("StartAppAd"));
    }

    @Test
    public void helperRemovedAdsOrVnStopsLoadAndShow() {
        for (String flag : new String[]{"IS_REMOVED_ADS", "IS_VN"}) {
            // clear() drops the previous flag so each round tests one; log counts add up across
            // rounds, so zero at the end covers both.
            prefs.edit().clear().putBoolean(flag, true).commit();
            AdMobInterstitialHelper ad = new AdMobInterstitialHelper(context);
            ad.load();
            shadowMainLooper().idleFor(Duration.ofSeconds(10));
            ad.show();
            assertEquals(0, shown("StartAppAd") + shown("InterstitialAd"));
        }
    }
}

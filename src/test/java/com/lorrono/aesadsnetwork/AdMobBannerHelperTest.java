/*
 * Robolectric tests of AdMobBannerHelper, which puts a StartApp banner and an AdMob banner into a
 * parent RelativeLayout. The AdMob load answer is posted to the main looper, so each test runs the
 * looper with idle() before checking which banner is visible.
 */
package com.lorrono.aesadsnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobBannerHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty parent.
     */
    private final RelativeLayout parent = new RelativeLayout(context);

    @Test
    public void adMobTakesTheStartAppBannersPlaceWhenItLoads() {
        new AdMobBannerHelper(context, parent);
        // The test expects the StartApp banner as child 0 and the AdMob banner as child 1; a
        // different order fails these casts.
        Banner startApp = (Banner) parent.getChildAt(0);
        AdView adMob = (AdView) parent.getChildAt(1);
        // Both banners take the same place: centred at the bottom.
        for (View banner : new View[]{startApp, adMob}) {
            int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        }
        assertEquals(View.GONE, adMob.getVisibility());
        // No Play services under Robolectric: a warning, and the ads still show.
        assertFalse(ShadowLog.getLogsForTag("AdMobBannerHelper").isEmpty());

        // Running the looper delivers the AdMob load answer. Success here relies on the default
        // active network being connected.
        shadowMainLooper().idle();
        assertEquals(View.GONE, startApp.getVisibility());
        assertEquals(View.VISIBLE, adMob.getVisibility());
    }

    @Test
    public void startAppBannerStaysWhenAdMobFailsOrIsDestroyed() {
        AdMobBannerHelper destroyed = new AdMobBannerHelper(context, parent);
        destroyed.destroy();
        // Offline from here, so the second helper's AdMob load fails with a network error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AdMobBannerHelper(context, parent);
        shadowMainLooper().idle();
        // i = 0 checks children 0 and 1 of the destroyed helper, whose AdView drops its answer; i
        // = 2 checks children 2 and 3 of the offline helper.
        for (int i = 0; i < 4; i += 2) {
            assertEquals(View.VISIBLE, parent.getChildAt(i).getVisibility());
            assertEquals(View.GONE, parent.getChildAt(i + 1).getVisibility());
        }
    }
}

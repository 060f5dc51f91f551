/*
 * Shows a banner centred at the bottom of a parent view: a StartApp banner at first, then an AdMob
 * banner once an AdMob ad loads. The constructor builds both views and attaches them with the
 * AdMob view hidden, then sends the first AdMob request. The load listener then hides the StartApp
 * banner and reveals the AdMob one. resume, pause and destroy pass the host's lifecycle to the
 * AdMob view, and like loading they do nothing when ads are off.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class AdMobBannerHelper {
    private static final String TAG = AdMobBannerHelper.class.getSimpleName();

    /**
     * Compile-time switch that shouldShowAds returns, so it alone decides mShowAds.
     */
    private static final boolean SHOW_ADS = true;

    private final Context mContext;

    private final AdView adView;

    /**
     * Set once in the constructor and checked by every public method, so views are attached and
     * requests sent only while it is true.
     */
    private final boolean mShowAds;

    private Banner startAppBanner;

    /**
     * AdMob unit id, applied to the view before any request is sent.
     */
    private String getAdUnitId() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    public AdMobBannerHelper(Context context, View parent) {
        mContext = context;
        adView = new AdView(mContext);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getAdUnitId());
        mShowAds = shouldShowAds();
        StartAppSDK.init(mContext, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppBanner = new Banner(mContext);
        // These rules only take effect when the parent is a RelativeLayout, which keeps both
        // banners centred at the bottom.
        RelativeLayout.LayoutParams startAppBannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        startAppBannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startAppBannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // When ads are off, both banner objects still exist but neither is attached to the parent.
        if (mShowAds) {
            ((ViewGroup) parent).addView(startAppBanner, startAppBannerParameters);
            ((ViewGroup) parent).addView(adView, startAppBannerParameters);
            // Hiding the AdMob view leaves the StartApp banner visible until onAdLoaded swaps the
            // two.
            adView.setVisibility(View.GONE);
        }
        // The first request goes out at once; loadAd itself returns without a request when ads are
        // off.
        loadAd();
    }

    /**
     * Returns SHOW_ADS unchanged: if Play Services does not report SUCCESS, it only logs a warning
     * and does not turn ads off.
     */
    private boolean shouldShowAds() {
        boolean playServiceReady = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
        // Show ads if development flag is set but warn if play services is not ready
        boolean showAds = SHOW_ADS;
        if (showAds && !playServiceReady) {
            Log.w(TAG, "not showing ads, google play services not available");
        }
        return showAds;
    }

    public void loadAd() {
        if (mShowAds) {
            // Devices on this list and the emulator receive test ads rather than live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("89AA2EB43248E36537A99F1C7393A1E7")
                    .addTestDevice("932BC0F3A6CE1358D9188149103BBE6E")
                    .addTestDevice("763FDD86ECB4C08618E736044A27EA7B")
                    .addTestDevice("B53FB0A64A7E1F79B0014B6A494BF37E")
                    .addTestDevice("C2BC5B3947C1F9C9F2E9A7452583C299")
                    .addTestDevice("7FC51DDEC19DAEA781D4E2C53347FC12")
                    .addTestDevice("761118FD5FED942571390A8CFB409576")
                    .addTestDevice("DBC4C6A3929266CC110D6AC957B37ED3")
                    .addTestDevice("15708F0D300B92635D05A45249A33E17")
                    .addTestDevice("76A9A2267670A19B0B186DC43EF7A910")
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            // Each call installs a fresh listener in place of the previous one, so repeated loadAd
            // calls keep a single swap handler.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    startAppBanner.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                }

                // A failed load changes no visibility, so the StartApp banner stays in view.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
            adView.loadAd(adRequest);
        }
    }

    /**
     * Only the AdMob view receives lifecycle calls; the StartApp banner gets none from this class.
     */
    public void resume() {
        if (mShowAds) {
            adView.resume();
        }
    }

    public void pause() {
        if (mShowAds) {
            adView.pause();
        }
    }

    public void destroy() {
        if (mShowAds) {
            adView.destroy();
        }
    }
}

/*
 * Loads and shows an AdMob interstitial, with a StartApp interstitial as the fallback. load()
 * preloads both networks and installs the AdMob listener. show() displays the AdMob ad if it is
 * ready and the StartApp ad otherwise. With showAdAfterLoadDone set, the first AdMob result shows
 * an ad by itself: the AdMob ad on success, StartApp on failure. Closing an AdMob ad starts a new
 * request, so an ad is ready for the next show().
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 *
 * This class takes care of showing and loading Interstitial ad {@link com.google.android.gms.ads.InterstitialAd}.
 * @see com.google.android.gms.ads.InterstitialAd
 */
public class AdMobFull {

    /**
     * Applied to the interstitial in both constructors.
     */
    private static final String ADMOB_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final boolean ADS = true;
    public static final int NUM_STOP_SHOW_ADS = 2;
    private final InterstitialAd mAd;
    /**
     * One-shot request to show an ad as soon as the first AdMob load ends, whether it succeeds or
     * fails; it is cleared after it fires.
     */
    private boolean showAdAfterLoadDone = false;
    private StartAppAd startAppAd = null;
    private SharedPreferences prefs = null;

    public AdMobFull(Context context){
        mAd = new InterstitialAd(context);
        mAd.setAdUnitId(ADMOB_AD_UNIT_ID);

        StartAppSDK.init(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(context);
    }

    /**
     * Same as the one-argument constructor, but can ask for an automatic show when the first load
     * completes.
     */
    public AdMobFull(Context context, boolean showAdAfterLoadDone){
        mAd = new InterstitialAd(context);
        mAd.setAdUnitId(ADMOB_AD_UNIT_ID);
        this.showAdAfterLoadDone = showAdAfterLoadDone;

        StartAppSDK.init(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(context);
    }
    /**
     * Call this before show(): without it no AdMob ad is ever loaded, and show() falls back to
     * StartApp every time.
     */
    public void load(){
        startAppAd.loadAd();

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("932BC0F3A6CE1358D9188149103BBE6E")
                .addTestDevice("763FDD86ECB4C08618E736044A27EA7B")
                .addTestDevice("B53FB0A64A7E1F79B0014B6A494BF37E")
                .addTestDevice("C2BC5B3947C1F9C9F2E9A7452583C299")
                .addTestDevice("761118FD5FED942571390A8CFB409576")
                .addTestDevice("7FC51DDEC19DAEA781D4E2C53347FC12")
                .addTestDevice("DBC4C6A3929266CC110D6AC957B37ED3")
                .addTestDevice("7F56C24A74D304D798BC4B26CBE48FA6")
                .addTestDevice("15708F0D300B92635D05A45249A33E17")
        ;
        builder.addTestDevice("E7C3E06787B388290A6C323EF2222F92");
        final AdRequest request = builder.build();
        Log.d("INTERSTITIAL", "Loading...");
        // Begin loading your interstitial.
        mAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing the flag makes this a single use, so the reload started in onAdClosed
                // never opens another ad by itself.
                if(showAdAfterLoadDone){
                    show();
                    showAdAfterLoadDone = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(showAdAfterLoadDone){
                    // On failure the StartApp ad preloaded at the start of load() is shown
                    // instead.
                    startAppAd.showAd();
                    showAdAfterLoadDone = false;
                }
            }

            /**
             * Called when the ad is closed. Loads the next ad.
             */
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The request is rebuilt with the same test devices as in load(), so the reloaded
                // ad is ready for the next show().
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("932BC0F3A6CE1358D9188149103BBE6E").addTestDevice("763FDD86ECB4C08618E736044A27EA7B")
                .addTestDevice("B53FB0A64A7E1F79B0014B6A494BF37E")
                .addTestDevice("C2BC5B3947C1F9C9F2E9A7452583C299")
                .addTestDevice("7FC51DDEC19DAEA781D4E2C53347FC12")
                .addTestDevice("DBC4C6A3929266CC110D6AC957B37ED3")
                .addTestDevice("7F56C24A74D304D798BC4B26CBE48FA6")
                .addTestDevice("761118FD5FED942571390A8CFB409576")
                .addTestDevice("15708F0D300B92635D05A45249A33E17")
                ;
                builder.addTestDevice("E7C3E06787B388290A6C323EF2222F92");
                final AdRequest request = builder.build();
                mAd.loadAd(request);
            }
        });
        // The listener is attached first, so even a quick result of this request reaches
        // onAdLoaded or onAdFailedToLoad.
        mAd.loadAd(request);

    }

    /**
     * Never waits: if the AdMob ad has not finished loading, it shows StartApp at once.
     */
    public void show(){
        if (mAd.isLoaded()) {
            Log.d("INTERSTITIAL", "Done loading");
            mAd.show();
        } else {
            Log.w("INTERSTITIAL", "NOT Done loading but show() called");
            startAppAd.showAd();
        }
    }
}

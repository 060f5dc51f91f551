/*
 * Interstitial helper like AdMobFull, but driven by the private preferences file named
 * AdmobAsyncTask. Its enable value picks the path: 1 loads AdMob with a stored unit id; 2, the
 * default, also shows a StartApp ad after ten seconds and still preloads AdMob; any other value
 * loads nothing. load() and show() both return early when the removed-ads or IS_VN flag is set.
 * After load() sends the AdMob request, the listener can show an ad on the first result, and each
 * closed AdMob ad starts a new request.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AdMobInterstitialHelper {
    private final InterstitialAd mAd;
    private boolean showAdAfterLoadDone = false;
    public static final int NUM_STOP_SHOW_ADS = 2;
    private StartAppAd startAppAd = null;
    private SharedPreferences prefs = null;
    public AdMobInterstitialHelper(Context context) {
        // The same preferences are read again in every load() and show(), so flags written
        // elsewhere take effect on the next call.
        prefs = context.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
        mAd = new InterstitialAd(context);
        // Any enable value other than 1, including the default 2, gives unit id "888"; with 1, a
        // missing stored id also falls back to "888".
        int admobON = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 2);
        if(admobON == 1){
            mAd.setAdUnitId(prefs.getString("Keys.KEY_ADMOB_ID", "888"));
        }else {
            mAd.setAdUnitId("888");
        }

        StartAppSDK.init(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(context);
    }

    /**
     * Same as the one-argument constructor, plus the one-shot show request.
     */
    public AdMobInterstitialHelper(Context context, boolean showAdAfterLoadDone) {
        prefs = context.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
        mAd = new InterstitialAd(context);
        int admobON = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 2);
        if(admobON == 1){
            mAd.setAdUnitId(prefs.getString("Keys.KEY_ADMOB_ID", "888"));
        }else {
            mAd.setAdUnitId("888");
        }
        this.showAdAfterLoadDone = showAdAfterLoadDone;

        StartAppSDK.init(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(context);
    }
    /**
     * Preload ad.
     */
    public void load() {
        // Either opt-out flag returns before any network is touched, so no listener is installed
        // and no AdMob ad gets loaded.
        boolean removeads = prefs.getBoolean("IS_REMOVED_ADS", false);
        if (removeads) {
            Log.i("tt", "remove ads already");
            return;
        } else {

            boolean is_vn = prefs.getBoolean("IS_VN", false);
            if (is_vn) {
                Log.i("tt", "cannot load ads");
                return;
            }
        }

        // Re-read on every call, so a value written after construction changes the branch taken
        // here but not the unit id already set.
        int admobON = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 2);
        // Value 1 adds nothing here and falls through to the shared StartApp and AdMob preload
        // below.
        if (admobON == 1) {
            Log.d("www", "show admob");
        } else if (admobON == 2) {
            startAppAd.loadAd();
            // new Handler() binds to the calling thread's Looper, so load() has to run on a thread
            // that has one, such as the main thread.
            Handler mHandler = new Handler();
            // Shows StartApp 10000 ms after load(), whether or not its ad has finished loading and
            // whatever show() did meanwhile.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("www", "show startapp");
                    startAppAd.showAd();
                }
            }, 10000);
            // Clearing the flag leaves this timer's ad as the only one: the AdMob listener below
            // shows no second ad, whether its load ends before or after the timer.
            showAdAfterLoadDone = false;

        }else {
            // Any other value, for example 0 or 3, loads nothing; a later show() finds no AdMob ad
            // and calls StartApp unless an opt-out flag is set.
            Log.d("www", "show NOthing");
            return;
        }


        // Reached only for values 1 and 2; for 2, StartApp's loadAd was already called once above.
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
                // For value 2 the branch above has cleared this flag, so only value 1 with the
                // constructor flag set can reach this show().
                if(showAdAfterLoadDone){
                    show();
                    showAdAfterLoadDone = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Failure falls back to StartApp only under the same one-shot flag.
                if(showAdAfterLoadDone){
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
                // Reloading on close keeps an AdMob ad ready for the next show(); the opt-out
                // flags are not checked on this path.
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
        mAd.loadAd(request);
    }
    /**
     * Show ad.
     */
    public void show() {
        // The same two opt-outs as in load() silence show(), even for an ad loaded earlier.
        boolean removeads = prefs.getBoolean("IS_REMOVED_ADS", false);
        if (removeads) {
            Log.i("tt", "remove ads already");
            return;
        } else {

            boolean is_vn = prefs.getBoolean("IS_VN", false);
            if (is_vn) {
                return;
            }
        }

        // The enable value is ignored here: a loaded AdMob ad is shown, and otherwise StartApp is.
        if (mAd.isLoaded()) {
            Log.d("INTERSTITIAL", "Done loading");
            mAd.show();
        } else {
            Log.w("INTERSTITIAL", "NOT Done loading but show() called");
            startAppAd.showAd();
        }
    }


}

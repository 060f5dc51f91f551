// Stand-in for the StartApp SDK, which no registry here serves: an interstitial with no ad server
// behind it; showAd() logs that a StartApp ad is shown.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.d(TAG, "StartApp interstitial loading");
    }

    public void showAd() {
        Log.i(TAG, "StartApp interstitial shown");
    }
}

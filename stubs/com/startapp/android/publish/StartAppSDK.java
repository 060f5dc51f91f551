// Stand-in for the StartApp SDK, which no registry here serves: there is no StartApp account to
// start, so init only logs the ids it was given.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.d("StartAppSDK", "init " + developerId + " " + appId);
    }
}

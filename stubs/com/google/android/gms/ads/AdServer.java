// Stand-in for the AdMob SDK, which no registry here serves. There is no ad server here: a request
// is filled when the device has an active network connection and fails with a network error when
// it has none. The answer comes later on the main thread, as the SDK's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdServer {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdServer() {
    }

    static void request(Context context, final AdListener listener) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        final boolean filled = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}

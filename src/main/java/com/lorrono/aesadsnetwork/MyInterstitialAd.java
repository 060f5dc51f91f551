/*
 * Fetches a remote list of promoted apps, picks the first suitable one, and opens
 * MyInterstitialActivity for it once its image has loaded. Creating an instance starts the fetch.
 * loadAd reads the file line by line on a background thread. onPostExecute then runs on the main
 * thread and loads the image with Glide before starting the activity with the package and image
 * URL as extras. Nothing is shown when no line qualifies or the fetch fails.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.lorrono.aesadsnetwork.models.AppModel;
import com.lorrono.aesadsnetwork.utils.MyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class MyInterstitialAd {
    /**
     * Read as plain text, one JSON object per line with prio, title, id, icon_url and enable
     * fields.
     */
    private static final String MY_INTERSTITIAL_AD =  "https://files.example/u/0000000/my_interstitial.txt";

    private Context mContext = null;

    /**
     * The request starts here, so creating an instance is enough to show an ad;
     * showMyInterstitialAd depends on this.
     */
    public MyInterstitialAd(Context mContext) {
        this.mContext = mContext;
        loadAd();
    }

    public void loadAd() {
        Log.d("tag", "load my ads to");
        // Taken before the background work starts, so the app can skip its own package.
        final String myPck = mContext.getPackageName();
        AsyncTask<Void, Void, AppModel> myAd = new AsyncTask<Void, Void, AppModel>() {
            @Override
            protected AppModel doInBackground(Void... voids) {
                try {
                    URL url = new URL(MY_INTERSTITIAL_AD);
                    URLConnection urlConnection = url.openConnection();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line = null;
                    // Lines are tried in file order; the first that parses, has enable 1 and names
                    // a package neither installed here nor equal to this app wins. prio is read
                    // but does not affect the choice.
                    while ((line = bufferedReader.readLine()) != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(line);
                            //parse value for model here
                            AppModel app = new AppModel();
                            app.priority = jsonObject.getInt("prio");
                            app.app_name = jsonObject.getString("title");
                            app.package_name = jsonObject.getString("id");
                            app.image_url = jsonObject.getString("icon_url");
                            int enable = jsonObject.getInt("enable");
                            if (enable == 1) {
                                if(!MyUtil.isPackageInstalled(app.package_name, mContext) && !app.package_name.equalsIgnoreCase(myPck)){
                                    bufferedReader.close();
                                    return app;
                                }
                            }


                        } catch (Exception e) {
                            // A malformed line is only logged and skipped, so the scan goes on to
                            // the next one.
                            e.printStackTrace();
                        }
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                    // A connection or read error ends the scan, and the task returns null, so
                    // nothing is shown.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(AppModel appModel) {
                // Null means no candidate, so no image is fetched and no activity starts.
                if (appModel != null) {
                    super.onPostExecute(appModel);
                    final String appPck = appModel.package_name;
                    final String appImageUrl = appModel.image_url;
                    // The application context ties Glide's request to the app rather than to any
                    // screen that might close first.
                    Glide.with(mContext.getApplicationContext())
                            .load(appModel.image_url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Intent myInterstitialIntent = new Intent(mContext, MyInterstitialActivity.class);
                                    // NEW_TASK is required because mContext may not be an
                                    // activity; with CLEAR_TASK the ad opens in a fresh task,
                                    // which EXCLUDE_FROM_RECENTS keeps out of the recents list.
                                    myInterstitialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    myInterstitialIntent.putExtra(MyInterstitialActivity.APP_PCK, appPck);
                                    myInterstitialIntent.putExtra(MyInterstitialActivity.APP_URL_IMAGE, appImageUrl);
                                    Log.d("tag", "startActivity for myads");
                                    mContext.startActivity(myInterstitialIntent);
                                }
                            });
                }
            }
        };
        myAd.execute();
    }

    /**
     * Creating the instance is enough to trigger loadAd, so the new object is not kept.
     */
    public static void showMyInterstitialAd(Context mContext) {
        new MyInterstitialAd(mContext);
    }

}

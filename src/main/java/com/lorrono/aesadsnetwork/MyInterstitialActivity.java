/*
 * Full-screen activity that shows a promoted app's image and links to its store page. It reads the
 * package name and image URL from the launching intent and loads the image with Glide, and it
 * closes itself if that load fails. Cancel finishes the activity; the install button and a tap on
 * the image both open the store listing.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MyInterstitialActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys, filled by MyInterstitialAd when it starts this activity.
     */
    public static final String APP_PCK = "APP_PCK";
    public static final String APP_URL_IMAGE = "APP_URL_IMAGE";

    ImageView myAdImg;
    AppCompatButton cancelBtn, installBtn;

    String appPackage = "";
    String appImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls have to come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_ad_activity);
        myAdImg = findViewById(R.id.my_ad_img);
        cancelBtn = findViewById(R.id.btn_cancel);
        installBtn = findViewById(R.id.btn_install);
        cancelBtn.setOnClickListener(this);
        installBtn.setOnClickListener(this);

        // getStringExtra returns null for a missing extra, replacing the empty-string defaults.
        appImageUrl = getIntent().getStringExtra(APP_URL_IMAGE);
        appPackage = getIntent().getStringExtra(APP_PCK);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppOnStore(MyInterstitialActivity.this, appPackage);
            }
        });

        myAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppOnStore(MyInterstitialActivity.this, appPackage);
            }
        });
        Glide.with(this).load(appImageUrl).asBitmap().centerCrop().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                // A failed image load closes the screen so no empty ad stays open; returning false
                // lets Glide still pass the failure to the target.
                finish();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The progress bar is hidden and the image revealed only once the bitmap arrives;
                // returning false lets Glide deliver it to the view as well.
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                myAdImg.setVisibility(View.VISIBLE);
                myAdImg.setImageBitmap(resource);
                return false;
            }
        }).into(myAdImg);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public static void openAppOnStore(Context context, String pck) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + pck));
        context.startActivity(intent);
    }
}

package com.lorrono.aesadsnetwork.models;

/**
 * One app of the promo list read by MyInterstitialAd.
 */
public class AppModel {
    public int priority;
    public String app_name;
    public String package_name;
    public String image_url;
}

package com.dravilin.gocash.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the app's ads: no ad service is part of this code, so the loads fetch nothing and
 * no ad is shown. showAdmobInterstitialAd(activity, name) goes on to the screen named, as the
 * interstitial's close would.
 */
public class AdmobAds {

    public static void loadAdmobBannerAd(Activity activity) {
    }

    public static void loadAdmobInterstitialAd(Activity activity) {
    }

    public static void showAdmobInterstitialAd(Activity activity) {
    }

    /** Opens screen {@code name} of com.dravilin.gocash.activity as a new cleared task. */
    public static void showAdmobInterstitialAd(Activity activity, String name) {
        try {
            Intent intent = new Intent(activity, Class.forName("com.dravilin.gocash.activity." + name));
            intent.putExtra("finish", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}

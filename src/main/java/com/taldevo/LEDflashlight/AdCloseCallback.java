package com.taldevo.LEDflashlight;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Listener whose onAdClosed() reloads the interstitial through the activity, with the request held
 * here.
 */
class AdCloseCallback extends AdListener {

    final FlashActivity activity;
    final AdRequest ad;

    AdCloseCallback(FlashActivity activity, AdRequest ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadAdRequest(ad);
    }
}

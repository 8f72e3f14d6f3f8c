package com.taldevo.LEDflashlight;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Listener whose onAdClosed() reloads the interstitial through the activity, with the request held
 * here.
 */
class AdCloseCallback extends AdListener {

    final FlashActivity activity;
    final AdRequest request;

    AdCloseCallback(FlashActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadAdRequest(request);
    }
}

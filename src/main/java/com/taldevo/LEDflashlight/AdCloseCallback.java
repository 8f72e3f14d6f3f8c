package com.taldevo.LEDflashlight;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

/**
 * Handler whose a() reloads the ad held here through the activity.
 */
class AdCloseCallback extends a_2 {

    final FlashActivity activity;
    final d_2 ad;

    AdCloseCallback(FlashActivity activity, d_2 ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void a() {
        this.activity.loadAdRequest(ad);
    }
}

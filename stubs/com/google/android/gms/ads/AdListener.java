// Stand-in for Play services ads (not rebuilt): told when an interstitial closes.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}

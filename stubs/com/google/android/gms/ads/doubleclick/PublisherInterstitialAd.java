// Stand-in for Play Services' com.google.android.gms.ads.doubleclick.PublisherInterstitialAd: never loaded (see README).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(PublisherAdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false: nothing loads here, unlike the library.
        return false;
    }

    public void show() {
    }
}

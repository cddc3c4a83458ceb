// Stand-in for Google Mobile Ads (play-services-ads) AdListener: banner events; callers override
// the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

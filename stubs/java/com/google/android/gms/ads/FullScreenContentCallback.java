// Stand-in for Google Mobile Ads (play-services-ads) FullScreenContentCallback: events of a shown
// full-screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}

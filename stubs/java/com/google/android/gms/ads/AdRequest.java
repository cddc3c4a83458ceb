// Stand-in for Google Mobile Ads (play-services-ads) AdRequest: an ad request carries nothing here,
// since there is no ad service to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

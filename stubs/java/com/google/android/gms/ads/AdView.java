// Stand-in for Google Mobile Ads (play-services-ads) AdView: a banner view that layouts can hold.
// There is no ad service, so loadAd reports a failure to load to the AdListener on the main thread
// and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored, while the real AdView sends it to the ad server.
     */
    public void loadAd(AdRequest request) {
        // The listener is read when the result is delivered: callers often set it after loadAd.
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        LoadAdError.NO_AD_SERVICE, LoadAdError.DOMAIN));
            }
        });
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}

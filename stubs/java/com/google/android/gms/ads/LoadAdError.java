// Stand-in for Google Mobile Ads (play-services-ads) LoadAdError: the reason an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** Code the real SDK uses when the ad server has no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Error domain of the SDK. */
    public static final String DOMAIN = "com.google.android.gms.ads";
    /** Message of the error every load ends with: there is no ad service in this build. */
    public static final String NO_AD_SERVICE = "No ad service available";

    /**
     * Code and domain have no getters here, unlike the real class.
     */
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}

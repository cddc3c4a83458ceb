// Stand-in for Play services' GoogleSignIn: Google sign-in without Google Play services.
// There is no Google account picker here, so the account a sign-in returns is the one the run
// hands in with GoogleSignIn.setAccountForRun(email, displayName) before the sign-in result comes
// back; with none handed in, the sign-in fails with ApiException status 12501 (cancelled by the
// user). The returned account's ID token (when requestIdToken was asked for) is an unsigned JWT
// with the claims iss, aud, sub, email, email_verified and name, which the Firebase Auth stand-in
// reads. The last account signed in is kept in memory for getLastSignedInAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static String runEmail;
    private static String runDisplayName;
    private static GoogleSignInOptions pendingOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
    private static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    /**
     * For a run (a test): the Google account the next sign-in results return. A null email takes
     * it back, so sign-in results fail as cancelled again.
     */
    public static synchronized void setAccountForRun(String email, String displayName) {
        runEmail = email;
        runDisplayName = displayName;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** The result of the sign-in last started: the run's account, or a cancelled sign-in. */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (runEmail == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        GoogleSignInOptions options = pendingOptions;
        // A name-based UUID of the trimmed, lower-cased email, so one email always gives the same
        // id, unlike real Google ids, which are numeric.
        String id = UUID.nameUUIDFromBytes(runEmail.trim().toLowerCase().getBytes(StandardCharsets.UTF_8))
                .toString();
        String idToken = options.serverClientId == null ? null : idToken(id, options.serverClientId);
        String email = options.requestEmail ? runEmail : null;
        lastAccount = new GoogleSignInAccount(id, idToken, email, runDisplayName);
        return Tasks.forResult(lastAccount);
    }

    static synchronized void startSignIn(GoogleSignInOptions options) {
        pendingOptions = options;
    }

    private static String idToken(String id, String audience) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", audience)
                    .put("sub", id)
                    .put("email", runEmail)
                    .put("email_verified", true)
                    .put("name", runDisplayName);
            return encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

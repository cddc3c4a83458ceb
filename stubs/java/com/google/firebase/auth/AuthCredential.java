// Stand-in for Firebase Authentication's AuthCredential: either an email and password, or a Google
// ID token. A Google ID token is a JWT; its claims (sub, email, name, picture) name the account.
// Its signature is not checked: the token comes from the Google sign-in stand-in of this run.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthCredential {
    final String email;
    final String password;
    private final String idToken;

    AuthCredential(String email, String password, String idToken) {
        this.email = email;
        this.password = password;
        this.idToken = idToken;
    }

    boolean isEmail() {
        return idToken == null && email != null;
    }

    /** The claims of the Google ID token; refuses a token without a Google account id and email. */
    JSONObject googleClaims() throws FirebaseAuthInvalidCredentialsException {
        try {
            String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
            if (parts.length < 2) {
                throw new IllegalArgumentException("not a JWT");
            }
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            if (claims.optString("sub").isEmpty() || claims.optString("email").isEmpty()) {
                throw new IllegalArgumentException("no sub or email claim");
            }
            return claims;
        } catch (IllegalArgumentException | JSONException e) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
    }
}

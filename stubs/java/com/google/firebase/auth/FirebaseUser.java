// Stand-in for Firebase Authentication's FirebaseUser: a view of one account kept in memory by the
// FirebaseAuth stand-in. Profile changes, password changes and re-authentication check and change
// that account; a verification mail is recorded (see FirebaseAuth.sentMailsForRun()).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {

    private final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public String getDisplayName() {
        return account.displayName;
    }

    public Uri getPhotoUrl() {
        return account.photoUrl;
    }

    public boolean isEmailVerified() {
        return account.emailVerified;
    }

    /** One entry for Firebase itself, then one per sign-in method linked to the account. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(() -> "firebase");
        for (String providerId : account.providers) {
            data.add(() -> providerId);
        }
        return data;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return FirebaseAuth.later(() -> {
            if (request.displayNameSet) {
                account.displayName = request.displayName;
            }
            if (request.photoUriSet) {
                account.photoUrl = request.photoUri;
            }
            return null;
        });
    }

    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.later(() -> {
            FirebaseAuth.recordMail("VERIFY_EMAIL", account.email);
            return null;
        });
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.later(() -> {
            if (credential.isEmail()) {
                if (!account.email.equals(credential.email.trim().toLowerCase())) {
                    throw mismatch();
                }
                if (!account.passwordMatches(credential.password)) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                            "The password is invalid or the user does not have a password.");
                }
            } else {
                JSONObject claims = credential.googleClaims();
                if (!claims.optString("sub").equals(account.googleId)) {
                    throw mismatch();
                }
            }
            return null;
        });
    }

    public Task<Void> updatePassword(String password) {
        return FirebaseAuth.later(() -> {
            // No recent sign-in is required here, while the real service can refuse with
            // FirebaseAuthRecentLoginRequiredException.
            FirebaseAuth.checkStrength(password);
            account.setPassword(password);
            return null;
        });
    }

    public Task<Void> reload() {
        return FirebaseAuth.later(() -> null);
    }

    private static FirebaseAuthException mismatch() {
        return new FirebaseAuthException("ERROR_USER_MISMATCH",
                "The supplied credentials do not correspond to the previously signed in user.");
    }
}

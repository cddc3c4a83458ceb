// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): a plain sign-in
// service. Accounts live in memory for the life of the process; nothing is sent anywhere.
// Email/password sign-up and sign-in check the email form, the password length (at least 6) and
// the stored password; a Google credential carries the ID token made by the Google sign-in
// stand-in (an unsigned JWT whose claims name the Google account). Mails the real service would
// send (verification, password reset) are recorded; a run reads them with sentMailsForRun().
// Every call that returns a Task does its work on the main thread and completes there; while a run
// has cut the service off (setOfflineForRun) each such Task fails with a network error instead.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseAuth {

    /** Called on the main thread when added, and whenever the signed-in user changes. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    static final String GOOGLE_PROVIDER_ID = "google.com";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> SENT_MAILS = new CopyOnWriteArrayList<>();
    private static FirebaseAuth instance;
    private static volatile boolean offline;

    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Needs no FirebaseApp, unlike the real getInstance, which throws IllegalStateException when
     * the default app has not been initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * The mails sent so far in this process, oldest first, each as "TYPE:email" where TYPE is
     * VERIFY_EMAIL or PASSWORD_RESET.
     */
    public static List<String> sentMailsForRun() {
        return new ArrayList<>(SENT_MAILS);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** The auth-state listeners added and not yet removed. */
    public int authStateListenerCountForRun() {
        return listeners.size();
    }

    /** A run's own call: while true, every call that returns a Task fails as with no network. */
    public static void setOfflineForRun(boolean value) {
        offline = value;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        return later(() -> {
            String key = checkEmail(email);
            checkStrength(password);
            if (accountsByEmail.containsKey(key)) {
                // The real service throws FirebaseAuthUserCollisionException for this code; here
                // it is a plain FirebaseAuthException, so a check for that subclass does not
                // match.
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            Account account = new Account(newUid(), key);
            account.setPassword(password);
            accountsByEmail.put(key, account);
            return signIn(account, true);
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        return later(() -> signIn(checkPassword(email, password), false));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return later(() -> {
            if (credential.isEmail()) {
                return signIn(checkPassword(credential.email, credential.password), false);
            }
            JSONObject claims = credential.googleClaims();
            String sub = claims.optString("sub");
            String key = claims.optString("email").trim().toLowerCase();
            Account account = null;
            for (Account each : accountsByEmail.values()) {
                if (sub.equals(each.googleId)) {
                    account = each;
                }
            }
            if (account == null) {
                account = accountsByEmail.get(key);
            }
            boolean isNew = account == null;
            if (isNew) {
                account = new Account(newUid(), key);
                account.displayName = claims.optString("name", null);
                String picture = claims.optString("picture", null);
                account.photoUrl = picture == null ? null : Uri.parse(picture);
                accountsByEmail.put(key, account);
            }
            account.googleId = sub;
            account.providers.add(GOOGLE_PROVIDER_ID);
            account.emailVerified = true;
            return signIn(account, isNew);
        });
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        return later(() -> {
            String key = checkEmail(email);
            if (!accountsByEmail.containsKey(key)) {
                // The real service throws FirebaseAuthInvalidUserException for
                // ERROR_USER_NOT_FOUND; this stub throws the plain FirebaseAuthException.
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier.");
            }
            recordMail("PASSWORD_RESET", key);
            return null;
        });
    }

    // ---- shared with FirebaseUser and AuthCredential ----

    interface Work<T> {
        T run() throws FirebaseAuthException;
    }

    /** Runs the work on the main thread and completes the returned task with its outcome. */
    static <T> Task<T> later(Work<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (offline) {
                    // The real library reports a network failure as FirebaseNetworkException, not
                    // as a FirebaseAuthException with this code, so catch blocks for that type are
                    // not reached here.
                    throw new FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED",
                            "A network error (such as timeout, interrupted connection or unreachable host) has occurred.");
                }
                source.setResult(work.run());
            } catch (FirebaseAuthException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    static void recordMail(String type, String email) {
        SENT_MAILS.add(type + ":" + email);
    }

    static void checkStrength(String password) throws FirebaseAuthException {
        if (password == null || password.length() < 6) {
            // The real service throws FirebaseAuthWeakPasswordException, a subclass of this one,
            // so an instanceof check for it fails against this stub.
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static String checkEmail(String email) throws FirebaseAuthException {
        String key = email.trim().toLowerCase();
        if (!EMAIL.matcher(key).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted.");
        }
        return key;
    }

    private Account checkPassword(String email, String password) throws FirebaseAuthException {
        Account account = accountsByEmail.get(checkEmail(email));
        if (account == null) {
            // Plain FirebaseAuthException here, where the real service throws its subclass
            // FirebaseAuthInvalidUserException.
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier.");
        }
        if (!account.passwordMatches(password)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        return account;
    }

    private AuthResult signIn(Account account, boolean isNew) {
        FirebaseUser user = new FirebaseUser(account);
        currentUser = user;
        notifyListeners();
        return new Result(user, isNew);
    }

    private void notifyListeners() {
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private static String newUid() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return uid.toString();
    }

    /** One stored account. */
    static final class Account {
        final String uid;
        final String email;
        final Set<String> providers = new LinkedHashSet<>();
        String displayName;
        Uri photoUrl;
        boolean emailVerified;
        String googleId;
        private byte[] salt;
        private byte[] passwordHash;

        Account(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }

        void setPassword(String password) {
            salt = new byte[16];
            RANDOM.nextBytes(salt);
            passwordHash = hash(salt, password);
            providers.add(EmailAuthProvider.PROVIDER_ID);
        }

        boolean passwordMatches(String password) {
            return passwordHash != null && MessageDigest.isEqual(passwordHash, hash(salt, password));
        }

        private static byte[] hash(byte[] salt, String password) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(salt);
                return digest.digest(password.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Result implements AuthResult, AdditionalUserInfo {
        private final FirebaseUser user;
        private final boolean isNew;

        Result(FirebaseUser user, boolean isNew) {
            this.user = user;
            this.isNew = isNew;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AdditionalUserInfo getAdditionalUserInfo() {
            return this;
        }

        @Override
        public boolean isNewUser() {
            return isNew;
        }
    }
}

// Stand-in for com.google.firebase.FirebaseApp (Firebase common), plain: the app's callers only
// name the type (the decompiled sign-in code holds FirebaseAuth's app); nothing is called on it.
package com.google.firebase;

public class FirebaseApp {
    private FirebaseApp() {
    }
}

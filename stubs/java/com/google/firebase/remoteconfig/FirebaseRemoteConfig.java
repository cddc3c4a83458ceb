// Stand-in for Firebase Remote Config, plain: there is no config server here, so a fetch brings
// nothing new and fetchAndActivate() reports false (nothing activated) through a completed Task.
// A parameter's value is the system property "mukmin.remoteconfig.<key>" (a run may set it), else "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * This returns void, unlike Firebase, which returns a Task; the stored interval never limits a
     * fetch here.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public String getString(String key) {
        return System.getProperty("mukmin.remoteconfig." + key, "");
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served here
// and whose service cannot be reached: the settings the app gives it, which a fetch that never
// reaches the service has no use for.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

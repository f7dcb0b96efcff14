/*
 * Holds one lazily created shared instance, returned by getInstance; the class has no other state.
 */
package com.studio.firebase;

public class AppRemoteConfig {
    private static AppRemoteConfig _INSTANCE;

    public static AppRemoteConfig getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new AppRemoteConfig();
        }
        return _INSTANCE;
    }
}

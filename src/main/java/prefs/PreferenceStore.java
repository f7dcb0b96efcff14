package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared settings of the call screens: theme images, background, vibration and inCall.
 */
public class PreferenceStore {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}

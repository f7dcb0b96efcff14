/*
 * Keeps the private "tracking" preferences and one editor for them in static fields, which stay
 * null until init runs.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("tracking", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}

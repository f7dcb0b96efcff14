/*
 * Stores string, int and boolean values in the SharedPreferences file named after the app's
 * package. Every getter and setter first reopens that file through the given context and replaces
 * the shared static editor. Writes call commit, which saves synchronously before returning.
 * Missing keys read as "", 0 or false unless the overload with a default is used.
 */
package team.v2.obj;

import android.content.Context;
import android.content.SharedPreferences;

public class MyCache {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static void openPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Overwrites any earlier value under the same name; other keys are left as they are.
     */
    public static void putStringValueByName(Context context, String name, String value) {
        openPreferences(context);
        editor.putString(name, value);
        editor.commit();
    }

    public static String getStringValueByName(Context context, String name) {
        openPreferences(context);
        return preferences.getString(name, "");
    }

    public static void putIntValueByName(Context context, String name, int value) {
        openPreferences(context);
        editor.putInt(name, value);
        editor.commit();
    }

    public static int getIntValueByName(Context context, String name) {
        openPreferences(context);
        return preferences.getInt(name, 0);
    }

    public static void putBooleanValueByName(Context context, String name, boolean value) {
        openPreferences(context);
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBooleanValueByName(Context context, String key) {
        openPreferences(context);
        return preferences.getBoolean(key, false);
    }

    /**
     * Takes no context, so it uses the editor left behind by an earlier call; that static field is
     * null until some other method here has run.
     */
    public static void removeAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * Same as the two-argument version, but the caller picks the value returned when the key is
     * absent.
     */
    public static boolean getBooleanValueByName(Context context, String key, boolean defaultValue) {
        openPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }
}

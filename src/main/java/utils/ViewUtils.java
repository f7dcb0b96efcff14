/*
 * Logs any strings as one debug line, joined by single spaces.
 */
package utils;

import android.text.TextUtils;
import android.util.Log;

public class ViewUtils {
    public static void log(String... messages) {
        Log.d("ViewUtils", TextUtils.join(" ", messages));
    }
}

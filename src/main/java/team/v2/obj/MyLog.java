/*
 * Two logging shortcuts: errors tagged with the class's simple name, and debug messages tagged
 * "MyLog".
 */
package team.v2.obj;

import android.util.Log;

public class MyLog {
    public static void e(Class<?> clazz, String message) {
        Log.e(clazz.getSimpleName(), message);
    }

    public static void mes(String message) {
        Log.d("MyLog", message);
    }
}

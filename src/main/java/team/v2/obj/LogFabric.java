package team.v2.obj;

import android.util.Log;

/**
 * Logs an event as category, name and value.
 */
public class LogFabric {
    public void log(String category, String name, String value) {
        Log.d("LogFabric", category + " " + name + " " + value);
    }
}

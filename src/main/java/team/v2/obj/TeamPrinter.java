/*
 * Logs any values as one error line, joined by single spaces.
 */
package team.v2.obj;

import android.text.TextUtils;
import android.util.Log;

public class TeamPrinter {
    public static void e(Object... values) {
        Log.e("TeamPrinter", TextUtils.join(" ", values));
    }
}

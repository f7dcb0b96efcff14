/*
 * Reports crashes to a server and then hands them on to the uncaught-exception handler that was
 * the default when this object was built. On a crash it starts a new thread that, if serverUrl is
 * non-empty, writes the crash name, stack trace and a formatted date into the shared static
 * tracking, posts its JSON, and only then calls the captured handler. serverUrl and tracking must
 * be set before a crash for a report to be sent.
 */
package core.trackings;

import androidx.annotation.Keep;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import helpers.HttpPoster;

@Keep
public class CrashRepoter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler exceptionHandler;
    /**
     * Empty means no post is attempted; the crash still goes to the captured handler.
     */
    public static String serverUrl = "";
    /**
     * Shared static report object; it needs non-null crash and user members, otherwise the failure
     * is swallowed by the inner catch and no post is made.
     */
    public static Tracking tracking;

    public CrashRepoter() {
        exceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
    }

    /**
     * Returns the full printed stack trace, or the text "null" if printing fails.
     */
    private String getCrashDetail(Throwable throwable) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            printWriter.close();
            return stackTrace;
        } catch (Exception e) {
            return "null";
        }

    }

    private String getCrashName(Throwable throwable) {
        try {
            // Can be null when the throwable has no message, in which case Gson leaves crash_name
            // out of the report.
            return throwable.getLocalizedMessage();
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * Mutates the shared tracking's crash and user in place, so the values of the latest crash
     * remain there afterwards.
     */
    public String getCrashReportJson(String crashName, String crashDetail) {
        tracking.getCrash().setCrash_name(crashName);
        tracking.getCrash().setCrash_detail(crashDetail);
        tracking.getUser().setDate(getTimeStr());
        return tracking.toJSON();
    }

    public String getTimeStr() {
        // Day/month/year, an underscore, then 24-hour time with seconds, in the device's default
        // locale.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy_HH:mm:ss", Locale.getDefault());
        return mdformat.format(new Date());
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {

        // uncaughtException returns as soon as this thread starts; the post and the hand-off
        // happen on the new thread, in that order.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!serverUrl.isEmpty()) {
                        // A failed post, or a tracking that is not set, still hands the crash on.
                        try {
                            HttpPoster.post(serverUrl, getCrashReportJson(getCrashName(throwable), getCrashDetail(throwable)));
                        } catch (Exception ignored) {
                        }
                    }
                    // If there was no default handler when this was constructed, this call throws
                    // and the outer catch swallows it.
                    exceptionHandler.uncaughtException(thread, throwable);
                } catch (Exception ignored) {
                }
            }
        }.start();

    }
}

/*
 * Blocking JSON POST over HttpURLConnection that returns the response body as a UTF-8 string.
 */
package helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
    /**
     * POSTs the JSON body and returns the response text; an HTTP error status throws.
     */
    public static String post(String url, String json) throws IOException {
        // Blocking network I/O; Android throws NetworkOnMainThreadException if this runs on the
        // main thread.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The body must be written before getInputStream, which sends the request and waits
            // for the response status.
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getInputStream throws an IOException for status 400 and above, so no error body is
            // read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            int n;
            while ((n = in.read(buffer)) != -1) response.write(buffer, 0, n);
            in.close();
            return response.toString("UTF-8");
        } finally {
            // Runs on success and on any exception thrown above, releasing the connection either
            // way.
            connection.disconnect();
        }
    }
}

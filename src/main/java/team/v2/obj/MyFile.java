/*
 * Reads the bundled cross.json asset whole into one string.
 */
package team.v2.obj;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyFile {
    /**
     * The bundled cross-promotion list, used when the sheet cannot be fetched.
     */
    public static String loadJSONCrossFromAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open("cross.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies 4096 bytes at a time until read returns -1, so the size of the asset need not be
        // known in advance.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        // Decodes only after all bytes are in, so a multi-byte character split across two chunks
        // stays whole.
        return out.toString("UTF-8");
    }
}

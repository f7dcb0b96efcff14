package host;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's launcher (Robolectric is the host here): starts the background server of stubs/,
 * then does what Android does on a tap on the app icon — the manifest's application (Robolectric creates it),
 * the manifest's content providers, then the launcher activity — runs the main looper until the home
 * grid has loaded, writes a PNG of the screen to target/screen.png and prints the texts shown.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(8089, Paths.get("stubs/server/data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // On a device, Android creates the manifest's content providers before calling
            // Application.onCreate. Here Robolectric has already created the application, so these
            // providers are set up after its onCreate has run.
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            launch.setClassName(app, found.get(0).activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();

            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 300 && !gridLoaded(root); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            for (int i = 0; i < 20; i++) { // let Glide put the thumbnails in
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + activity.getClass().getName() + " -> target/screen.png");
            System.out.println("Home grid loaded: " + gridLoaded(root));
            printTexts(root);
            Intent next = shadowOf(app).getNextStartedActivity();
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                System.out.println("Started over it: " + (next.getComponent() != null ? next.getComponent().getClassName() : next));
            }
        } finally {
            server.stop();
        }
    }

    private static boolean gridLoaded(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (gridLoaded(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

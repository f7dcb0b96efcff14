/*
 * Runs MainActivity under Robolectric on a 320 by 2000 dp screen with its video, picture and all
 * grid fragments. The data comes from a stub server on port 8089, or from a JDK HttpServer that
 * gives one fixed answer on that same port. Helpers step the main looper in 50 ms slices, poll
 * with real sleeps so work off the main thread can post back, scroll grids so rows bind, and drain
 * started intents. Tests cover tabs, the splash and app-open ad, the setup chain, grid contents
 * and badges, offline retry, user-added videos and pictures, bad or empty lists, the rate dialog
 * and the gift screen.
 */
package com.studio.screens.MainScreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.fragments.FragmentAll;
import com.studio.fragments.FragmentPicture;
import com.studio.fragments.FragmentVideo;
import com.studio.model.Background;
import com.studio.model.Picture;
import com.studio.model.Video;
import com.studio.phonecolor.v2.MyApplication;
import com.studio.screens.BackgroundPreviewScreen.BackgroundPreviewActivity;
import com.studio.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import core.app.AppOpenManager;
import stubserver.StubServer;
import team.v2.remote.TeamGiftCustom;
import team.v2.remote.TeamSplashActivity;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h2000dp")
public class MainActivityTest {
    private StubServer server;
    private Application app;
    private ConnectivityManager cm;
    /**
     * Replaces the stub server for one test; it stays null unless serveList ran, and tearDown
     * stops it with no delay.
     */
    private HttpServer list;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089, Paths.get("stubs/server/data"));
        app = RuntimeEnvironment.getApplication();
        cm = app.getSystemService(ConnectivityManager.class);
        // These flags are static and outlive an activity, so each test resets them to start the
        // fragments unloaded, as in a new process.
        FragmentVideo.loaded = false;
        FragmentPicture.loaded = false;
        FragmentAll.loadeds = false;
    }

    @After
    public void tearDown() {
        server.stop();
        if (list != null) list.stop(0);
    }

    /**
     * Advances the main looper clock by 50 ms, running posted tasks and any delayed tasks that
     * fall due in that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Up to 200 rounds of idle plus a 50 ms sleep, roughly 20 s of wall time at most. The final
     * assert fails the test if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Every grid fragment's RecyclerView has the id gv_background, and the fragment's view must
     * already exist.
     */
    private static RecyclerView grid(Fragment f) {
        return f.getView().findViewById(R.id.gv_background);
    }

    /**
     * Scrolls and idles so layout binds the position. A position that is still unbound gives a
     * null holder, and reading itemView then throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string; it is used
     * to find an "Ad" label anywhere inside a row.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Keeps the first entry the shadow gives, then empties the queue so the next call sees only
     * requests made after this one.
     */
    private static ShadowActivity.IntentForResult lastForResult(Activity a) {
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        return last;
    }

    /**
     * Drains every intent started on the application. It returns the first whose component class
     * is cls, or, when cls is null, the first with no component (an implicit intent), and null if
     * none matches. Because the queue is emptied, a later call sees only newer starts.
     */
    private Intent next(Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? null : i.getComponent().getClassName();
            if (found == null && (cls == null ? name == null : cls.getName().equals(name))) found = i;
        }
        return found;
    }

    /**
     * setup() takes the activity through create, start and resume; one idle then runs the work
     * those steps posted.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    /**
     * Ready only when all three grids have adapters and Hawk holds FIRT_INSTALL.
     */
    private void awaitGrids(MainActivity a) throws InterruptedException {
        await(() -> grid(a.video).getAdapter() != null && grid(a.picture).getAdapter() != null
                && grid(a.all).getAdapter() != null && Hawk.contains("FIRT_INSTALL"));
    }

    @Test
    public void startShowsTabsSplashAndAppOpenAd() throws Exception {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
                app.getPackageName() + ".lifecycle-process");
        MainActivity a = launch().get();
        assertTrue(app instanceof MyApplication);
        assertTrue(Hawk.isBuilt());
        // Each tab's custom view is a TextView, and pager items 0 and 2 are the same fragment
        // objects the activity keeps in its fields.
        assertEquals("CLIP", ((TextView) a.tabLayout.getTabAt(0).getCustomView()).getText());
        assertEquals("PHOTO", ((TextView) a.tabLayout.getTabAt(1).getCustomView()).getText());
        assertEquals("ALL", ((TextView) a.tabLayout.getTabAt(2).getCustomView()).getText());
        assertSame(a.video, a.adapter.getItem(0));
        assertSame(a.all, a.adapter.getItem(2));
        // Launching MainActivity started TeamSplashActivity, which is built here from that very
        // intent.
        TeamSplashActivity splash = Robolectric.buildActivity(TeamSplashActivity.class, next(TeamSplashActivity.class)).setup().get();
        // Reads the platform's private callback list from the application by reflection; if
        // several entries are AppOpenManager, the last one wins.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager open = null;
        for (Object o : callbacks) if (o instanceof AppOpenManager) open = (AppOpenManager) o;
        assertEquals("Colorphone_AOA_OpenFromOtherApp", open.adUnitId);
        // Building the splash must have made it the manager's current activity through those
        // lifecycle callbacks.
        assertSame(splash, open.currentActivity);
        AppOpenManager manager = open;
        await(() -> manager.appOpenAd != null && splash.isFinishing());
    }

    @Test
    public void setUpChainAsksPermissionsThenOverlayThenNotificationAccess() throws Exception {
        MainActivity a = launch().get();
        // Launch must request permissions with request code 1, and the answers below are matched
        // to that request's permission array.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        String[] perms = asked.requestedPermissions;
        // Of the five answers, the second is -1 (denied) and the rest are 0 (granted). This shows
        // an AlertDialog with allow_pemissions, and its negative button must request again, giving
        // a new request object.
        a.onRequestPermissionsResult(1, perms, new int[]{0, -1, 0, 0, 0});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.allow_pemissions), shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());

        shadowOf(app).grantPermissions(perms);
        // A new int array is all zeros, so every permission reads as granted, and the overlay
        // dialog with btn_set appears.
        a.onRequestPermissionsResult(1, perms, new int[perms.length]);
        Dialog overlay = ShadowDialog.getLatestDialog();
        overlay.findViewById(R.id.btn_set).performClick();
        ShadowActivity.IntentForResult set = lastForResult(a);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, set.intent.getAction());
        // A cancelled result while overlays are still off must show a fresh dialog; its btn_set
        // again starts the overlay settings with request code 0.
        shadowOf(a).receiveResult(set.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(overlay, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        set = lastForResult(a);
        assertEquals(0, set.requestCode);
        // Once overlays are allowed and the result is OK, the next dialog's btn_set opens the
        // notification-listener settings with request code 2.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(set.intent, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        set = lastForResult(a);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, set.intent.getAction());
        assertEquals(2, set.requestCode);
    }

    @Test
    public void gridsLoadWithAdsAddTilesBadgesAndAppliedDefaultVideo() throws Exception {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        awaitGrids(a);
        // The default applied video is video5. It is downloaded to Downloads/ColorPhone/Videos
        // with the same byte length as the served file, after which checkBackgroundName gives
        // "background" for it.
        assertEquals("video5", Hawk.get("CURRENT_URL"));
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ColorPhone/Videos/video5.mp4");
        assertEquals(new File("stubs/server/data/video5.mp4").length(), video.length());
        assertEquals("background", AppUtils.checkBackgroundName("video5"));

        RecyclerView videos = grid(a.video);
        // 9 is the six served videos plus three other tiles; the empty-list test below gets
        // exactly 3. The add tile sits at position 2 with its lock layout gone, and the picture
        // grid has the same shape.
        assertEquals(9, videos.getAdapter().getItemCount());
        View add = row(videos, 2);
        assertEquals(a.getString(R.string.add_video), ((TextView) add.findViewById(R.id.txt_add)).getText());
        assertEquals(View.GONE, shown(add, R.id.layout_lock));
        assertEquals(9, grid(a.picture).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.add_picture),
                ((TextView) row(grid(a.picture), 2).findViewById(R.id.txt_add)).getText());

        c.pause().resume();
        RecyclerView all = grid(a.all);
        // 14 is the six videos and six pictures plus two further rows, at positions 0 and 13,
        // which later show "Ad".
        assertEquals(14, all.getAdapter().getItemCount());
        // Badges are checked by position: done shows at 2 but not at 1, and new shows at 4 but not
        // at 5.
        assertEquals(View.VISIBLE, shown(row(all, 2), R.id.img_done));
        assertEquals(View.GONE, shown(row(all, 1), R.id.img_done));
        assertEquals(View.VISIBLE, shown(row(all, 4), R.id.img_new));
        assertEquals(View.GONE, shown(row(all, 5), R.id.img_new));
        // Ad labels come in asynchronously, so the test polls rather than asserting at once.
        await(() -> hasText(row(all, 0), "Ad") && hasText(row(all, 13), "Ad"));
    }

    @Test
    public void offlineDialogRetriesUntilOnline() throws Exception {
        // A null active network makes the app treat itself as offline from launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = launch().get();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Launch shows three dialogs. The first says no_internet_connection, cannot be cancelled
        // and has a cancel button. Pressing positive while still offline shows a fourth dialog and
        // loads no grid.
        assertEquals(3, dialogs.size());
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialogs.get(0);
        assertEquals(a.getString(R.string.no_internet_connection),
                ((TextView) d.findViewById(android.R.id.message)).getText());
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(a.getString(android.R.string.cancel), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertNull(grid(a.video).getAdapter());

        // After a connected Wi-Fi network is set, positive is pressed on each dialog still
        // showing; the retries must then load every grid.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) ((androidx.appcompat.app.AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        awaitGrids(a);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedVideoAndPicturesAreSavedAndShownFirst() throws Exception {
        // Grants the four permissions the grid fragments request, so the add tiles open pickers
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        awaitGrids(a);
        // A served video is copied to external storage and given shadow metadata of 96 by 96 px
        // and 1000 ms, plus a frame at 500000 µs. These let the app build a thumbnail, and the
        // saved thumbnail file must not be empty.
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Files.copy(Paths.get("stubs/server/data/video1.mp4"), clip.toPath());
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), METADATA_KEY_VIDEO_WIDTH, "96");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), METADATA_KEY_VIDEO_HEIGHT, "96");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 500000,
                Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));

        // The add tile opens a picker with request code 999. Returning the file URI saves a Video
        // named Color_Phone_0 whose videoUrl is the file's absolute path.
        row(grid(a.video), 2).findViewById(R.id.img_background).performClick();
        ShadowActivity.IntentForResult pick = lastForResult(a);
        assertEquals(999, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        List<Video> videos = SQLite.select().from(Video.class).queryList();
        assertEquals("Color_Phone_0", videos.get(0).getName());
        assertEquals(clip.getAbsolutePath(), videos.get(0).getVideoUrl());
        assertTrue(new File(videos.get(0).getImageUrl()).length() > 0);

        // The picture tile uses code 888, and three results come back through it. A file URI saves
        // "picture_pic.png", and a "data" bitmap extra saves a second Picture whose file exists. A
        // missing file toasts "File picture not found" and saves nothing, leaving two rows.
        row(grid(a.picture), 2).findViewById(R.id.img_background).performClick();
        pick = lastForResult(a);
        assertEquals(888, pick.requestCode);
        File pic = new File(Environment.getExternalStorageDirectory(), "pic.png");
        Files.copy(Paths.get("stubs/server/data/blue.png"), pic.toPath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(pic.getParent(), "gone.png"))));
        assertEquals("File picture not found", ShadowToast.getTextOfLatestToast());
        List<Picture> pictures = SQLite.select().from(Picture.class).queryList();
        assertEquals(2, pictures.size());
        assertEquals("picture_pic.png", pictures.get(0).getName());
        assertTrue(new File(pictures.get(1).getImageUrl()).exists());

        // The old adapter is kept so the wait ends only after resume builds a new one and the
        // video grid counts 10, which is the earlier 9 plus Color_Phone_0.
        RecyclerView.Adapter<?> before = grid(a.all).getAdapter();
        c.pause().resume();
        await(() -> grid(a.all).getAdapter() != before && grid(a.video).getAdapter().getItemCount() == 10);
        List<String> pics = Arrays.asList("blue", "green", "purple", "red", "teal", "yellow");
        List<String> server = Arrays.asList("video1", "video2", "video3", "video4", "video5", "video6");
        // In the picture grid the later-saved bitmap picture comes before picture_pic.png, and
        // both come before the six served pictures.
        assertTiles(grid(a.video), server, "Color_Phone_0");
        assertTiles(grid(a.picture), pics,
                pictures.get(1).getName(), pictures.get(0).getName());
        ImageView own = row(grid(a.picture), 1).findViewById(R.id.img_background);
        // The user's picture loads its image asynchronously, so the test waits for a drawable.
        await(() -> own.getDrawable() != null);
        List<String> all = new ArrayList<>(server);
        all.addAll(pics);
        Collections.sort(all);
        assertTiles(grid(a.all), all, "Color_Phone_0", pictures.get(1).getName(), pictures.get(0).getName());
        // In the all grid, position 1 is Color_Phone_0, so position 2 is the later-saved picture.
        // Its preview gets that picture as the first list item, with its file as fileUrl, and
        // delete set to true.
        row(grid(a.all), 2).findViewById(R.id.img_background).performClick();
        Intent preview = next(BackgroundPreviewActivity.class);
        Background first = preview.<Background>getParcelableArrayListExtra("image_list").get(0);
        assertEquals(pictures.get(1).getName(), first.getName());
        assertEquals(pictures.get(1).getImageUrl(), first.getFileUrl());
        assertTrue(preview.getBooleanExtra("delete", false));
    }

    /** Stands in for the media store: any row it is asked for has the given file. */
    public static class MediaStoreRows extends android.content.ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider.
         */
        static String data;
        @Override public boolean onCreate() { return true; }
        /**
         * Each query gives one row with a single value, which fits only a one-column projection.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{data});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void videoPickedThroughDocumentProvidersIsSavedUnderItsFilePath() throws Exception {
        MainActivity a = launch().get();
        // The media-store row points at Movies/clip.mp4 under external storage.
        MediaStoreRows.data = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreRows.class, android.provider.MediaStore.AUTHORITY);
        // Registering a provider with the PROVIDER_INTERFACE filter under the media-documents
        // authority lets DocumentsContract recognise its URIs as document URIs.
        android.content.pm.ProviderInfo docs = new android.content.pm.ProviderInfo();
        docs.authority = "com.android.providers.media.documents";
        docs.packageName = "com.android.providers.media";
        docs.name = "MediaDocumentsProvider";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(docs);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(docs.packageName, docs.name),
                new android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));

        // Two picks arrive straight through onActivityResult, a downloads document and the media
        // document video%3A42 (video:42). Only one Video row results, and it carries the path
        // MediaStoreRows returns.
        a.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/42")));
        a.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A42")));
        List<Video> videos = SQLite.select().from(Video.class).queryList();
        assertEquals(1, videos.size());
        assertEquals(MediaStoreRows.data, videos.get(0).getVideoUrl());
    }

    /** The content tiles show the user's items first, then each server background once, none blank. */
    private static void assertTiles(RecyclerView rv, List<String> server, String... own) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // Reads the adapter's private result list and CONTENT_TYPE by reflection and keeps the
        // names at content positions. Position 1 must be content, the own names must come first in
        // the given order, and the rest, once sorted, must equal the server list. For the video
        // grid that means Color_Phone_0 and then video1 to video6, which rules out repeats and
        // blanks.
        List<Background> items = ReflectionHelpers.getField(adapter, "result");
        int content = ReflectionHelpers.getStaticField(adapter.getClass(), "CONTENT_TYPE");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) if (adapter.getItemViewType(i) == content) names.add(items.get(i).getName());
        assertEquals(content, adapter.getItemViewType(1));
        assertEquals(Arrays.asList(own), names.subList(0, own.length));
        List<String> rest = new ArrayList<>(names.subList(own.length, names.size()));
        Collections.sort(rest);
        assertEquals(server, rest);
    }

    /** Answers every request on the server's port with this status and body, in place of the stub server. */
    private void serveList(int status, String body) throws IOException {
        // Both servers bind port 8089, so the stub server and any earlier replacement are stopped
        // before binding; a backlog of 0 takes the system default.
        server.stop();
        if (list != null) list.stop(0);
        list = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        list.createContext("/", ex -> {
            // Sends the status with the body's exact UTF-8 byte length, then writes the body and
            // closes the exchange.
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        list.start();
    }

    @Test
    public void gridsOutliveAnErrorAnswerAndShowAddTilesForAnEmptyList() throws Exception {
        serveList(500, "error");
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        // After a 500 answer, every fragment must hide its progress bar and the video grid stays
        // without an adapter.
        await(() -> a.video.getView().findViewById(plugin.code.R.id.progress_bar).getVisibility() == View.GONE
                && a.picture.getView().findViewById(plugin.code.R.id.progress_bar).getVisibility() == View.GONE
                && a.all.getView().findViewById(plugin.code.R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(grid(a.video).getAdapter());

        // With an empty results list, resume builds grids of 3 tiles with add tiles at position 2,
        // and FIRT_INSTALL stays unset.
        serveList(200, "{\"results\":[]}");
        c.pause().resume();
        await(() -> grid(a.video).getAdapter() != null && grid(a.picture).getAdapter() != null);
        assertEquals(3, grid(a.video).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.add_video), ((TextView) row(grid(a.video), 2).findViewById(R.id.txt_add)).getText());
        assertEquals(a.getString(R.string.add_picture), ((TextView) row(grid(a.picture), 2).findViewById(R.id.txt_add)).getText());
        assertFalse(Hawk.contains("FIRT_INSTALL"));
    }

    @Test
    public void failedDefaultVideoDownloadIsNotApplied() throws Exception {
        // Two videos with an empty image and a source the test expects to fail to download.
        String video = "{\"name\":\"video%d\",\"image\":\"\",\"source\":\"http://localhost:1/v.mp4\",\"type\":\"video\"}";
        serveList(200, "{\"results\":[" + String.format(video, 1) + "," + String.format(video, 2) + "]}");
        MainActivity a = launch().get();
        await(() -> grid(a.video).getAdapter() != null);
        // Polls 40 rounds, about 2 s, instead of using await, because the expected outcome is that
        // the key never appears. CURRENT_URL must stay unset as well.
        for (int i = 0; i < 40 && !Hawk.contains("FIRT_INSTALL"); i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(Hawk.contains("FIRT_INSTALL"));
        assertFalse(Hawk.contains("CURRENT_URL"));
    }

    @Test
    public void gridPermissionsAreAskedAgainOnlyWhileTheSystemCanAsk() throws Exception {
        MainActivity a = launch().get();
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};
        // -1 denies read, write and camera, while 0 grants network state.
        int[] denied = {-1, -1, 0, -1};
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Without rationale, no fragment's result starts a new request. Once CAMERA reports
        // rationale as true, the video fragment requests again.
        for (Fragment f : Arrays.asList(a.all, a.picture, a.video)) f.onRequestPermissionsResult(1, perms, denied);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        a.video.onRequestPermissionsResult(1, perms, denied);
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void backShowsRateDialogUntilRated() throws Exception {
        MainActivity a = launch().get();
        a.onBackPressed();
        // Rate with no stars keeps the dialog open and the activity running. Setting 3 stars then
        // writes change as true and finishes.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnRate).performClick();
        assertTrue(rate.isShowing());
        assertFalse(a.isFinishing());
        ((RatingBar) rate.findViewById(R.id.mRatingBar)).setRating(3);
        assertTrue(es.dmoral.prefs.Prefs.with(a).readBoolean("change"));
        assertTrue(a.isFinishing());

        // These prefs persist across launches in one test. On the second launch btnRate finishes
        // at once, and on the third, back shows no new dialog and just finishes.
        MainActivity b = launch().get();
        b.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        assertTrue(b.isFinishing());
        MainActivity c = launch().get();
        Dialog last = ShadowDialog.getLatestDialog();
        c.onBackPressed();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(c.isFinishing());

        // Clearing rate brings the dialog back. 5 stars starts an implicit VIEW intent for the
        // store page of this package and writes rate as true.
        es.dmoral.prefs.Prefs.with(a).writeBoolean("rate", false);
        MainActivity d = launch().get();
        d.onBackPressed();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.mRatingBar)).setRating(5);
        Intent store = next(null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());
        assertTrue(es.dmoral.prefs.Prefs.with(a).readBoolean("rate"));
    }

    @Test
    public void giftIconOpensGiftScreenWhenOnline() throws Exception {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        // A click disables the icon until resume enables it again, and starts TeamGiftCustom with
        // NAME_ADX set to present_home.
        a.icQuaTang.performClick();
        assertFalse(a.icQuaTang.isEnabled());
        Intent gift = next(TeamGiftCustom.class);
        assertEquals("present_home", gift.getStringExtra("NAME_ADX"));
        c.pause().resume();
        assertTrue(a.icQuaTang.isEnabled());
        // The gift screen first shows load_adx_text, and the test then waits for layout_adx to
        // become visible.
        TeamGiftCustom screen = Robolectric.buildActivity(TeamGiftCustom.class, gift).setup().get();
        assertEquals(a.getString(R.string.load_adx_text), ((TextView) screen.findViewById(R.id.tvLoading)).getText());
        await(() -> screen.findViewById(R.id.layout_adx).getVisibility() == View.VISIBLE);

        // With no active network, a click starts no gift screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.icQuaTang.performClick();
        assertNull(next(TeamGiftCustom.class));
    }
}

/*
 * Shows ads for other apps, listed as Cross entries, as native or banner views or a full-screen
 * activity, and reports their events through TeamAdxManager with the cross network. When the
 * device is online, the constructor fills the static CROSS_LOAD in the background: from the cached
 * JSON if there is any, otherwise from the first table cell of a sheet page at an address decoded
 * from a string resource, and if that fails from MyFile.loadJSONCrossFromAsset. It then sends
 * message 1 to the handler and, on another thread, fetches the sheet again to update the cache for
 * later starts. The native and banner methods pick a random entry from CROSS_LOAD, so they depend
 * on that load having finished.
 */
package team.v2.adx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import plugin.code.R;

import team.v2.obj.AdxEvent;
import team.v2.obj.Cross;
import team.v2.obj.MyCache;
import team.v2.obj.MyConnection;
import team.v2.obj.MyFile;
import team.v2.obj.TeamPrinter;
import team.v2.remote.TeamAdxManager;
import team.v2.remote.TeamCrossFullActivity;

public class CrossAdx {
    /**
     * Written by loadCross on the background thread and read by the show methods; null until a
     * list is first published, and empty when this app's package is missing from the entries.
     */
    public static ArrayList<Cross> CROSS_LOAD;
    /**
     * Key under which MyCache keeps the raw JSON text between starts.
     */
    private static final String CROSS_JSON = "cross_json";

    public CrossAdx(final Context context, final Handler handler) {
        // Offline, nothing runs: the handler is never signalled and CROSS_LOAD keeps its previous
        // value.
        if (!MyConnection.isOnline(context)) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String crossJsonCache = MyCache.getStringValueByName(context, CROSS_JSON);
                    // A non-empty cached string wins, so the sheet is read here only when no JSON
                    // has been cached yet; onPostExecute refreshes the cache for the next start.
                    if (!crossJsonCache.equals(""))
                        loadCross(crossJsonCache, context);
                    else {
                        //call tu sheet ve
                        try {
                            String linkSheetCross = TeamAdxManager.decode(context.getString(R.string.team_sheet_cross));
                            TeamPrinter.e(getClass(), "my_sheet_cross " + linkSheetCross);
                            // Jsoup.connect(...).get() makes a blocking HTTP request and parses
                            // the HTML, which is why it runs in doInBackground.
                            Document document = Jsoup.connect(linkSheetCross).get();
                            // Selects every td inside any tr, in document order, so index 0 is the
                            // first cell of the first row.
                            Elements elements = document.select("tr").select("td");
                            //para la json cross, gan vi tri dau tien
                            String cross_json = elements.get(0).text();
                            loadCross(cross_json, context);
                            //cache lai gia tri cross, only once it has parsed
                            MyCache.putStringValueByName(context, CROSS_JSON, cross_json);
                        } catch (Exception e) {
                            //Lay theo kieu cu
                            loadCross(MyFile.loadJSONCrossFromAsset(context), context);
                        }

                    }
                } catch (Exception e) {
                    // Any failure, including in the asset fallback, is only logged; onPostExecute
                    // still signals the handler.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Message 1 is sent whether or not a list was loaded, so a receiver cannot assume
                // CROSS_LOAD is usable.
                if (handler != null) handler.sendEmptyMessage(1);
                // This refresh writes only the cache, never CROSS_LOAD, so a changed sheet takes
                // effect at a later start, when the constructor reads the cache again.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String linkSheetCross = TeamAdxManager.decode(context.getString(R.string.team_sheet_cross));
                            TeamPrinter.e(getClass(), "my_sheet_cross " + linkSheetCross);
                            Document document = Jsoup.connect(linkSheetCross).get();
                            Elements elements = document.select("tr").select("td");
                            //para la json cross, gan vi tri dau tien
                            String crossJsonCache = elements.get(0).text();
                            //cache lai gia tri cross, only if it parses
                            new Gson().fromJson(crossJsonCache, new TypeToken<ArrayList<Cross>>() {
                            }.getType());
                            MyCache.putStringValueByName(context, CROSS_JSON, crossJsonCache);
                        } catch (Exception ignore) {
                        }
                    }
                }.start();
            }
        }.execute();
    }

    /**
     * Turns JSON into Cross entries and publishes the entries for other apps, but only if this
     * app's own package appears among them. Example: entries for packages A, B and C with this app
     * being B give [A, C]; with this app absent the published list is empty, and the show methods
     * then report Error.
     */
    private void loadCross(String json, Context context) {
        Type type = new TypeToken<ArrayList<Cross>>() {
        }.getType();
        ArrayList<Cross> crosses;
        crosses = new Gson().fromJson(json, type);
        // This is replaced only after parsing succeeds, so malformed JSON leaves the previous list
        // in place. The new list is filled before it is published, so readers never see it partly
        // filled.
        ArrayList<Cross> loaded = new ArrayList<>();
        boolean isThisApp = false;
        // The first pass only checks whether this package is listed; the filtered list is built in
        // a second pass.
        for (Cross cross : crosses) {
            if (cross.getAppId().equals(context.getPackageName())) {
                isThisApp = true;
            }
        }
        if (isThisApp) {
            TeamPrinter.e(context.getClass(), "Cross is True.........");
            for (Cross cross : crosses) {
                if (!cross.getAppId().equals(context.getPackageName())) loaded.add(cross);
            }
        } else TeamPrinter.e(context.getClass(), "Cross is False.........");
        CROSS_LOAD = loaded;
    }

    /**
     * Reports Loaded before anything is drawn, then shows a random entry's native image and
     * reports Show. If CROSS_LOAD is null or empty, size or nextInt throws and the catch reports
     * Error, after Loaded has already been sent.
     */
    public static void showNativeCross(final Context context, final String screen, LinearLayout container) {
        try {
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.cross));
            Random random = new Random();
            int total = CROSS_LOAD.size();
            // nextInt(total) returns 0 to total-1 with equal chance; with 3 entries it gives 0, 1
            // or 2.
            int n = random.nextInt(total);
            final Cross cross = CROSS_LOAD.get(n);
            View v = View.inflate(context, R.layout.team_layout_cross_native, null);
            ImageView img_adx = v.findViewById(R.id.img_adx);
            // Glide loads the image on its own and fills the view later, so Show is reported
            // before the picture appears.
            Glide.with(context).load(cross.getNativeAd()).into(img_adx);
            img_adx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click runs later, outside the outer try, so it needs its own catch; a
                    // failed startActivity, for example when no app can open the URL, is ignored.
                    try {
                        TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.cross));
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(cross.getUrl()));
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
            });
            // The close control in the layout is hidden for this inline placement.
            v.findViewById(R.id.close).setVisibility(View.GONE);
            // Removes old children without requesting a layout pass; the addView that follows
            // requests one.
            container.removeAllViewsInLayout();
            container.addView(v);
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Show, AdxEvent.AdxNet.cross));
        } catch (Exception e) {
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Error, AdxEvent.AdxNet.cross));
        }
    }

    /**
     * Follows the same steps as showNativeCross with the banner layout and image and Banner
     * events, leaving the layout's views as inflated.
     */
    public static void showBannerCross(final Context context, final String screen, LinearLayout container) {
        try {
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.cross));
            Random random = new Random();
            int total = CROSS_LOAD.size();
            int n = random.nextInt(total);
            final Cross cross = CROSS_LOAD.get(n);
            View v = View.inflate(context, R.layout.team_layout_cross_banner, null);
            ImageView img_adx = v.findViewById(R.id.img_adx);
            Glide.with(context).load(cross.getBannerAd()).into(img_adx);
            img_adx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.cross));
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(cross.getUrl()));
                    context.startActivity(i);
                }
            });
            container.removeAllViewsInLayout();
            container.addView(v);
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Show, AdxEvent.AdxNet.cross));
        } catch (Exception e) {
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Error, AdxEvent.AdxNet.cross));

        }

    }

    /**
     * Does nothing offline. Show is reported before TeamCrossFullActivity.show is called, so it
     * counts the attempt rather than a confirmed display, and CROSS_LOAD is not read here.
     */
    public static void showInterstitial(final Context context, final String screen) {
        if (!MyConnection.isOnline(context)) return;
        TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Show, AdxEvent.AdxNet.cross));
        TeamCrossFullActivity.show(context);
    }
}

/*
 * Full-screen activity that shows one cross-promotion entry from CrossAdx.CROSS_LOAD, picked at
 * random. If that list is not ready yet, it creates a CrossAdx whose Handler calls loadCross when
 * a message arrives. The image is loaded with Glide. A tap sends an Interstial AdClick event for
 * the cross network under the key "cross_full", logs the click and opens the entry's URL in a
 * browser. Any failure while picking or showing an entry closes the screen.
 */
package team.v2.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Random;

import plugin.code.R;

import team.v2.adx.CrossAdx;
import team.v2.obj.AdxEvent;
import team.v2.obj.Cross;
import team.v2.obj.LogFabric;
import team.v2.obj.MyConnection;
import team.v2.obj.MyLog;

public class TeamCrossFullActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_layout_cross_full);

        // finish only schedules the close; the rest of onCreate still runs when offline.
        if (!MyConnection.isOnline(this)) {
            finish();
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null list means nothing has been fetched yet, so the actual display waits for the
        // CrossAdx handler's message.
        if (CrossAdx.CROSS_LOAD == null) {
            new CrossAdx(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadCross();
                }
            });
        } else {
            loadCross();
        }
    }

    private void loadCross() {
        try {
            // nextInt(size) throws on an empty list, and a null list throws as well; both land in
            // the catch below and close the screen. With three entries, for example, the index is
            // 0, 1 or 2.
            Cross cross = CrossAdx.CROSS_LOAD.get(new Random().nextInt(CrossAdx.CROSS_LOAD.size()));
            MyLog.e(getClass(), "Load lai " + cross.toString());

            Glide.with(this).load(cross.getFullAd()).into((ImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeamAdxManager.sendAdxAction(TeamCrossFullActivity.this, "cross_full",
                            new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.cross));
                    new LogFabric().log("CROSS", "Full", "Clicked");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(cross.getUrl()));
                    startActivity(browserIntent);

                }
            });
            // The spinner is hidden as soon as the image request and click handler are set, not
            // when Glide finishes drawing.
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);

            new LogFabric().log("CROSS", "Full", "show");
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Starts the activity without extra flags, so the context must be able to start activities.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, TeamCrossFullActivity.class));
    }


}

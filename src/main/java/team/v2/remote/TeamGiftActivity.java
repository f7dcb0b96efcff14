/*
 * Full-screen ad screen that waits for the first ad event under NAME_SPLASH and then decides what
 * to reveal. onCreate registers a receiver for that key, asks TeamAdxManager to show an ad into
 * frame_adx, and starts a four-second countdown that fills the progress bar. The receiver stores
 * the event and sets isShow. On the next tick or at the end of the countdown, native or banner ads
 * get the ad panel and a close icon, an interstitial closes the screen, and other formats depend
 * on the connection. Back presses are ignored, so the screen closes only through the close icon or
 * goMain.
 */
package team.v2.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;

import plugin.code.R;

import team.v2.obj.AdxEvent;
import team.v2.obj.MyConnection;
import team.v2.obj.MyLog;

public class TeamGiftActivity extends AppCompatActivity {

    TeamAdxManager teamAdxManager;
    int total = 0;
    /**
     * Static and overwritten by open before each launch; the receiver and showAdx both use this
     * value as their key, so it must be set before onCreate runs.
     */
    public static String NAME_SPLASH = "NAME_SPLASH";
    RelativeLayout frameSplash;
    ProgressBar pgbLoad;
    TextView tvCount;
    ImageView imVClose;
    ImageView imvBackground;
    private AdxEvent adxEvent;
    private boolean isShow;
    private BroadcastReceiver adxReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_splash_server_v2);
        frameSplash = findViewById(R.id.frame_splash);
        imvBackground = findViewById(R.id.imvBackground);
        teamAdxManager = new TeamAdxManager(this);
        pgbLoad = findViewById(R.id.pgbLoad);
        tvCount = findViewById(R.id.tvCount);
        imVClose = findViewById(R.id.ic_close);
        // A maximum of 4000 matches the countdown's 4000 ms, so progress can be set straight from
        // elapsed milliseconds.
        pgbLoad.setMax(4000);
        pgbLoad.setProgress(4000);
        pgbLoad.setProgress(0);
        /*TEST*/
        AdSettings.addTestDevice("8e4970cb-fa01-4844-9d54-f4a479650eed");
        AdSettings.addTestDevice("13ae5169-2f9f-40c4-a479-10829814ad3d");
        AdSettings.addTestDevice("209ea7b9-d05b-45b6-bd94-346bf6fc7640");
        /*END TEST*/
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        showLoad();
        LinearLayout frameAds = findViewById(R.id.frame_adx);
        teamAdxManager.listenAdx(NAME_SPLASH, adxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The event is stored under an extra whose key is the same ad name used to listen.
                adxEvent = (AdxEvent) intent.getSerializableExtra(NAME_SPLASH);
                isShow = true;
                // Unregistering after the first event means only that event is acted on, and
                // onDestroy then skips its own unregister because isShow is true.
                teamAdxManager.unlistenAction(this);
            }
        });
        teamAdxManager.showAdx(this, NAME_SPLASH, 0, frameAds);

        cout();
    }

    private void cout() {
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                total = (int) (l / 1000);
                // l is the time left, so at l = 3000 the bar shows 1000 of 4000.
                pgbLoad.setProgress((int) (4000 - l));
                // Acts on a received event at the next one-second tick instead of waiting for the
                // countdown to end.
                if (isShow) onFinish();
            }

            @Override
            public void onFinish() {
                // With no ad event yet, the countdown starts over while the screen lives.
                if (!isShow) {
                    if (!isDestroyed()) cout();
                    return;
                }
                try {
                    // A null adxEvent throws here, and the catch closes the screen.
                    switch (adxEvent.getAdxFormat()) {
                        case Native:
                            hideLoad();
                            return;
                        case Banner:
                            hideLoad();
                            return;
                        case Interstial:
                            goMain();
                            return;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    goMain();
                }
                // Reached for Reward or Null formats: show the ad panel when online, otherwise
                // close.
                if (MyConnection.isOnline(TeamGiftActivity.this))
                    hideLoad();
                else goMain();
            }
        }.start();
    }

    private void hideLoadNative() {
        findViewById(R.id.ic_close).setVisibility(View.VISIBLE);
        findViewById(R.id.pgbLoad).setVisibility(View.GONE);
        imVClose.setImageResource(R.drawable.bg_tv_count_timer);
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                int sec = (int) (l / 1000);
                MyLog.mes("" + sec);
                tvCount.setText("" + sec);
            }

            @Override
            public void onFinish() {
                tvCount.setVisibility(View.GONE);
                hideLoad();
                imVClose.setImageResource(R.drawable.icon_close_splash);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Before the first event the receiver is still registered.
        if (!isShow) teamAdxManager.unlistenAction(adxReceiver);
        super.onDestroy();
    }

    private void goMain() {
        finish();
    }

    private void showLoad() {
        imVClose.setImageResource(R.drawable.icon_close_splash);
        findViewById(R.id.pgbLoad).setVisibility(View.VISIBLE);
        imVClose.setVisibility(View.GONE);
        Glide.with(TeamGiftActivity.this).load(R.drawable.bg_splash).into(imvBackground);

    }

    /**
     * Reveals the ad panel and turns the close icon into the only way out, since back presses are
     * ignored.
     */
    private void hideLoad() {
        imVClose.setVisibility(View.VISIBLE);
        findViewById(R.id.pgbLoad).setVisibility(View.GONE);
        findViewById(R.id.layout_adx).setVisibility(View.VISIBLE);
        imVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });
    }

    /**
     * NEW_TASK allows a start from a non-activity context, and CLEAR_TOP brings an existing
     * instance forward instead of stacking another; the ad name is passed through the static
     * field, not as an extra.
     */
    public static void open(Context context, String nameAds) {
        Intent intent = new Intent(context, TeamGiftActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NAME_SPLASH = nameAds;
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
    }
}

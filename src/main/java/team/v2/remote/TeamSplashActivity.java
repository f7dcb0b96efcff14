/*
 * Shows a splash screen with a four-second progress bar while waiting for an ad event for the name
 * passed in the launching intent. onCreate registers a receiver through TeamAdxManager, asks it to
 * show the ad into the frame_adx layout, then starts the countdown. The receiver stores the event
 * and sets isShow, which the countdown reads to decide whether to reveal the ad and close button
 * or finish the activity. Until an event arrives, the countdown restarts each time it runs out.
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import plugin.code.R;

import team.v2.obj.AdxEvent;
import team.v2.obj.MyConnection;

public class TeamSplashActivity extends AppCompatActivity {
    /**
     * Intent extra key; its value is also the listen name and the extra key of the received event.
     */
    private static final String NAME_SPLASH = "NAME_SPLASH";
    RelativeLayout frameSplash;
    TeamAdxManager teamAdxManager;
    AdxEvent adxEvent;
    ProgressBar pgbLoad;
    ImageView imvBackground;
    /**
     * Whole seconds left on the current countdown, rewritten on each tick.
     */
    int total = 0;
    /**
     * Set by the receiver on the first event; read by the countdown and by onDestroy.
     */
    private boolean isShow;
    private BroadcastReceiver adxReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_splash_server);
        frameSplash = findViewById(R.id.frame_splash);
        imvBackground = findViewById(R.id.imvBackground);
        teamAdxManager = new TeamAdxManager(this);
        pgbLoad = findViewById(R.id.pgbLoad);


        // The bar's range matches the countdown's 4000 ms, so progress is counted in elapsed
        // milliseconds.
        pgbLoad.setMax(4000);
        pgbLoad.setProgress(4000);
        pgbLoad.setProgress(0);

        // getSupportActionBar can return null when the theme has no action bar; the exception is
        // swallowed so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        showLoad();

        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });
        LinearLayout layoutAdx = findViewById(R.id.frame_adx);
        // The receiver is kept in adxReceiver so onDestroy can unregister it if no event came.
        teamAdxManager.listenAdx(getIntent().getStringExtra(NAME_SPLASH), adxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adxEvent = (AdxEvent) intent.getSerializableExtra(getIntent().getStringExtra(NAME_SPLASH));
                isShow = true;
                // The receiver unregisters itself after the first event, so later broadcasts are
                // not handled.
                teamAdxManager.unlistenAction(this);
            }
        });

        teamAdxManager.showAdx(this, getIntent().getStringExtra(NAME_SPLASH), 0, layoutAdx);
        cout();
    }


    private void cout() {

        // Runs for 4000 ms with a tick every 1000 ms.
        new CountDownTimer(4000, 1000) {
            /**Hàm onTick có thể sử dụng để gán UI (giao diện) mỗi khi biến đếm thay đổi*/
            @Override
            public void onTick(long millisUntilFinished) {
                // Mỗi giây cập nhật thanh tiến trình theo biến millisUntilFinished.
                total = (int) (millisUntilFinished / 1000);
                // With 2500 ms left, progress is 4000 - 2500 = 1500 of 4000.
                pgbLoad.setProgress((int) (4000 - millisUntilFinished));
                // Once an event has arrived, the outcome is decided on this tick instead of
                // waiting for the end.
                if (isShow) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                // With no ad event yet, the countdown starts over while the screen lives.
                if (!isShow) {
                    if (!isDestroyed()) cout();
                    return;
                }

                try {
                    // Native and Banner reveal the ad and the close button, and Interstial
                    // finishes the screen; any other format falls through to the connectivity
                    // check.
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
                // When online the ad layout is shown; when offline the activity finishes.
                if (MyConnection.isOnline(TeamSplashActivity.this)) {
                    hideLoad();
                } else {
                    goMain();
                }

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Before the first event the receiver is still registered.
        if (!isShow) teamAdxManager.unlistenAction(adxReceiver);
        super.onDestroy();
    }

    /**
     * Ends the splash by finishing; no other activity is started here.
     */
    private void goMain() {
        finish();
    }

    private void showLoad() {
        findViewById(R.id.pgbLoad).setVisibility(View.VISIBLE);
        findViewById(R.id.ic_close).setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.bg_splash).into(imvBackground);
    }

    private void hideLoad() {
        findViewById(R.id.ic_close).setVisibility(View.VISIBLE);
        findViewById(R.id.pgbLoad).setVisibility(View.GONE);
        findViewById(R.id.layout_adx).setVisibility(View.VISIBLE);
    }

    /**
     * NEW_TASK allows starting from a context that is not an activity; the name travels in the
     * NAME_SPLASH extra.
     */
    public static void startAdSplash(Context context, String name) {
        Intent intent = new Intent(context, TeamSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NAME_SPLASH, name);
        context.startActivity(intent);
    }

    /**
     * Back is ignored, so the screen closes through the close button or the countdown's outcome.
     */
    @Override
    public void onBackPressed() {
        // Vô hiệu hóa nút Back
    }
}

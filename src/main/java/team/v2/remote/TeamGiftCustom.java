/*
 * Ad screen that shows a loading panel until the first ad event for the name passed in the
 * launching intent arrives. It registers a receiver under that name and asks TeamAdxManager to
 * show the ad into frame_adx. The event's format then decides between revealing the ad panel and
 * closing the screen. The close button works from the start and back presses are ignored. The
 * static start methods do nothing when offline.
 */
package team.v2.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import plugin.code.R;

import team.v2.obj.AdxEvent;
import team.v2.obj.MyConnection;

public class TeamGiftCustom extends AppCompatActivity {

    TeamAdxManager teamAdxManager;
    BroadcastReceiver adxReceiver;

    private static final String NAME_ADX = "NAME_ADX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_present_server_custom);

        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        TextView textViewTextLoading = findViewById(R.id.tvLoading);
        TextView textViewTextAdx = findViewById(R.id.tvAdx);
        // The loading text is optional; when it is given, the tvAdx label is also shown.
        if (getIntent().hasExtra("text_loading")) {
            textViewTextLoading.setText(getIntent().getStringExtra("text_loading"));
            textViewTextAdx.setVisibility(View.VISIBLE);
        }
        showLoad();
        // Unlike the loading screen with a countdown, the close button is wired immediately, so
        // the user can leave before any ad event arrives.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });
        teamAdxManager = new TeamAdxManager(this);
        // Native and Banner events swap the loading panel for the ad panel, and Interstial closes
        // the screen. Only the default branch, for other formats, unregisters the receiver before
        // onDestroy does.
        teamAdxManager.listenAdx(getIntent().getStringExtra(NAME_ADX), adxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra's key is the ad name itself, the same key used to register the
                // receiver.
                AdxEvent adxEvent = (AdxEvent) intent.getSerializableExtra(getIntent().getStringExtra(NAME_ADX));
                switch (adxEvent.getAdxFormat()) {
                    case Native:
                        hideLoad();
                        break;
                    case Banner:
                        hideLoad();
                        break;
                    case Interstial:
                        goMain();
                        break;
                    default:
                        hideLoad();
                        teamAdxManager.unlistenAction(this);
                        break;
                }
            }
        });
        // The receiver is registered before this call, so an event sent during showAdx is still
        // caught.
        teamAdxManager.showAdx(this, getIntent().getStringExtra(NAME_ADX), 0, findViewById(R.id.frame_adx));

    }


    @Override
    protected void onDestroy() {
        // Releases the receiver when the screen goes, covering the Native, Banner and Interstial
        // paths, which leave it registered.
        teamAdxManager.unlistenAction(adxReceiver);
        super.onDestroy();
    }

    private void goMain() {
        finish();
    }


    private void showLoad() {
        findViewById(R.id.layout_load_config).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_adx).setVisibility(View.GONE);
    }

    private void hideLoad() {
        findViewById(R.id.layout_load_config).setVisibility(View.GONE);
        findViewById(R.id.layout_adx).setVisibility(View.VISIBLE);
    }

    /**
     * Returns without starting anything or sending any event when there is no connection.
     */
    public static void start(Context context, String nameAds) {
        if (!MyConnection.isOnline(context)) return;
        Intent intent = new Intent(context, TeamGiftCustom.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NAME_ADX, nameAds);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, plus the text shown on the loading panel.
     */
    public static void start(Context context, String nameAds, String textLoading) {
        if (!MyConnection.isOnline(context)) return;
        Intent intent = new Intent(context, TeamGiftCustom.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NAME_ADX, nameAds);
        intent.putExtra("text_loading", textLoading);
        context.startActivity(intent);
    }

    /**
     * Left empty so the system back action does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }
}

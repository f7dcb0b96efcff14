package com.studio.phonecolor.v2.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import team.v2.obj.AdxEvent;
import team.v2.remote.TeamAdxManager;

/**
 * Shows the interstitial of its placement on leaving the call theme preview and finishes once the
 * ad has closed or none could be shown. GoToPreviewBackgroundActivity works the same way.
 */
public class BackFromPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String screen = placement();
        final TeamAdxManager adxManager = new TeamAdxManager(this);
        adxManager.listenAdx(screen, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdxEvent.AdxState state = ((AdxEvent) intent.getSerializableExtra(screen)).getAdxState();
                if (state == AdxEvent.AdxState.Dismiss || state == AdxEvent.AdxState.Error) {
                    adxManager.unlistenAction(this);
                    onAdClosed();
                }
            }
        });
        adxManager.showAdx(this, screen, 0, new LinearLayout(this));
    }

    protected String placement() {
        return "back_from_preview";
    }

    protected void onAdClosed() {
        finish();
    }
}

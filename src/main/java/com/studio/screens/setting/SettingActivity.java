/*
 * Runs the settings screen. After binding, it styles the texts, loads each switch from its Hawk
 * key, shows an ad in the mainAds layout through TeamAdxManager, and opens the store page or the
 * policy page on tap. Switch changes are written to Hawk as they happen, so there is no save step
 * and leaving by back loses nothing.
 */
package com.studio.screens.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;

import team.v2.remote.TeamAdxManager;

public class SettingActivity extends AppCompatActivity {
    /**
     * Loaded once in initView and applied there; they are not read again.
     */
    Typeface font1, font2;

    @BindView(R.id.swt_notice)
    SwitchCompat swNotice;
    @BindView(R.id.txtSettingTitle)
    TextView txtSettingTitle;
    @BindView(R.id.txtSettingOnOff)
    TextView txtSettingOnOff;
    @BindView(R.id.txt_notification)
    TextView txtNotification;
    @BindView(R.id.swt)
    SwitchCompat swt;
    @BindView(R.id.mainAds)
    LinearLayout mainLayout;

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Order matters only in that all three need the views bound on the line above.
        initView();
        initEvent();
        loadAds();
    }

    private void initEvent() {
        // Each change of either switch is written straight away under its key. The call-screen
        // switch shows its stored state first (on by default, as MainActivity stores it).
        swt.setChecked(Hawk.get("status_on_off", true));
        swt.setOnCheckedChangeListener((buttonView, isChecked) -> Hawk.put("status_on_off", isChecked));
        // Notifications default to off when the key has never been written.
        boolean checkNotify = Hawk.get("NOTIFICATION_STATUS", false);
        swNotice.setChecked(checkNotify);
        swNotice.setOnCheckedChangeListener((buttonView, isChecked) -> Hawk.put("NOTIFICATION_STATUS", isChecked));
    }

    private void initView() {
        // Both fonts come from the fonts folder in assets; Typeface.createFromAsset throws if a
        // file is not there.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        txtSettingTitle.setTypeface(font1);
        txtSettingTitle.setText(getString(R.string.setting_title));
        txtSettingOnOff.setTypeface(font2);
        txtNotification.setTypeface(font2);

    }

    private void loadAds() {
        // Passes this activity, the key "settings", 0 and the mainAds layout; what appears is
        // decided inside TeamAdxManager.
        new TeamAdxManager(SettingActivity.this).showAdx(SettingActivity.this, "settings", 0, mainLayout);
    }

    @OnClick(R.id.txt_rate_app)
    public void onViewClicked() {
        // The store link is built from this app's own package name, so it always points to the
        // installed app's listing.
        openLink(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
    }

    @OnClick(R.id.policy)
    public void onViewClickedpolicy() {
        openLink(Uri.parse("https://privacy.example/privacy-policy"));
    }

    /**
     * Opens the uri with ACTION_VIEW. When no installed app can handle it, a long toast and a
     * stack trace replace the crash that startActivity would cause.
     */
    private void openLink(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "No application can handle this request."
                            + " Please install a web browser or check your URL.",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}

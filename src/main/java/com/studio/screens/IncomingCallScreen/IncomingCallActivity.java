/*
 * Shows a full-screen incoming-call screen above the lock screen, with a saved background video or
 * image, the caller's number and the matching contact's name and photo. onCreate does all the
 * setup: it reads the background path from Hawk key "url", takes the number from the
 * "phone_number" intent extra, and calls getContactInfo to fill in the name and avatar. The screen
 * closes in only three ways: the accept button, the deny button, or a "finish_activity" broadcast.
 * Back presses do nothing. The broadcast receiver is registered only between onResume and onPause,
 * so it is heard only while the screen is in the foreground.
 */
package com.studio.screens.IncomingCallScreen;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.colorphone.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.InputStream;

public class IncomingCallActivity extends AppCompatActivity {
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.img_accept)
    ImageView imgAccept;
    @BindView(R.id.img_deny)
    ImageView imgDeny;
    @BindView(R.id.progress_bar_download)
    ProgressBar progressBarDownload;
    @BindView(R.id.layout_progressbar)
    RelativeLayout layoutProgressbar;
    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(plugin.code.R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_background_preview)
    ImageView imgBackground;

    private AppEventsLogger loggerMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown in this block is discarded. Setup stops at the failing step, and no
        // message is shown or logged.
        try {
            super.onCreate(savedInstanceState);
            // These flags let the window show above the keyguard, turn the screen on and keep it
            // on while this screen is displayed.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            setContentView(R.layout.activity_background_preview);
            // Binding has to come after setContentView because it looks up the views in the
            // inflated layout. Before this call every @BindView field is null.
            ButterKnife.bind(this);
            loggerMain = AppEventsLogger.newLogger(this);
            if (Hawk.contains("url")) {
                String path = Hawk.get("url");
                // Video files play in the VideoView, anything else is shown as an image
                if (path.endsWith(".mp4") || path.endsWith(".3gp")
                        || path.endsWith(".avi")) {
                    // A missing video file leaves the VideoView unchanged and nothing plays.
                    if (new File(path).exists()) {
                        videoview.setVisibility(View.VISIBLE);
                        videoview.setVideoURI(Uri.fromFile(new File(path)));
                        videoview.start();
                    }
                } else {
                    videoview.setVisibility(View.GONE);
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgBackground.setImageURI(Uri.fromFile(imgFile));
                    }
                }
            }
            // The contact lookup runs only when the launching intent carries a number. A failed
            // lookup, e.g. without the contacts permission, leaves the name and photo unset but
            // the rest of the screen, its buttons included, is still set up.
            if (getIntent().hasExtra("phone_number")) {
                String phone = getIntent().getStringExtra("phone_number");
                // The number is saved to Hawk under "phoneNumber" before the contact lookup, so it
                // is saved even if the lookup throws.
                Hawk.put("phoneNumber", phone);
                tvPhone.setText(phone);
                try {
                    getContactInfo(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener sets looping each time the video is prepared, so the background repeats
            // for as long as the screen is open.
            videoview.setOnPreparedListener(player -> player.setLooping(true));
            // These toolbar, apply and progress views belong to the shared preview layout and are
            // hidden on this screen.
            layoutToolbar.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
            layoutProgressbar.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_accept);
            imgAccept.startAnimation(animation);
            // Both buttons only close the activity. Accept logs its event before finishing and
            // deny logs after.
            RxView.clicks(imgAccept).subscribe(o -> {
                loggerMain.logEvent("IncomingScreen_ButtonAccept_Clicked");
                finishAct();
            });
            RxView.clicks(imgDeny).subscribe(o -> {
                finishAct();
                loggerMain.logEvent("IncomingScreen_ButtonDecline_Clicked");
            });
        }catch (Exception ignored){
        }
    }

    /**
     * Looks up the number through PhoneLookup. If several contacts match, each row overwrites
     * tvName, and the last row's name and id are kept. A non-empty name is saved under Hawk key
     * "incommingName". Exceptions from the query reach the caller, while the photo step catches
     * its own.
     */
    private void getContactInfo(String phone) {

        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone));
        Cursor cursor = getContentResolver().query(uri, new String[] {
                        PhoneLookup.DISPLAY_NAME, PhoneLookup._ID }, null, null,
                null);
        String userName = null, userId = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                userName = cursor.getString(cursor
                        .getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));

                if (userName.length() > 0) {
                    Hawk.put("incommingName", userName);
                }
                tvName.setText(userName);
                userId = cursor.getString(cursor
                        .getColumnIndexOrThrow(PhoneLookup._ID));
            }

            cursor.close();
        }

        try {
            // A number with no contact has no userId, and gets the default avatar.
            InputStream inputStream = userId == null ? null : ContactsContract.Contacts
                    .openContactPhotoInputStream(getContentResolver(),
                            ContentUris.withAppendedId(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    new Long(userId)));
            if (inputStream != null) {
                Bitmap photo = BitmapFactory
                        .decodeStream(inputStream);
                imgAvatar.setImageBitmap(photo);
                // The stream is closed only after the bitmap has been decoded from it.
                inputStream.close();
            } else {
                // The default avatar is circle-cropped by Glide.
                Glide.with(this).load(R.drawable.ic_default_avatar).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is shared by both buttons and the broadcast receiver.
     */
    private void finishAct() {
        super.finish();
    }

    /**
     * An empty override, so the user must leave through accept or deny.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Any broadcast with the action "finish_activity" closes the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAct();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the calls paired. A broadcast sent
        // while the screen is paused is not received.
        registerReceiver(broadcastReceiver, new IntentFilter("finish_activity"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }
}

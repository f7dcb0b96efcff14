/*
 * Shows a call-screen style preview of one background (an image, a remote or local video, or a
 * video packaged in assets) and lets the user apply it for all calls or open the contact picker.
 * onCreate reads the list from the intent, shows its first entry and hands it to showImage,
 * playVideo or downloadAndPlay. Those methods set fileName, url and the downloaded flag, which the
 * apply and contact actions check first. Applying runs a fixed chain: runtime call permissions,
 * then on API 23+ overlay permission, then notification listener access, ending in
 * saveBackgroundCall. Each step can resume from onRequestPermissionsResult or onActivityResult.
 */
package com.studio.screens.BackgroundPreviewScreen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.colorphone.R;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.koushikdutta.ion.Ion;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.studio.Constants;
import com.studio.model.Background;
import com.studio.model.BackgroundSaved;
import com.studio.model.Contact;
import com.studio.screens.Ads.AdsPreview;
import com.studio.screens.contact.ContactActivity;
import com.studio.ui.CustomVideoView;
import com.studio.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import team.v2.remote.TeamGiftCustom;

public class BackgroundPreviewActivity extends AppCompatActivity {
    @BindView(R.id.layout_toolbar) RelativeLayout layoutToolbar;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.tv_apply) TextView tvApply;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.img_avatar) ImageView imgAvatar;
    @BindView(R.id.img_accept) ImageView imgAccept;
    @BindView(R.id.img_deny) ImageView imgDeny;
    @BindView(R.id.img_background_preview) ImageView imgBackgroundPreview;
    @BindView(R.id.progress_bar_download) ProgressBar progressBarDownload;
    @BindView(R.id.layout_progressbar) RelativeLayout layoutProgressbar;
    @BindView(R.id.videoview) CustomVideoView videoview;
    @BindView(R.id.tv_name_scene) TextView tvNameScene;
    @BindView(R.id.txtPhone) TextView txtPhone;
    @BindView(R.id.txtName) TextView txtName;
    /**
     * List from the "image_list" extra; only element 0 is ever shown or applied.
     */
    ArrayList<Background> backgrounds;
    Background background;
    /**
     * Value saved under "url_image" on apply. For a local image it is the full path, for a
     * downloaded file the file name minus its four-character extension, and after playVideo the
     * background name.
     */
    String fileName = "";
    String type = "";
    /**
     * Index from the "image_click" extra; it does not pick the shown entry, but saveBackgroundCall
     * stores it as "position_selected" and stores position + 1 as "enabled".
     */
    int position;
    /**
     * Playable or viewable path, passed to ContactActivity and saved under "url"; stays null until
     * one of the display methods sets it.
     */
    String url;
    /**
     * Gate for apply and contact: true once the media is ready locally, false while a download
     * runs or after it fails, and reset by saveBackgroundCall.
     */
    boolean downloaded = false;
    @BindView(R.id.txtLoading) TextView txtLoading;
    /**
     * Created during construction on the main thread, so Ion progress callbacks can post messages
     * here and txtLoading is changed on the UI thread; each message carries an int percentage
     * under "per".
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int per = bundle.getInt("per");
            txtLoading.setText(getString(R.string.downloading) + " " + per +" %");
        }
    };

    Typeface font1;
    Typeface font2;
    @BindView(R.id.btnContact) ImageView btnContact;
    @BindView(R.id.im_present_preview) ImageView imPresentPreview;
    @BindView(R.id.layout_button_on_off) RelativeLayout layoutButtonOnOff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_preview);
        ButterKnife.bind(this);

        font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");

        // Starts as an empty Background so the field is non-null in onResume and the click
        // handlers even when the intent lacks the two extras.
        background = new Background();
        txtName.setTypeface(font2);
        txtPhone.setTypeface(font1);
        tvNameScene.setTypeface(font1);
        // Both extras are required; without them nothing is displayed and downloaded stays false,
        // so apply and contact end in the downloading toast.
        if (getIntent().hasExtra("image_click") && getIntent().hasExtra("image_list")) {
            backgrounds = getIntent().getParcelableArrayListExtra("image_list");
            position = getIntent().getIntExtra("image_click", 0);
            // The shown entry is always index 0 whatever position says; an empty list throws
            // IndexOutOfBoundsException here.
            background = backgrounds.get(0);
            type = background.getType();
            // Begins as the name last applied, read from Hawk; each branch below overwrites it
            // once media is ready.
            fileName = Hawk.get("CURRENT_URL", "");
            //for videos
            if (background.getType().equals("video")){
                Glide.with(this).load(backgrounds.get(0).getThumbUrl()).into(imgBackgroundPreview);
                // An http or https URL means a remote video. A file named after the background in
                // the app folder under Downloads is played as is; otherwise downloadAndPlay
                // fetches it.
                if(background.getFileUrl().contains("http://") || background.getFileUrl().contains("https://")){
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ColorPhone" + File.separator + background.getName();
                    File file = new File(path);
                    if (!file.exists()){
                        downloadAndPlay(background);
                    }else{
                        playVideo(file.getAbsolutePath(), background.getName());
                    }
                }else {
                    // Any other file URL is treated as a local path; if the file is missing the
                    // user gets a toast, the thumbnail stays, and downloaded stays false.
                    File file = new File(background.getFileUrl());
                    if (!file.exists()){
                        String message = getString(R.string.file_not_found);
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    }else{
                        playVideo(file.getAbsolutePath(), background.getName());
                    }
                }
            }//for assets videos
            else if (background.getType().equals("assets")){
                Glide.with(this).load(Uri.parse(Constants.ASSETS_LINK + background.getThumbUrl())).into(imgBackgroundPreview);
                playVideo(background.getFileUrl(), background.getName());
            }//for images
            else {
                Glide.with(this).load(backgrounds.get(0).getFileUrl()).into(imgBackgroundPreview);
                showImage(background.getFileUrl());
            }
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_btn_accept);
            imgAccept.startAnimation(animation);
        }

        // Loops the video; playVideo and downloadAndPlay set the same listener again when they
        // load a source.
        videoview.setOnPreparedListener(mp -> mp.setLooping(true));

        // Back closes the screen; apply starts the permission chain in permission().
        RxView.clicks(imgBack).subscribe(o -> finish());
        RxView.clicks(tvApply).subscribe(o -> permission());
        // Contacts can be chosen only after the media is ready, since ContactActivity receives
        // url, which is null before that.
        RxView.clicks(btnContact).subscribe(o -> {
            if (downloaded){
                contactPermission();
            }else {
                Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
            }
        });
        initAdsProgressDialog();
    }

    private void initAdsProgressDialog() {

    }

    /**
     * Opens ContactActivity with the same type, url and name extras used after the
     * CONTACT_REQUEST_CODE result.
     */
    private void contactPermission(){
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        // Below API 23 permissions are granted at install, so ContactActivity opens directly with
        // the same extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // The result returns to onRequestPermissionsResult under CONTACT_REQUEST_CODE.
                requestPermissions(permissions, Constants.CONTACT_REQUEST_CODE);
            }else{
                Intent intent = new Intent(getBaseContext(), ContactActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("url", url);
                intent.putExtra("check_name", background.getName());
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(getBaseContext(), ContactActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("url", url);
            intent.putExtra("check_name", background.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_REQUEST_CODE holds the call permissions from permission(). Once granted, the
        // flow continues to the overlay check, then notification access, and only then to
        // saveBackgroundCall.
        if (requestCode == Constants.PERMISSION_REQUEST_CODE && grantResults.length > 0 && AppUtils.checkAllPermissionGrand(grantResults)){
            // downloaded is checked again because a download may still be running when the
            // permission dialog closes.
            if (downloaded){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppUtils.canDrawOverlays(this)){
                        if (AppUtils.checkNotificationAccessSettings(BackgroundPreviewActivity.this)){
                            saveBackgroundCall();
                        }else{
                            showNotificationAccess();
                        }
                    }else{
                        checkDrawOverlayPermission();
                    }
                }else{
                    saveBackgroundCall();
                }
            }else{
                Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == Constants.CONTACT_REQUEST_CODE){
            if (AppUtils.checkAllPermissionGrand(grantResults)){
                Intent intent = new Intent(getBaseContext(), ContactActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("url", url);
                intent.putExtra("check_name", background.getName());
                startActivity(intent);
            }else{
                Toast.makeText(this, R.string.allow_permission_contact, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the call permission set; ANSWER_PHONE_CALLS exists only from API 26 (O), so it is
     * added only on those versions.
     */
    private void permission() {
        String[] permissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};
        }else{
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,Manifest.permission.ANSWER_PHONE_CALLS };

        }


        // If any permission is missing, the flow continues in onRequestPermissionsResult;
        // otherwise the same overlay, notification access and save chain runs here, showing the
        // overlay dialog directly.
        if (!AppUtils.checkAllPermission(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, Constants.PERMISSION_REQUEST_CODE);
        } else {
            if (downloaded){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtils.canDrawOverlays(this)) {
                        showDrawOverlayPermissionDialog();
                    }else{
                        if (!AppUtils.checkNotificationAccessSettings(BackgroundPreviewActivity.this)){
                            showNotificationAccess();
                        }else{
                            saveBackgroundCall();
                        }
                    }
                }else{
                    saveBackgroundCall();
                }
            }else{
                Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens AdsPreview with the applied background's name under "CURRENT_URL"; saveBackgroundCall
     * calls this just before finishing.
     */
    private void openAdsPreview(){
        Intent intent = new Intent(getBaseContext(), AdsPreview.class);
        intent.putExtra("CURRENT_URL", background.getName());
        startActivity(intent);
    }

    /**
     * On API 23+ shows the overlay dialog only when overlay is not yet allowed; in every other
     * case it does nothing.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            }
        }
    }

    /**
     * One-button dialog; tapping OK opens the system notification listener settings and
     * onActivityResult picks up the result.
     */
    public void showNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BackgroundPreviewActivity.this);
        builder.setMessage(getString(R.string.turn_on_notifi_access))
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The result comes back to onActivityResult under REQUEST_NOTIFICATION_ACCESS.
                        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), Constants.REQUEST_NOTIFICATION_ACCESS);
                    }
                });
        builder.create().show();
    }

    /**
     * The positive button opens this package's overlay settings, with the result handled in
     * onActivityResult under REQUEST_OVERLAY; cancel only closes the dialog, so the user must tap
     * apply again.
     */
    public void showDrawOverlayPermissionDialog() {
        new MaterialDialog.Builder(BackgroundPreviewActivity.this)
                .title(R.string.draw_overlay_permission_dialog_title)
                .content(R.string.draw_overlay_permission_dialog_content)
                .positiveText(R.string.allow)
                .positiveColorRes(plugin.code.R.color.colorAccent)
                .negativeColorRes(plugin.code.R.color.colorAccent)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Both callers check API 23+ before reaching this dialog, so the intent is
                        // always set when the button is pressed.
                        Intent intent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + BackgroundPreviewActivity.this.getPackageName()));
                        }
                        BackgroundPreviewActivity.this.startActivityForResult(intent, Constants.REQUEST_OVERLAY);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_OVERLAY returns from the overlay settings screen. If overlay is still not
        // allowed, nothing happens and the user must tap apply again.
        if (requestCode == Constants.REQUEST_OVERLAY) {
            if (AppUtils.canDrawOverlays(this)) {
                if (!AppUtils.checkNotificationAccessSettings(BackgroundPreviewActivity.this)){
                    showNotificationAccess();
                }else{
                    saveBackgroundCall();
                }
            }
        }else if (requestCode == Constants.REQUEST_NOTIFICATION_ACCESS){
            // If access is still off after returning from settings, nothing happens and apply must
            // be tapped again.
            if (AppUtils.checkNotificationAccessSettings(BackgroundPreviewActivity.this)){
                saveBackgroundCall();
            }
        }
    }

    /**
     * Hawk keys are written first, then both tables are cleared, so per-contact choices are
     * dropped and a single "background" row marks this background as applied for all. Example:
     * position 2 saves position_selected 2 and enabled 3. The activity then opens the ads preview
     * and finishes.
     */
    private void saveBackgroundCall(){
        Hawk.put("url_image", fileName);
        Hawk.put("url", url);
        Hawk.put("type", type);
        Hawk.put("CURRENT_URL", background.getName());

        Delete.tables(BackgroundSaved.class);
        Delete.tables(Contact.class);

        new BackgroundSaved("background", background.getName()).save();

        Hawk.put("position_selected", position);
        Hawk.put("enabled", position + 1);
        downloaded = false;
        openAdsPreview();
        finish();
    }

    private void showImage(String fileUrl){
        if(!fileUrl.contains("http://") && !fileUrl.contains("https://")){
            fileName = fileUrl;
            url = fileUrl;
            videoview.setVisibility(View.GONE);
            layoutProgressbar.setVisibility(View.GONE);
            downloaded = true;
        }else{
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator
                    + "ColorPhone"
                    + File.separator
                    + "Pictures"
                    + File.separator);
            File file = new File(mediaStorageDir, background.getName() + ".png");
            // Any previous copy is deleted, so each preview downloads the image again; the parent
            // folders are then created.
            if (file.exists()){
                file.delete();
            }
            // Create the file and its parent directories
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    if (!file.createNewFile()){
                        file.delete();
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //downloading
                Ion.with(this)
                        .load(fileUrl)
                        .progress((downloaded, total) -> {
                            Bundle bundle = new Bundle();
                            // Float division gives the percent: 512 of 2048 bytes is 0.25 * 100 =
                            // 25. When both counts are 0 the result is NaN, which casts to 0.
                            int percentage = (int) (downloaded/ (float) total*100);
                            bundle.putInt("per", percentage);
                            Message msg = new Message();
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        })
                        .write(file)
                        .setCallback((e, downloadedFile) -> {
                            if (e == null){
                                layoutProgressbar.setVisibility(View.GONE);
                                videoview.setVisibility(View.GONE);
                                imgBackgroundPreview.setVisibility(View.VISIBLE);
                                // Strips the four-character ".png": "sunset.png" becomes "sunset",
                                // stored as fileName, while url keeps the full absolute path.
                                fileName = downloadedFile.getName();
                                fileName = fileName.substring(0, fileName.length() - 4);
                                url = downloadedFile.getAbsolutePath();
                                downloaded = true;
                            }else{
                                // On failure the thumbnail and progress layout stay as they are,
                                // and downloaded stays false, so apply keeps showing the
                                // downloading toast.
                                Toast.makeText(this, R.string.download_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback paused in onPause; this also runs for images, where the video view is
        // hidden.
        videoview.start();
        // A non-empty result means this background is already applied: "background" means for all,
        // anything else for some contacts. In both cases apply and contact are disabled.
        String applyType = AppUtils.checkBackgroundName(background.getName());
        if (applyType.length() > 0){
            tvApply.setEnabled(false);
            if (applyType.equals("background")){
                tvApply.setText(R.string.applied_for_all);
            }else{
                tvApply.setText(R.string.applied_for_someone);
            }
            tvApply.setBackgroundResource(R.drawable.bg_btn_apply_disable);
            btnContact.setEnabled(false);
            btnContact.setBackgroundResource(R.drawable.bg_btn_apply_disable);
        }else{
            // Only apply is re-enabled here; btnContact keeps whatever state it already had.
            tvApply.setEnabled(true);
            tvApply.setText(R.string.apply_for_all);
            tvApply.setBackgroundResource(R.drawable.bg_btn_apply);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoview.isPlaying()){
            videoview.pause();
        }
    }

    /**
     * Used for media already on the device, so downloaded is set true at once. fileName becomes
     * the background name, and url becomes the path, or the asset URI for type "assets".
     */
    private void playVideo(String fileUrl, String name) {
        fileName = name;
        url = fileUrl;

        layoutProgressbar.setVisibility(View.GONE);
        imgBackgroundPreview.setVisibility(View.GONE);
        videoview.setVisibility(View.VISIBLE);
        if (type.equals("assets")){
            videoview.setVideoURI(Uri.parse(fileUrl));
        }else{
            videoview.setVideoPath(fileUrl);
        }

        videoview.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        videoview.start();
        downloaded = true;
    }

    /**
     * The parameter hides the field of the same name. The video is always fetched again into
     * Videos/<name>.mp4 in the app folder under Downloads, after any old copy is deleted.
     */
    private void downloadAndPlay(Background background){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator
                + "ColorPhone"
                + File.separator
                + "Videos"
                + File.separator);
        File file = new File(mediaStorageDir, background.getName() + ".mp4");
        if (file.exists()){
            file.delete();
        }
        // Create the file and its parent directories
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                if (!file.createNewFile()){
                    file.delete();
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            //downloading
            Ion.with(this)
                    .load(background.getFileUrl())
                    .progress((downloaded, total) -> {
                        Bundle bundle = new Bundle();
                        // Same percentage rule as showImage: 3 MB of 12 MB gives 25, posted to the
                        // handler for txtLoading.
                        int percentage = (int) (downloaded/ (float) total*100);
                        bundle.putInt("per", percentage);
                        Message msg = new Message();
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    })
                    .write(file)
                    .setCallback((e, downloadedFile) -> {
                        if (e == null){
                            // fileName briefly holds the full path to start playback, then becomes
                            // the name without ".mp4": "ocean.mp4" gives "ocean".
                            fileName = downloadedFile.getPath();

                            layoutProgressbar.setVisibility(View.GONE);
                            imgBackgroundPreview.setVisibility(View.GONE);
                            videoview.setVisibility(View.VISIBLE);
                            videoview.setVideoPath(fileName);
                            videoview.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
                            videoview.start();

                            fileName = downloadedFile.getName();
                            fileName = fileName.substring(0, fileName.length() - 4);
                            url = downloadedFile.getAbsolutePath();
                            downloaded = true;
                        }else{
                            // On failure the video view is hidden so the thumbnail shows, and
                            // downloaded stays false.
                            videoview.setVisibility(View.GONE);
                            Toast.makeText(this, R.string.download_fail, Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Bound through the binding class, whose click listener calls this; it passes the
     * "present_preview" tag to TeamGiftCustom.start.
     */
    @OnClick(R.id.im_present_preview)
    public void onViewClicked() {
        TeamGiftCustom.start(this,"present_preview");
    }
}

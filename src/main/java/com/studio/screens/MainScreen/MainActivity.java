/*
 * Shows a three-tab pager of video, picture and combined fragments and leads the user through a
 * chain of access prompts: runtime permissions, then drawing over other apps, then
 * notification-listener access. Each later prompt is shown either directly by checkPermission,
 * when earlier steps already pass, or from onRequestPermissionsResult or onActivityResult when the
 * previous screen returns, so the steps run in that order. The fragments call back through
 * MainContract.FragmentListener, and their add buttons open a chooser. The chooser's result is
 * turned into a file path and stored as a Video or Picture row. Hawk holds persistent flags such
 * as the on/off status and "enabled", and Prefs holds the rate-dialog state read on back press.
 */
package com.studio.screens.MainScreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.Constants;
import com.studio.adapters.FragmentAdapter;
import com.studio.fragments.FragmentAll;
import com.studio.fragments.FragmentPicture;
import com.studio.fragments.FragmentVideo;
import com.studio.model.Picture;
import com.studio.model.Video;
import com.studio.screens.setting.SettingActivity;
import com.studio.ui.CutomViewpager;
import com.studio.util.AppUtils;
import com.studio.util.PathFiles;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.util.List;
import java.util.Vector;

import team.v2.remote.TeamGiftCustom;
import team.v2.remote.TeamSplashActivity;

public class MainActivity extends AppCompatActivity implements MainContract.FragmentListener {
    /**
     * Handled exactly like PERMISSION_REQUEST_CODE in onRequestPermissionsResult.
     */
    private static final int REQUEST_FROM_FRAGMENT = 0x10001;
    /**
     * ButterKnife fills these views from the layout in onCreate through MainActivity_ViewBinding;
     * they are null until ButterKnife.bind runs.
     */
    @BindView(R.id.ic_settings)
    ImageView icSettings;
    @BindView(R.id.ic_qua_tang)
    ImageView icQuaTang;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPage)
    CutomViewpager viewPage;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Each fragment is given this activity as its listener before it is handed to the adapter.
     */
    FragmentAll all;
    FragmentPicture picture;
    FragmentVideo video;
    /**
     * Page list handed to FragmentAdapter; its order fixes which tab shows which fragment.
     */
    Vector<Fragment> fragments;
    FragmentAdapter adapter;
    /**
     * Loaded from assets in onCreate before setUpTabs applies it to the tab labels.
     */
    Typeface font;
    /**
     * Screen width in pixels, stored at the end of onCreate from the display metrics read there.
     */
    int width;
    private AppEventsLogger loggerMain;
    private int countTouchTitle;
    private boolean isBilling;

    /**
     * The dialog cannot be cancelled; the button opens overlay settings with REQUEST_OVERLAY, and
     * onActivityResult re-checks and shows this dialog again while overlay is still denied.
     */
    public void showDrawOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View container = inflater.inflate(R.layout.dialog_overlay, null);
        TextView btn_set = container.findViewById(R.id.btn_set);
        builder.setView(container);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Dismissing first lets onActivityResult show a fresh copy of this dialog if overlay is
        // still denied, without the old one left beneath it.
        btn_set.setOnClickListener(v -> {
            Intent intent = null;
            // The overlay settings action exists only from Android M on; the package: URI opens
            // this app's own entry rather than the full list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
            }
            dialog.dismiss();
            startActivityForResult(intent, Constants.REQUEST_OVERLAY);
        });
    }

    /**
     * Opens notification listener settings with REQUEST_NOTIFICATION_ACCESS; also not cancellable.
     */
    public void showNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View container = inflater.inflate(R.layout.dialog_notify, null);
        TextView btn_set = container.findViewById(R.id.btn_set);
        builder.setView(container);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Unlike the overlay screen, notification listener settings take no package URI, so the
        // user picks the app from the list.
        btn_set.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            this.startActivityForResult(intent, Constants.REQUEST_NOTIFICATION_ACCESS);
        });
    }

    /**
     * Its OK button runs checkPermission again, which re-requests any missing permission; a
     * further denial lands back here through onRequestPermissionsResult, so the dialog keeps
     * returning until everything is granted or it is cancelled with the back key.
     */
    public void showDialogAlertPermission(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setNegativeButton(R.string.ok, (dialogInterface, i) -> checkPermission());
        builder.create().show();
    }

    /**
     * Asks AppOpsManager whether this app's uid may read usage stats; checkOpNoThrow returns a
     * mode instead of throwing, and only MODE_ALLOWED counts as enabled. Below Lollipop it returns
     * true without checking, and a failed package lookup returns false.
     */
    private boolean checkActionUsageSettingsEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        int mode = 0;
        try {
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
            mode = 0;
            if (appOpsManager != null) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Returns from the overlay and notification settings screens advance or repeat the access
     * chain, while the two media codes act only on RESULT_OK and store the chosen file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If overlay is now allowed, the chain moves on to notification access, or shows a message
        // dialog whose OK reruns checkPermission when access is already on; if overlay is still
        // denied, the overlay dialog reopens.
        if (requestCode == Constants.REQUEST_OVERLAY) {
            if (AppUtils.canDrawOverlays(this)) {
                if (!AppUtils.checkNotificationAccessSettings(this))
                    showNotificationAccess();
                else showDialogAlertPermission(getString(R.string.turn_on_notifi_access));
            } else showDrawOverlayPermissionDialog();
        }
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils.canDrawOverlays(this)) {

                }
            }
        } else if (requestCode == Constants.REQUEST_NOTIFICATION_ACCESS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkActionUsageSettingsEnable()) {
                    if (AppUtils.canDrawOverlays(this)) {

                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            // The stored videos are loaded here only for their count, which numbers both the
            // thumbnail file and the new row's name: with two videos stored, the new one is saved
            // as Color_Phone_2 with thumbnail thumb_2.
            List<Video> videos = SQLite.select()
                    .from(Video.class)
                    .queryList();
            if (data.getData() != null) {
                String path = "";
                // change uri content to file: an external storage document's id is
                // "volume:relative path"; other documents (media ids, downloads) go through PathFiles
                if ("com.android.externalstorage.documents".equals(data.getData().getAuthority())) {
                    // For example, a path of /document/primary:Movies/clip.mp4 splits at the colon
                    // into /document/primary and Movies/clip.mp4, giving the external storage root
                    // plus /Movies/clip.mp4; the volume name is dropped.
                    String selectedVideoPath = data.getData().getPath();
                    String[] displayURL = selectedVideoPath.split(":");
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + displayURL[1];
                } else {
                    path = PathFiles.getPath(getBaseContext(), data.getData());
                }
                // When no path came back, neither a thumbnail nor a row is created.
                if (path != null) {
                    // MINI_KIND asks the platform for a reduced-size frame taken from the video
                    // file.
                    Bitmap bitmapDefault = ThumbnailUtils.createVideoThumbnail(path,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    // The thumbnail folder under the public Downloads directory is created on
                    // first use, before the bitmap is written into it.
                    File mFolderImage = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath() + "/ColorPhone/thums");
                    if (!mFolderImage.exists()) {
                        mFolderImage.mkdirs();
                    }

                    String mFilePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath() + "/ColorPhone/thums/thumb_" + videos.size();
                    PathFiles.saveBitmap(mFilePath, bitmapDefault);
                    if (videos.size() == 0) {
                        new Video("Color_Phone_0", path, mFilePath, true).save();
                    } else {
                        new Video("Color_Phone_" + videos.size(), path, mFilePath, true).save();
                    }

                }
            }
        } else if (requestCode == Constants.REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            String path = "";
            // A camera capture returns no URI, only a small bitmap in the "data" extra;
            // PathFiles.getImageUri turns it into a content URI, which is then resolved to a path
            // the same way as a gallery pick.
            if (data.getData() == null) {
                Bitmap pic = (Bitmap) data.getExtras().get("data");
                Uri tempUri = PathFiles.getImageUri(getBaseContext(), pic);
                path = PathFiles.getPath(getBaseContext(), tempUri);
            } else {
                path = PathFiles.getPath(getBaseContext(), data.getData());
            }
            if (path != null) {
                File mFolderImage = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath() + "/ColorPhone/Pictures");
                if (!mFolderImage.exists()) {
                    mFolderImage.mkdirs();
                }

                File filePicture = new File(path);
                // Only a file that exists is stored, and it keeps its own location: IMG_1.jpg
                // becomes a row named picture_IMG_1.jpg that points at the file's absolute path.
                // Otherwise a toast reports it missing.
                if (filePicture.exists()) {
                    new Picture("picture_" + filePicture.getName(), filePicture.getAbsolutePath(), true).save();
                } else {
                    Toast.makeText(getBaseContext(), "File picture not found", Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * The order here matters: views must be inflated before ButterKnife.bind, the database set up
     * before any query, and the tabs created by the adapter before setUpTabs styles them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here so that AppEventsLogger.newLogger, at the end of this method, has an
        // initialised SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // DBFlow has to be initialised before the Video and Picture queries and saves done in
        // onActivityResult.
        FlowManager.init(this);
        TeamSplashActivity.startAdSplash(this, "splash");
        // Both ad flags are set true on every create; onResume loads only while a flag reads
        // false.
        Hawk.put("picture_ads", true);
        Hawk.put("video_ads", true);
        // Starts the access chain once the layout exists, so its dialogs appear over the main
        // screen.
        checkPermission();
        // The on/off status defaults to true only when the key is absent, so a value saved later
        // survives restarts.
        if (!Hawk.contains("status_on_off")) {
            Hawk.put("status_on_off", true);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        font = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        fragments = new Vector<>();
        all = new FragmentAll();
        all.setFragmentListener(this);
        video = new FragmentVideo();
        video.setFragmentListener(this);
        picture = new FragmentPicture();
        picture.setFragmentListener(this);

        // Order must match the tab labels set in setUpTabs: 0 CLIP is video, 1 PHOTO is picture,
        // 2 ALL is all.
        fragments.add(video);
        fragments.add(picture);
        fragments.add(all);
        adapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments, getBaseContext());
        viewPage.setDurationScroll(250);
        // A limit of three pages on each side keeps all three fragments alive, so switching tabs
        // does not recreate them.
        viewPage.setOffscreenPageLimit(3);
        viewPage.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPage);
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This rebuilds the tab list from the adapter, replacing the tabs setupWithViewPager made;
        // setUpTabs must run after it, or its custom views would be dropped with the old tabs.
        tabLayout.setTabsFromPagerAdapter(adapter);
        setUpTabs();
        loggerMain = AppEventsLogger.newLogger(this);
        width = displayMetrics.widthPixels;
    }

    /**
     * getTabAt(i) returns null for a missing tab, so this loop relies on the adapter reporting
     * three pages.
     */
    private void setUpTabs() {
        for (int i = 0; i < 3; i++) {
            TextView tabOne = new TextView(this);
            tabOne.setTypeface(font);
            tabOne.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabOne.setGravity(Gravity.CENTER);
            switch (i) {
                case 0:
                    tabOne.setText("CLIP");
                    // Tab 0 starts white because it is the page shown first; the listener below
                    // then gives white to the selected tab and #EEEEEE to the one left.
                    tabOne.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    tabOne.setText("PHOTO");
                    tabOne.setTextColor(Color.parseColor("#EEEEEE"));
                    break;
                case 2:
                    tabOne.setText("ALL");
                    tabOne.setTextColor(Color.parseColor("#EEEEEE"));
                    break;
            }

            tabLayout.getTabAt(i).setCustomView(tabOne);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on each custom view being the TextView set above; tabs without
                // one are left alone.
                if (tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextColor(Color.parseColor("#EEEEEE"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FROM_FRAGMENT:
            case Constants.PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted, and it is treated as a
                // denial; AppUtils.checkAllPermissionGrand is reached only with at least one
                // result.
                if (grantResults.length > 0 && AppUtils.checkAllPermissionGrand(grantResults)) {
                    // Same order as checkPermission: overlay first, then notification access.
                    if (AppUtils.canDrawOverlays(this)) {
                        if (!AppUtils.checkNotificationAccessSettings(this))
                            showNotificationAccess();
                    } else {
                        checkDrawOverlayPermission();
                    }
                } else {
                    showDialogAlertPermission(getString(R.string.allow_pemissions));
                }
                break;
            // Any other request code also gets the permission dialog, whose OK restarts
            // checkPermission.
            default:
                showDialogAlertPermission(getString(R.string.allow_pemissions));
                break;
        }
    }

    /**
     * Below M, or with overlay already allowed, nothing is shown; notification access is not asked
     * here but in onActivityResult after the overlay settings return.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            }
        }
    }

    /**
     * ANSWER_PHONE_CALLS is requested only from Android O on, where the permission exists. It uses
     * PERMISSION_REQUEST_CODE. When all are already granted (M and up), overlay is checked before
     * notification access.
     */
    private void checkPermission() {
        String PERMISSIONS[] = {};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ANSWER_PHONE_CALLS,
            };
        }
        // The system dialog's answer arrives in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE, which continues the chain; below M, with everything granted,
        // nothing more is shown.
        if (!AppUtils.checkAllPermission(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, Constants.PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            } else {
                if (!AppUtils.checkNotificationAccessSettings(this)) {
                    showNotificationAccess();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Hawk.get with a false default means a missing flag triggers loading too, not only an
        // explicit false.
        if (!Hawk.get("picture_ads", false)) {
            loadFullGooglePicture();
        }
        if (!Hawk.get("video_ads", false)) {
            loadFullGoogleVideo();
        }
        // store disables the gift icon when it runs; enabling it here makes it usable again once
        // the user comes back to this screen.
        icQuaTang.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With "action" not true and no recorded rating, back opens the rate dialog instead of
        // leaving. Leaving then happens from the dialog: Later, any star change, and Rate after an
        // earlier low rating each call finish.
        if (Prefs.with(getApplicationContext()).readBoolean("action") != true) {
            if (Prefs.with(this).readBoolean("rate", false) != true) {
                showDialogRateApp();
            } else super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void showDialogRateApp() {
        final Dialog dialog = new Dialog(MainActivity.this);
        // A transparent window background lets the layout's own shape show; FEATURE_NO_TITLE is
        // requested before setContentView, as the platform requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_rate);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.tvTitleDialog);
        TextView rate = dialog.findViewById(R.id.btnRate);
        TextView later = dialog.findViewById(R.id.btnLater);

        // Dividing by fontScale undoes the user's system font scaling: at fontScale 1.5 a label
        // measured at 42 px is set to 28 px, its size at scale 1.
        float fontScale = getResources().getConfiguration().fontScale;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() / fontScale);
        rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, rate.getTextSize() / fontScale);
        later.setTextSize(TypedValue.COMPLEX_UNIT_PX, later.getTextSize() / fontScale);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate acts only once "change" is true, which a rating of 4 or fewer sets in an
                // earlier showing; it then records the app as rated and closes.
                if (Prefs.with(MainActivity.this).readBoolean("change", false) == false) {

                } else {
                    Prefs.with(MainActivity.this).writeBoolean("rate", true);
                    dialog.dismiss();
                    finish();
                }
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing false keeps the dialog coming back on the next back press.
                Prefs.with(MainActivity.this).writeBoolean("rate", false);
                dialog.dismiss();
                finish();
            }
        });

        RatingBar mRatingBar = dialog.findViewById(R.id.mRatingBar);
        // Layer 0 of the RatingBar's drawable holds the unfilled stars, and tinting it with
        // SRC_ATOP recolours only those.
        LayerDrawable stars = (LayerDrawable) mRatingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(getResources().getColor(plugin.code.R.color.colorLater), PorterDuff.Mode.SRC_ATOP);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float vote, boolean b) {
                // Only a rating above 4, such as 5 stars, marks the app rated and opens its store
                // page; 4 or fewer sets "change" instead, and either way the activity closes.
                if (vote > 4) {
                    Toast.makeText(MainActivity.this, getString(R.string.sms_thank_you_rate), Toast.LENGTH_SHORT).show();
                    Prefs.with(MainActivity.this).writeBoolean("rate", true);
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateIntent);
                    dialog.dismiss();
                    finish();
                } else {
                    Prefs.with(MainActivity.this).writeBoolean("change", true);
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * ButterKnife routes settings-icon taps here through a debounced listener.
     */
    @OnClick(R.id.ic_settings)
    public void onViewClicked() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onItemClick(String screen, int position) {

    }

    @Override
    public void onSwitchChange(boolean action) {
        // CallReceivedService.Start shows no call theme while "enabled" is 0.
        Hawk.put("enabled", action ? 1 : 0);
    }

    /**
     * The fragments' add buttons are routed here so the chooser result reaches this activity's
     * onActivityResult under REQUEST_PICTURE or REQUEST_VIDEO.
     */
    @Override
    public void onAddPictureClick() {
        pickPicture();
    }

    @Override
    public void onAddVideoClick() {
        pickVideo();
    }

    /**
     * Offers a gallery pick for any image, with camera capture added as an extra choice. The
     * result arrives under REQUEST_PICTURE.
     */
    private void pickPicture() {
        Intent mIntentGallery = new Intent();
        mIntentGallery.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mIntentGallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntentGallery.setType("image/*");
        mIntentGallery.setAction(Intent.ACTION_GET_CONTENT);
        Intent mIntentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooserIntent = Intent.createChooser(mIntentGallery,
                getResources().getString(R.string.select_picture));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mIntentCamera});
        startActivityForResult(chooserIntent, Constants.REQUEST_PICTURE);
    }

    /**
     * Same as pickPicture but for video; the result arrives under REQUEST_VIDEO.
     */
    private void pickVideo() {
        Intent mIntentGallery = new Intent();
        mIntentGallery.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mIntentGallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntentGallery.setType("video/*");
        mIntentGallery.setAction(Intent.ACTION_GET_CONTENT);
        Intent mIntentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent chooserIntent = Intent.createChooser(mIntentGallery,
                getResources().getString(R.string.select_video));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mIntentCamera});
        startActivityForResult(chooserIntent, Constants.REQUEST_VIDEO);
    }

    public void store(View view) {
        TeamGiftCustom.start(MainActivity.this, "present_home", getString(plugin.code.R.string.load_adx_text));
        // The gift icon stays disabled after launching, so further taps do nothing until onResume
        // enables it again.
        icQuaTang.setEnabled(false);
    }

    private void loadFullGoogleVideo() {
    }

    private void loadFullGooglePicture() {
    }


    @Override
    protected void onDestroy() {
        // loaded is static on FragmentVideo and FragmentPicture and outlives this activity, so it
        // is reset here for the next instance to start from false.
        FragmentVideo.loaded = false;
        FragmentPicture.loaded = false;
        super.onDestroy();
    }
}

/*
 * Shows a grid of background images listed from the asset folder theme, lets the user choose one,
 * and shows a banner ad in the layout's ad slot. onCreate binds four required views, fills
 * themePaths from the asset listing and hands that list to a lazily created ThemeGridAdapter. Grid
 * clicks and both toolbar buttons go to listener classes that receive this activity. When request
 * 20 returns an image, onActivityResult reads its file path and re-encodes it through
 * saveBitmapToTempFile into a private JPEG. It then stores that file uri under bgTheme and opens
 * the preview screen.
 */
package com.studio.phonecolor.v2.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import adloader.BannerCallback;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;
import com.studio.phonecolor.v2.ads.GoToPreviewBackgroundActivity;

import databinding.ToolbarBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import layoutbinding.ActivityBackgroundBinding;

import prefs.PreferenceStore;

import ui.BaseActivity;
import ui.SelectBackgroundActionListener;
import ui.SelectBackgroundBackListener;
import ui.SelectBackgroundBannerCallback;
import ui.SelectBackgroundItemClickListener;
import ui.ThemeGridAdapter;

import kotlin.collections.CollectionsKt;

public final class SelectBackgroundActivity extends BaseActivity {
    /**
     * Set in onCreate once all four required views are found, and null before that.
     */
    public ActivityBackgroundBinding binding;
    /**
     * Holds asset-relative paths such as theme/a.png, filled once in onCreate; the adapter is
     * given this same list.
     */
    public final List<String> themePaths = new ArrayList();
    /**
     * The adapter is built on the first getValue call, in onCreate, so the grid and onResume share
     * one instance over themePaths.
     */
    public final Lazy<ThemeGridAdapter> adapter = LazyKt.lazy(() -> new ThemeGridAdapter(this, this.themePaths, true));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The view is inflated without a parent and becomes the content view only after every
        // required view is found.
        View root = getLayoutInflater().inflate(R.layout.activity_background, null, false);

        // id is the view id reported when a required view is missing
        int id = R.id.layout_ads;
        FrameLayout layoutAds = ViewBindings.findChildViewById(root, id);
        if (layoutAds != null) {
            id = R.id.rcvcall;
            GridView rcvcall = ViewBindings.findChildViewById(root, id);
            if (rcvcall != null) {
                id = R.id.rr;
                RelativeLayout rr = ViewBindings.findChildViewById(root, id);
                if (rr != null) {
                    id = R.id.toolbar;
                    View toolbar = ViewBindings.findChildViewById(root, id);
                    if (toolbar != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                        RelativeLayout rootView = (RelativeLayout) root;
                        binding = new ActivityBackgroundBinding(rootView, layoutAds, rcvcall, rr, toolbarBinding);

                        setContentView(rootView);

                        binding.toolbar.backButton.setOnClickListener(new SelectBackgroundBackListener(this));

                        // Starting with an empty list means an IOException from list leaves the
                        // grid empty instead of failing onCreate.
                        Iterable iterable = new ArrayList();
                        try {
                            String[] assetNames = getApplicationContext().getResources().getAssets().list("theme");
                            // A null listing is also turned into an empty list, so the loop below
                            // always has something to iterate.
                            if (assetNames != null) {
                                iterable = kotlin.collections.ArraysKt.toList(assetNames);
                            } else {
                                iterable = null;
                            }
                            if (iterable == null) {
                                iterable = new ArrayList();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The initial capacity is the name count when the listing is a collection,
                        // otherwise 10. Each name gets its folder prefix, so a.png becomes
                        // theme/a.png.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext()) {
                            arrayList.add("theme/" + iterator.next());
                        }
                        themePaths.addAll(arrayList);

                        // The first getValue here creates the adapter over themePaths, which is
                        // already filled at this point.
                        binding.rcvcall.setAdapter(adapter.getValue());

                        binding.rcvcall.setOnItemClickListener(new SelectBackgroundItemClickListener(this));

                        binding.toolbar.actionButton.setOnClickListener(new SelectBackgroundActionListener(this));

                        // The activity is recorded on appBase before the banner load, which also
                        // receives it through BannerCallback.
                        appBase.currentActivity = this;
                        // The banner goes into layoutAds under the ad unit name given here.
                        appBase.bannerAds.loadBanner("Colorphone_Banner_Backgroud", binding.layoutAds, new BannerCallback(this), SelectBackgroundBannerCallback.INSTANCE);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent; id then holds the id of the
        // first one missing.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint("Range")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request 20 with RESULT_OK is handled; any other result leaves this screen open
        // and unchanged.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // Only the DATA column, the image's file path, is read.
            String[] projection = {MediaStore.Images.Media.DATA};
            ContentResolver contentResolver = getContentResolver();
            Uri data = intent == null ? null : intent.getData();
            // When the intent or its data is null, this throws NullPointerException before any
            // query runs.
            Intrinsics.checkNotNull(data);
            Cursor cursor = contentResolver.query(data, projection, null, null, null);
            if (cursor != null) {
                // An empty cursor or a provider without the column gives no path.
                int column = cursor.getColumnIndex(projection[0]);
                String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                // The cursor is closed before decoding because the path has already been copied
                // out.
                cursor.close();
                // Null when there is no path or the file cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // A null bitmap skips saving and gives the same outcome as a failed save.
                Uri savedUri = bitmap == null ? null : saveBitmapToTempFile(bitmap);
                if (savedUri != null) {
                    String uri = savedUri.toString();

                    // init runs before editor is used, and commit writes synchronously, so the
                    // value is stored before the preview opens.
                    PreferenceStore.init(this);
                    PreferenceStore.editor.putString("bgTheme", uri);
                    PreferenceStore.editor.commit();

                    Intent intentPreview = new Intent(this, GoToPreviewBackgroundActivity.class);
                    // The preview receives the saved file uri, the same value that was stored
                    // under bgTheme.
                    intentPreview.putExtra("OffLineUri", savedUri);
                    startActivity(intentPreview);
                    // The caller sees RESULT_OK while this screen closes behind the preview.
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
            // When the query returns null or gives no picture that could be saved, the result is
            // reported as RESULT_CANCELED, and the screen closes with a message.
            setResult(RESULT_CANCELED);
            finish();
            Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid through the adapter created in onCreate; themePaths itself is not
        // reloaded.
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * Every call writes to the same file, so each pick overwrites the previous image and the
     * returned uri never changes. Returns null when the file cannot be written.
     */
    public final Uri saveBitmapToTempFile(Bitmap bitmap) {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        // getDir returns a private directory named after the app name plus tempSave, and creates
        // it if needed.
        File dir = contextWrapper.getDir(getResources().getString(R.string.app_name) + "tempSave", Application.MODE_PRIVATE);

        // File.delete removes a directory only when it is empty. After a first save it holds
        // tempImage.jpg, so the directory stays and mkdirs is skipped.
        dir.delete();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, "tempImage.jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 100 re-encodes the picked image whatever its source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while opening, compressing or closing gives null, which
            // onActivityResult treats as no image.
            return null;
        }

        return Uri.fromFile(file);
    }

}

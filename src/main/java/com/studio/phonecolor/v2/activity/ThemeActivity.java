/*
 * Shows a grid of thumbnails listed from the asset folder btnthumb, with a banner ad and no
 * toolbar action. onCreate binds four required views and turns each asset name into a path such as
 * btnthumb/a.png in themePaths. It then gives that list to a ThemeGridAdapter whose last argument
 * is false. Grid clicks go to ThemeItemClickListener and the back button goes to
 * ThemeBackListener, and both receive this activity.
 */
package com.studio.phonecolor.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import adloader.BannerCallback;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;

import databinding.ActivityThemeBinding;
import databinding.ToolbarBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.BaseActivity;
import ui.ThemeBackListener;
import ui.ThemeBannerCallback;
import ui.ThemeGridAdapter;
import ui.ThemeItemClickListener;

public final class ThemeActivity extends BaseActivity {
    /**
     * Set in onCreate only after all four required views are found.
     */
    public ActivityThemeBinding binding;
    /**
     * Filled once in onCreate and passed to the adapter as the same list.
     */
    public final List<String> themePaths = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The view is inflated without a parent and becomes the content view only once every
        // required view is present.
        View root = getLayoutInflater().inflate(R.layout.activity_theme, null, false);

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
                        binding = new ActivityThemeBinding(rootView, layoutAds, rcvcall, rr, toolbarBinding);

                        setContentView(rootView);

                        binding.toolbar.backButton.setOnClickListener(new ThemeBackListener(this));
                        // Starting with an empty list means an IOException from list leaves the
                        // grid empty instead of failing onCreate.
                        Iterable iterable = new ArrayList();
                        try {
                            String[] assetNames = getApplicationContext().getResources().getAssets().list("btnthumb");
                            // A null listing is also turned into an empty list before the loop.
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
                        // btnthumb/a.png.
                        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext()) {
                            arrayList.add("btnthumb/" + iterator.next());
                        }
                        themePaths.addAll(arrayList);

                        // The adapter is created directly over the already filled themePaths, with
                        // false where the background screen passes true.
                        binding.rcvcall.setAdapter(new ThemeGridAdapter(this, themePaths, false));

                        binding.rcvcall.setOnItemClickListener(new ThemeItemClickListener(this));

                        // Hiding the action button leaves back as the only active toolbar button.
                        binding.toolbar.actionButton.setVisibility(View.GONE);

                        // The activity is recorded on appBase before the banner load, which also
                        // receives it through BannerCallback.
                        appBase.currentActivity = this;
                        // The banner goes into layoutAds under this screen's own ad unit name.
                        appBase.bannerAds.loadBanner("Colorphone_Banner_Calltheme", binding.layoutAds, new BannerCallback(this), ThemeBannerCallback.INSTANCE);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent; id then names the first
        // missing id.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

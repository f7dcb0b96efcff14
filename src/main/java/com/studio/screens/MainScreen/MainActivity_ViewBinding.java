/*
 * Binds MainActivity's layout views to its fields and connects the settings icon to onViewClicked,
 * then undoes all of it in unbind. The one-argument constructor searches the window's decor view.
 * Each lookup requires the view to exist with the expected type and fails with a message naming
 * the field otherwise. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.studio.screens.MainScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.google.android.material.tabs.TabLayout;
import com.studio.ui.CutomViewpager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewIcSettings;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_settings, "field 'icSettings' and method 'onViewClicked'");
    target.icSettings = Utils.castView(view, R.id.ic_settings, "field 'icSettings'", ImageView.class);
    viewIcSettings = view;
    // The debouncing listener ignores rapid repeat taps, so one burst opens the settings screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.icQuaTang = Utils.findRequiredViewAsType(source, R.id.ic_qua_tang, "field 'icQuaTang'", ImageView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", CutomViewpager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icSettings = null;
    target.icQuaTang = null;
    target.layoutToolbar = null;
    target.tabLayout = null;
    target.viewPage = null;
    target.drawerLayout = null;

    viewIcSettings.setOnClickListener(null);
    viewIcSettings = null;
  }
}

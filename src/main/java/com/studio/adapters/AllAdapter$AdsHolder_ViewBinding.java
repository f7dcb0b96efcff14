/*
 * Binds AllAdapter.AdsHolder's three ad container layouts. The constructor finds each by id in the
 * item view and casts it to LinearLayout, failing if one is missing or of another type. unbind
 * nulls them again. The target is cleared first, so a second unbind throws instead of running
 * twice.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class AllAdapter$AdsHolder_ViewBinding implements Unbinder {
  private AllAdapter.AdsHolder target;

  public AllAdapter$AdsHolder_ViewBinding(AllAdapter.AdsHolder target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainAds, "field 'mainLayout'", LinearLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_fb, "field 'nativeAdContainer'", LinearLayout.class);
    target.nativeContainerGG = Utils.findRequiredViewAsType(source, R.id.native_ad_container_gg, "field 'nativeContainerGG'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllAdapter.AdsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.nativeAdContainer = null;
    target.nativeContainerGG = null;
  }
}

/*
 * Fills the ad row holder's three layout containers from its inflated row and clears them on
 * unbind, which may run only once.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class PictureAdapter$AdsHolder_ViewBinding implements Unbinder {
  private PictureAdapter.AdsHolder target;

  public PictureAdapter$AdsHolder_ViewBinding(PictureAdapter.AdsHolder target, View source) {
    this.target = target;

    // The adapter passes mainLayout to the ad loader. A missing or mistyped id throws during
    // construction.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainAds, "field 'mainLayout'", LinearLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_fb, "field 'nativeAdContainer'", LinearLayout.class);
    target.nativeContainerGG = Utils.findRequiredViewAsType(source, R.id.native_ad_container_gg, "field 'nativeContainerGG'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.AdsHolder target = this.target;
    // A null target means unbind already ran, so this call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.nativeAdContainer = null;
    target.nativeContainerGG = null;
  }
}

/*
 * Binds the ad holder's three container layouts by id from the ad row layout and nulls them on
 * unbind. A lookup fails at construction if its id is missing or the view is not a LinearLayout,
 * and unbinding twice throws.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class VideoAdapter$AdsHolder_ViewBinding implements Unbinder {
  private VideoAdapter.AdsHolder target;

  public VideoAdapter$AdsHolder_ViewBinding(VideoAdapter.AdsHolder target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainAds, "field 'mainLayout'", LinearLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_fb, "field 'nativeAdContainer'", LinearLayout.class);
    target.nativeContainerGG = Utils.findRequiredViewAsType(source, R.id.native_ad_container_gg, "field 'nativeContainerGG'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.AdsHolder target = this.target;
    // Guards against a second unbind, which would find nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.nativeAdContainer = null;
    target.nativeContainerGG = null;
  }
}

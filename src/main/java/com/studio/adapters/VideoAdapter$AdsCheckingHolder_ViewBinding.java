/*
 * Binds the holder's image and two labels by id and routes a tap on the image to the holder's
 * itemClick. The tapped view is kept in imgBackgroundView so that unbind can remove the listener
 * after nulling the fields. unbind works once; a second call throws.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoAdapter$AdsCheckingHolder_ViewBinding implements Unbinder {
  private VideoAdapter.AdsCheckingHolder target;

  private View imgBackgroundView;

  public VideoAdapter$AdsCheckingHolder_ViewBinding(final VideoAdapter.AdsCheckingHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_background, "field 'imgBackground' and method 'itemClick'");
    target.imgBackground = Utils.castView(view, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    imgBackgroundView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap runs
    // itemClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.AdsCheckingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtPhone = null;
    target.txtName = null;

    imgBackgroundView.setOnClickListener(null);
    imgBackgroundView = null;
  }
}

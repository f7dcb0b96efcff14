/*
 * Links each view field of BackgroundPreviewActivity to a view in a layout tree, failing at once
 * if an id is missing or has the wrong class. The one-argument constructor uses the activity
 * window's decor view as that tree, and the two-argument one does the lookups. The
 * im_present_preview view also gets a debounced click listener that calls onViewClicked, and that
 * view is kept so unbind can detach it. unbind clears every field and may run only once.
 */
package com.studio.screens.BackgroundPreviewScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.studio.ui.CustomVideoView;

public class BackgroundPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private BackgroundPreviewActivity target;

  /**
   * The view holding the click listener, kept so unbind can remove that listener.
   */
  private View view7f0800b6;

  @UiThread
  public BackgroundPreviewActivity_ViewBinding(BackgroundPreviewActivity target) {
    // The decor view holds the whole content set by setContentView, so it must run after the
    // layout is set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundPreviewActivity_ViewBinding(final BackgroundPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the given class; the quoted text
    // names the field in that error.
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgAccept = Utils.findRequiredViewAsType(source, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    target.imgDeny = Utils.findRequiredViewAsType(source, R.id.img_deny, "field 'imgDeny'", ImageView.class);
    target.imgBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.img_background_preview, "field 'imgBackgroundPreview'", ImageView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progress_bar_download, "field 'progressBarDownload'", ProgressBar.class);
    target.layoutProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_progressbar, "field 'layoutProgressbar'", RelativeLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
    target.tvNameScene = Utils.findRequiredViewAsType(source, R.id.tv_name_scene, "field 'tvNameScene'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.txtLoading, "field 'txtLoading'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", ImageView.class);
    // Found once and then cast, because the same view serves both the imPresentPreview field and
    // the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.im_present_preview, "field 'imPresentPreview' and method 'onViewClicked'");
    target.imPresentPreview = Utils.castView(view, R.id.im_present_preview, "field 'imPresentPreview'", ImageView.class);
    view7f0800b6 = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked runs once for a burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutButtonOnOff = Utils.findRequiredViewAsType(source, R.id.layout_button_on_off, "field 'layoutButtonOnOff'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundPreviewActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views after unbinding.
    target.layoutToolbar = null;
    target.imgBack = null;
    target.tvApply = null;
    target.tvPhone = null;
    target.tvName = null;
    target.imgAvatar = null;
    target.imgAccept = null;
    target.imgDeny = null;
    target.imgBackgroundPreview = null;
    target.progressBarDownload = null;
    target.layoutProgressbar = null;
    target.videoview = null;
    target.tvNameScene = null;
    target.txtPhone = null;
    target.txtName = null;
    target.txtLoading = null;
    target.btnContact = null;
    target.imPresentPreview = null;
    target.layoutButtonOnOff = null;

    // Removing the listener drops the view's reference to the binding's anonymous listener, which
    // holds the activity.
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
  }
}

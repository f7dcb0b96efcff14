/*
 * Assigns each of the activity's @BindView fields from a root view, which defaults to the window's
 * decor view, and sets them all back to null on unbind. Every lookup uses findRequiredViewAsType.
 * It throws if the id is absent or the view has a different type, and its message names the field.
 * unbind can succeed only once per instance.
 */
package com.studio.screens.IncomingCallScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class IncomingCallActivity_ViewBinding implements Unbinder {
  private IncomingCallActivity target;

  public IncomingCallActivity_ViewBinding(IncomingCallActivity target) {
    // The decor view holds the whole window, so the lookups find the content set by
    // setContentView. That means this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IncomingCallActivity_ViewBinding(IncomingCallActivity target, View source) {
    this.target = target;

    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgAccept = Utils.findRequiredViewAsType(source, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    target.imgDeny = Utils.findRequiredViewAsType(source, R.id.img_deny, "field 'imgDeny'", ImageView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progress_bar_download, "field 'progressBarDownload'", ProgressBar.class);
    target.layoutProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_progressbar, "field 'layoutProgressbar'", RelativeLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
    // This id comes from plugin.code.R rather than the app's R, so the layout must contain a view
    // carrying that library id.
    target.progressBar = Utils.findRequiredViewAsType(source, plugin.code.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background_preview, "field 'imgBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    IncomingCallActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of setting the fields to null
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.layoutToolbar = null;
    target.imgBack = null;
    target.tvApply = null;
    target.tvPhone = null;
    target.tvName = null;
    target.imgAvatar = null;
    target.imgAccept = null;
    target.imgDeny = null;
    target.progressBarDownload = null;
    target.layoutProgressbar = null;
    target.videoview = null;
    target.progressBar = null;
    target.imgBackground = null;
  }
}

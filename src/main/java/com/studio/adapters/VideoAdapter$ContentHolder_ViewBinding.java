/*
 * Binds the content tile's seven views by id from the grid row layout: the image, check mark, two
 * labels, two layouts and the animated badge. It nulls them again on unbind. Each lookup both
 * finds and casts the view, so a missing id or a view of another class fails when the holder is
 * created, not later during a bind.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.cunoraz.gifview.library.GifView;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoAdapter$ContentHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ContentHolder target;

  /**
   * The message string names the field in the exception raised when a lookup fails.
   */
  public VideoAdapter$ContentHolder_ViewBinding(VideoAdapter.ContentHolder target, View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", GifView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding single-use, because the check above throws on any
    // later unbind.
    this.target = null;

    target.imgBackground = null;
    target.imgDone = null;
    target.txtPhone = null;
    target.txtName = null;
    target.layoutBottom = null;
    target.item = null;
    target.imgNew = null;
  }
}

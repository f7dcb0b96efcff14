/*
 * Binds the add tile holder's five view fields to the views with matching ids in its row layout,
 * and clears them again. The constructor looks up each id under source and fails at once if a view
 * is missing or is of another type. unbind works once: it nulls target, and a second call throws.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VideoAdapter$AddDataHolder_ViewBinding implements Unbinder {
  private VideoAdapter.AddDataHolder target;

  /**
   * Runs when the holder binds itself to its item view, so the fields can be used from then on.
   */
  public VideoAdapter$AddDataHolder_ViewBinding(VideoAdapter.AddDataHolder target, View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layoutLock'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.AddDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtAdd = null;
    target.imgAdd = null;
    target.item = null;
    target.layoutLock = null;
  }
}

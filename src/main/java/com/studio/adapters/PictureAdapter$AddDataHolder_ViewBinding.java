/*
 * Fills the add tile holder's five view fields from its inflated row and clears them again on
 * unbind. The constructor must run before unbind, and after unbind the holder's fields are null
 * and this binding cannot be used again.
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

public class PictureAdapter$AddDataHolder_ViewBinding implements Unbinder {
  private PictureAdapter.AddDataHolder target;

  public PictureAdapter$AddDataHolder_ViewBinding(PictureAdapter.AddDataHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or holds another view type, and the
    // quoted text names the field in that error.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layoutLock'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.AddDataHolder target = this.target;
    // A second unbind call fails here because the target reference is dropped just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtAdd = null;
    target.imgAdd = null;
    target.item = null;
    target.layoutLock = null;
  }
}

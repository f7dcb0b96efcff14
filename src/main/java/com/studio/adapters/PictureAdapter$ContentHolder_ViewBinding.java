/*
 * Fills the six views of a content tile holder from its inflated row and nulls them on unbind. The
 * adapter's content binding reads imgBackground, imgDone, txtPhone and txtName from these fields,
 * so they must be set before any bind runs.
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

public class PictureAdapter$ContentHolder_ViewBinding implements Unbinder {
  private PictureAdapter.ContentHolder target;

  public PictureAdapter$ContentHolder_ViewBinding(PictureAdapter.ContentHolder target, View source) {
    this.target = target;

    // img_background and item use the same ids as the add tile binding, but each lookup searches
    // only this row and throws if the view is absent or of another type.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.ContentHolder target = this.target;
    // Stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.imgDone = null;
    target.txtPhone = null;
    target.txtName = null;
    target.layoutBottom = null;
    target.item = null;
  }
}

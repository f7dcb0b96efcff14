/*
 * Binds AllAdapter.ContentHolder's seven views from the holder's item view. The constructor finds
 * each id and casts it to the field's type, so the layout must hold all seven with matching types
 * or binding fails. unbind nulls every field after clearing target. No click listeners are set
 * here, so there is nothing more to undo.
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

public class AllAdapter$ContentHolder_ViewBinding implements Unbinder {
  private AllAdapter.ContentHolder target;

  public AllAdapter$ContentHolder_ViewBinding(AllAdapter.ContentHolder target, View source) {
    this.target = target;

    // The image is looked up as RoundedImageView, so a layout that puts a plain ImageView under
    // this id fails the cast here.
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
    AllAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the IllegalStateException
    // above instead of touching a released holder.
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

/*
 * Binds the views of AllAdapter.AdsCheckingHolder. The constructor finds the image and the two
 * text views by id, stores them in the holder's fields, and sends image clicks to itemClick.
 * unbind undoes all of this. An instance is single-use: unbind clears the target first, so a
 * second call throws.
 */
package com.studio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AllAdapter$AdsCheckingHolder_ViewBinding implements Unbinder {
  private AllAdapter.AdsCheckingHolder target;

  private View view2131230910;

  public AllAdapter$AdsCheckingHolder_ViewBinding(final AllAdapter.AdsCheckingHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. Its message names both the field and the click
    // method that depend on this view.
    view = Utils.findRequiredView(source, R.id.img_background, "field 'imgBackground' and method 'itemClick'");
    target.imgBackground = Utils.castView(view, R.id.img_background, "field 'imgBackground'", RoundedImageView.class);
    // Kept so unbind can detach the click listener later.
    view2131230910 = view;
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
    AllAdapter.AdsCheckingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtPhone = null;
    target.txtName = null;

    // Dropping the listener lets the view stop calling into a holder whose fields are now null.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}

/*
 * Binds a ContactHolder's checkbox and name text to its row view and sends checkbox clicks,
 * debounced, to checkBoxClick; unbind clears both fields and the listener, and throws if it is
 * called twice.
 */
package com.studio.screens.contact;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import plugin.code.R;

public class ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactHolder target;

  private View view7f080068;

  @UiThread
  public ContactAdapter$ContactHolder_ViewBinding(final ContactAdapter.ContactHolder target,
      View source) {
    this.target = target;

    View view;
    // The checkbox id comes from plugin.code.R while txtName uses the app's own R, matching the
    // ids in the holder's annotations.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'checkBoxClick'");
    target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClick();
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, com.app.colorphone.R.id.txtName, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.checkBox = null;
    target.txtName = null;

    // Once this listener is removed, clicks on the row no longer reach a holder whose fields are
    // null.
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
  }
}

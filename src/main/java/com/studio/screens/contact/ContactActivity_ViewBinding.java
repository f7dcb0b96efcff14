/*
 * Connects ContactActivity's view fields and button click to its layout, and later releases them.
 * The constructor finds each view by id, stores it in the activity and sends clicks on
 * btnSetContact to setContactBackground through a debouncing listener. unbind clears those fields
 * and that listener, and it can run only once.
 */
package com.studio.screens.contact;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View view7f08005b;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the text names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btnSetContact, "field 'btnSetContact' and method 'setContactBackground'");
    target.btnSetContact = Utils.castView(view, R.id.btnSetContact, "field 'btnSetContact'", TextView.class);
    // Keeps the button so that unbind can take its click listener off again.
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setContactBackground();
      }
    });
    target.listContact = Utils.findRequiredViewAsType(source, R.id.listContact, "field 'listContact'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
    target.layoutApplying = Utils.findRequiredViewAsType(source, R.id.layoutApplying, "field 'layoutApplying'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSetContact = null;
    target.listContact = null;
    target.loadingBar = null;
    target.layoutApplying = null;

    // Removing the listener stops the button from calling into an activity whose fields have been
    // cleared.
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
  }
}

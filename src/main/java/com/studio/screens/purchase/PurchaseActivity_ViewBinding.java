/*
 * Wires PurchaseActivity to its layout: the constructor finds each required view, casts it into
 * the activity's field and attaches click listeners that forward to onViewClicked. The two
 * clickable views are also kept in their own fields so that unbind can detach their listeners.
 * unbind works once per binding: it nulls the activity's view fields and listeners and drops the
 * target, and a second call throws.
 */
package com.studio.screens.purchase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;

    private View view2131230806;

    private View view2131230804;

    /**
     * Uses the activity window's decor view as the root, so setContentView must already have run.
     */
    public PurchaseActivity_ViewBinding(PurchaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
        this.target = target;

        View view;
        // Throws when btnClose is missing from the layout; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        // Throws when the found view is not an ImageView, rather than failing later at use.
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
        // Kept only so unbind can remove the listener set on the next line.
        view2131230806 = view;
        // The debouncing listener drops clicks that follow too closely on one another, then hands
        // the view to onViewClicked, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
        view2131230804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtMoreAds = Utils.findRequiredViewAsType(source, R.id.txt_more_ads, "field 'txtMoreAds'", TextView.class);
        target.txtByeAds = Utils.findRequiredViewAsType(source, R.id.txt_bye_ads, "field 'txtByeAds'", TextView.class);
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        // The target doubles as the bound flag; clearing it first makes any second unbind fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.txtPrice = null;
        target.btnBuy = null;
        target.txtMoreAds = null;
        target.txtByeAds = null;

        // Detaching the listeners ends their hold on the target.
        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
    }
}

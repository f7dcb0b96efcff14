/*
 * Connects SettingActivity to its layout. The constructor fills the six view fields, then attaches
 * debouncing click listeners to btnBack, txt_rate_app and policy, which call back, onViewClicked
 * and onViewClickedpolicy. Those three views have no field in the activity, so they are held here
 * only for unbind. unbind may run once: it nulls the fields, detaches the listeners and drops the
 * target.
 */
package com.studio.screens.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.colorphone.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131230803;

    private View view2131231130;

    private View view2131231013;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Takes the root from the activity's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with its description when the id is missing or the view has
        // the wrong type, so layout mismatches surface at bind time.
        target.txtSettingTitle = Utils.findRequiredViewAsType(source, R.id.txtSettingTitle, "field 'txtSettingTitle'", TextView.class);
        target.txtSettingOnOff = Utils.findRequiredViewAsType(source, R.id.txtSettingOnOff, "field 'txtSettingOnOff'", TextView.class);
        target.txtNotification = Utils.findRequiredViewAsType(source, R.id.txt_notification, "field 'txtNotification'", TextView.class);
        target.swNotice = Utils.findRequiredViewAsType(source, R.id.swt_notice, "field 'swNotice'", SwitchCompat.class);
        target.swt = Utils.findRequiredViewAsType(source, R.id.swt, "field 'swt'", SwitchCompat.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainAds, "field 'mainLayout'", LinearLayout.class);
        // The back button is bound only for its click, not into a field.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
        view2131230803 = view;
        // Debouncing drops a click that follows too closely on the previous one, so a double tap
        // calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rate_app, "method 'onViewClicked'");
        view2131231130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.policy, "method 'onViewClickedpolicy'");
        view2131231013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedpolicy();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSettingTitle = null;
        target.txtSettingOnOff = null;
        target.txtNotification = null;
        target.swNotice = null;
        target.swt = null;
        target.mainLayout = null;

        // Detaching the listeners releases their reference to the activity.
        view2131230803.setOnClickListener(null);
        view2131230803 = null;
        view2131231130.setOnClickListener(null);
        view2131231130 = null;
        view2131231013.setOnClickListener(null);
        view2131231013 = null;
    }
}

/*
 * Binds an already inflated toolbar instead of inflating one: bind takes the included toolbar's
 * root view and looks up its back and action buttons.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;

/**
 * Binding of layout toolbar, included by the grid screens.
 */
public final class ToolbarBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView backButton;
    public final TextView actionButton;

    private ToolbarBinding(RelativeLayout rootView, TextView backButton, TextView actionButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionButton = actionButton;
    }

    public static ToolbarBinding bind(View rootView) {
        // The view passed in must be the toolbar's own RelativeLayout. Any other view type makes
        // the cast throw, and a larger tree could match the ids outside the toolbar.
        return new ToolbarBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.backButton), rootView.findViewById(R.id.actionButton));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

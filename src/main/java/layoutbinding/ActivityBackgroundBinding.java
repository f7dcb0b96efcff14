/*
 * Gives the background screen a binding type of its own while it reuses the theme screen's set of
 * views, so both screens share one layout contract.
 */
package layoutbinding;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import databinding.ActivityThemeBinding;
import databinding.ToolbarBinding;

/**
 * Binding of layout activity_background, which has the views of activity_theme.
 */
public final class ActivityBackgroundBinding extends ActivityThemeBinding {
    /**
     * Passes every view straight to the parent and adds no views of its own.
     */
    public ActivityBackgroundBinding(RelativeLayout rootView, FrameLayout layoutAds, GridView rcvcall, RelativeLayout rr, ToolbarBinding toolbar) {
        super(rootView, layoutAds, rcvcall, rr, toolbar);
    }
}

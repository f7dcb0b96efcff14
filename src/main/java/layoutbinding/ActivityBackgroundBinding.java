package layoutbinding;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import databinding.ToolbarBinding;

/**
 * Binding of layout activity_background, built by its screen from the views it looks up.
 */
public final class ActivityBackgroundBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout layoutAds;
    public final GridView rcvcall;
    public final RelativeLayout rr;
    public final ToolbarBinding toolbar;

    public ActivityBackgroundBinding(RelativeLayout rootView, FrameLayout layoutAds, GridView rcvcall, RelativeLayout rr, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.layoutAds = layoutAds;
        this.rcvcall = rcvcall;
        this.rr = rr;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

package databinding;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_theme (and, through its subclass, activity_background), built by its screen from
 * the views it looks up.
 */
public class ActivityThemeBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout layoutAds;
    public final GridView rcvcall;
    public final RelativeLayout rr;
    public final ToolbarBinding toolbar;

    public ActivityThemeBinding(RelativeLayout rootView, FrameLayout layoutAds, GridView rcvcall, RelativeLayout rr, ToolbarBinding toolbar) {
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

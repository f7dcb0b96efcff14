package adsdk;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the ad-service stand-ins: the plain view, marked "Ad", that takes a loaded ad's place.
 */
public final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /**
     * Replaces the parent's children with the placeholder; a negative size fills the parent.
     */
    public static void fill(FrameLayout parent, int widthDp, int heightDp) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView ad = new TextView(parent.getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(0xFF212121);
        ad.setBackgroundColor(0xFFFFE082);
        parent.removeAllViews();
        parent.addView(ad, new FrameLayout.LayoutParams(
                widthDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(widthDp * density),
                heightDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(heightDp * density),
                Gravity.CENTER));
    }
}

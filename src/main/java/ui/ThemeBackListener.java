/*
 * Holds the theme screen and ends it on a tap; the listener sets no result and saves nothing.
 */
package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.ThemeActivity;

/**
 * Toolbar back button of ThemeActivity: closes the screen.
 */
public class ThemeBackListener implements View.OnClickListener {
    private final ThemeActivity activity;

    public ThemeBackListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

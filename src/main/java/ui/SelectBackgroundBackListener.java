/*
 * Holds the screen it serves and ends it on a click; the listener sets no result, so a caller gets
 * whatever the screen set earlier, cancelled by default.
 */
package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.SelectBackgroundActivity;

/**
 * Toolbar back button of SelectBackgroundActivity: closes the screen.
 */
public class SelectBackgroundBackListener implements View.OnClickListener {
    private final SelectBackgroundActivity activity;

    public SelectBackgroundBackListener(SelectBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

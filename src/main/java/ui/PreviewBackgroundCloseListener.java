package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Answer, decline and back buttons of the background preview: each closes the preview.
 */
public class PreviewBackgroundCloseListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public PreviewBackgroundCloseListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

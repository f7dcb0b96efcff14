package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Reject button of the background preview: closes the preview.
 */
public class PreviewBackgroundDeclineListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public PreviewBackgroundDeclineListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

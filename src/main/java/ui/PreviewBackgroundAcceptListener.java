package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Answer button of the background preview: closes the preview.
 */
public class PreviewBackgroundAcceptListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public PreviewBackgroundAcceptListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

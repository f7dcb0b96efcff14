package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Back button of the background preview: closes the preview.
 */
public class PreviewBackgroundBackListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public PreviewBackgroundBackListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

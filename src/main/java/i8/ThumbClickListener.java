package i8;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Reject button of the background preview: closes the preview.
 */
public class ThumbClickListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public ThumbClickListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

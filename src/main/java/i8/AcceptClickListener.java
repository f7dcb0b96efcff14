package i8;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Answer button of the background preview: closes the preview.
 */
public class AcceptClickListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public AcceptClickListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

package i8;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Back button of the background preview: closes the preview.
 */
public class SetForAllClickListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public SetForAllClickListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseAndFinish();
    }
}

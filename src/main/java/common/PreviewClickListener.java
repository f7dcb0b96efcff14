package common;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewActivity;

import prefs.PreferenceStore;

/**
 * Action button of the call theme preview: turns on the themed call screen, which shows the
 * previewed buttons and background, and closes the preview.
 */
public class PreviewClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    public PreviewClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore.init(activity);
        PreferenceStore.editor.putBoolean("inCall", true);
        PreferenceStore.editor.commit();
        activity.finish();
    }
}

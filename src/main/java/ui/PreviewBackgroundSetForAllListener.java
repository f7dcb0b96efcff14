package ui;

import android.view.View;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

import prefs.PreferenceStore;

/**
 * "Set for all" button of the background preview: the previewed background becomes the one the
 * call screens show ("bgThemePath"), then the preview closes.
 */
public class PreviewBackgroundSetForAllListener implements View.OnClickListener {
    private final PreviewBackgroundActivity activity;

    public PreviewBackgroundSetForAllListener(PreviewBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore.init(activity);
        PreferenceStore.editor.putString("bgThemePath",
                PreferenceStore.preferences.getString("bgTheme", "file:///android_asset/theme/bg2.png"));
        PreferenceStore.editor.commit();
        activity.releaseAndFinish();
    }
}

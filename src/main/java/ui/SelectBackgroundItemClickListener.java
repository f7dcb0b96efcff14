/*
 * Turns a tap on the grid into a saved background choice, hands off to the ad step that leads to
 * the preview, then closes the picker with success.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.studio.phonecolor.v2.activity.SelectBackgroundActivity;
import com.studio.phonecolor.v2.ads.GoToPreviewBackgroundActivity;

import prefs.PreferenceStore;

/**
 * Grid item of SelectBackgroundActivity: saves the chosen theme asset as "bgTheme" and opens the
 * preview the way a picked picture does.
 */
public class SelectBackgroundItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectBackgroundActivity activity;

    public SelectBackgroundItemClickListener(SelectBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uri = "file:///android_asset/" + activity.themePaths.get(position);
        // Calling init again refreshes both static fields, so the editor is never null here.
        PreferenceStore.init(activity);
        PreferenceStore.editor.putString("bgTheme", uri);
        // The commit finishes before the next screen starts, so the new value is there when it
        // reads it.
        PreferenceStore.editor.commit();

        Intent intentPreview = new Intent(activity, GoToPreviewBackgroundActivity.class);
        intentPreview.putExtra("OffLineUri", Uri.parse(uri));
        activity.startActivity(intentPreview);
        // RESULT_OK tells whoever started the picker that a background was chosen.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

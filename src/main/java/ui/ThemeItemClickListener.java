package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.studio.phonecolor.v2.activity.PreviewActivity;
import com.studio.phonecolor.v2.activity.ThemeActivity;

import prefs.PreferenceStore;

/**
 * Grid item of ThemeActivity: thumb btnthumb/n.png stands for the button set call/cn, whose
 * 0.png (answer) and 1.png (reject) are saved as CallGreen and CallRed, then previewed.
 */
public class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    private final ThemeActivity activity;

    public ThemeItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String thumb = activity.themePaths.get(position);
        String set = "file:///android_asset/call/c" + thumb.substring(thumb.lastIndexOf('/') + 1, thumb.lastIndexOf('.'));
        PreferenceStore.init(activity);
        PreferenceStore.editor.putString("CallGreen", set + "/0.png");
        PreferenceStore.editor.putString("CallRed", set + "/1.png");
        PreferenceStore.editor.commit();
        activity.startActivity(new Intent(activity, PreviewActivity.class));
    }
}

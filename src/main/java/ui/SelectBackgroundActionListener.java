/*
 * Starts the gallery picker from the owning screen, so the result comes back to that screen's
 * onActivityResult with its request code.
 */
package ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.studio.phonecolor.v2.activity.SelectBackgroundActivity;

/**
 * Toolbar action of SelectBackgroundActivity: picks a picture from the gallery with request 20.
 */
public class SelectBackgroundActionListener implements View.OnClickListener {
    private final SelectBackgroundActivity activity;

    public SelectBackgroundActionListener(SelectBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The call must go through the activity itself, not a plain context, or no result can
        // return to it.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
    }
}

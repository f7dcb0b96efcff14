package com.studio.phonecolor.v2.ads;

import android.content.Intent;
import android.net.Uri;

import com.studio.phonecolor.v2.activity.PreviewBackgroundActivity;

/**
 * Shows an interstitial before the background preview, then opens it with the picture's uri.
 */
public class GoToPreviewBackgroundActivity extends BackFromPreviewActivity {

    @Override
    protected String placement() {
        return "go_to_preview_background";
    }

    @Override
    protected void onAdClosed() {
        Uri picture = getIntent().getParcelableExtra("OffLineUri");
        startActivity(new Intent(this, PreviewBackgroundActivity.class).putExtra("OffLineUri", picture));
        finish();
    }
}

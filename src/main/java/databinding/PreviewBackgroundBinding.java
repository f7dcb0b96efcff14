/*
 * View binding for the background preview. It is inflated from preview_background with no parent,
 * and the constructor resolves the image, back, set-for-all, accept and decline views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;

/**
 * Binding of layout preview_background, the background preview with the call buttons.
 */
public final class PreviewBackgroundBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView themeBG;
    public final TextView ivBack;
    public final TextView btnSetForAll;
    public final ImageView accept;
    public final ImageView decline;

    private PreviewBackgroundBinding(View root) {
        // The root of preview_background must be a RelativeLayout, or this cast throws
        // ClassCastException.
        rootView = (RelativeLayout) root;
        themeBG = root.findViewById(R.id.themeBG);
        ivBack = root.findViewById(R.id.ivBack);
        btnSetForAll = root.findViewById(R.id.btnSetForAll);
        accept = root.findViewById(R.id.accept);
        decline = root.findViewById(R.id.decline);
    }

    public static PreviewBackgroundBinding inflate(LayoutInflater inflater) {
        // With attachToRoot false the caller must attach getRoot, for example through
        // setContentView.
        return new PreviewBackgroundBinding(inflater.inflate(R.layout.preview_background, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * View binding for the call screen. inflate builds the view tree from activity_call without a
 * parent, and the constructor looks up each child by id once, so callers reach the views through
 * these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;

/**
 * Binding of layout activity_call, the call screen and its preview.
 */
public final class ActivityCallBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView backgroundImage;
    public final LinearLayout header;
    public final TextView actionButton;
    public final TextView nameText;
    public final TextView numberText;
    public final ImageView answerButton;
    public final ImageView rejectButton;

    private ActivityCallBinding(View root) {
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        rootView = (RelativeLayout) root;
        // findViewById returns null for an id that is absent from the inflated layout, and that
        // null is stored as is.
        backgroundImage = root.findViewById(R.id.backgroundImage);
        header = root.findViewById(R.id.header);
        actionButton = root.findViewById(R.id.actionButton);
        nameText = root.findViewById(R.id.nameText);
        numberText = root.findViewById(R.id.numberText);
        answerButton = root.findViewById(R.id.answerButton);
        rejectButton = root.findViewById(R.id.rejectButton);
    }

    public static ActivityCallBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller must attach getRoot
        // itself, for example through setContentView.
        return new ActivityCallBinding(inflater.inflate(R.layout.activity_call, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

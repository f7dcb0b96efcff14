/*
 * View binding for the permission guide dialog. inflate creates the tree from
 * activity_dialog_guide, and the constructor casts the root and resolves the other views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;

/**
 * Binding of layout activity_dialog_guide, the permission guide dialog.
 */
public final class ActivityDialogGuideBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, unlike the public root of ActivityCallBinding.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout closeLayout;
    public final TextView closeImg;
    public final TextView idDialogMsg;
    public final TextView textTurnLocker;
    public final SwitchCompat switchLocker;
    public final ImageView idHandImage;

    private ActivityDialogGuideBinding(View root) {
        rootView = (RelativeLayout) root;
        // closeLayout is the root itself rather than a child looked up by id, so a listener set on
        // it receives clicks anywhere in the dialog that no child handles.
        closeLayout = (RelativeLayout) root;
        closeImg = root.findViewById(R.id.closeImg);
        idDialogMsg = root.findViewById(R.id.idDialogMsg);
        textTurnLocker = root.findViewById(R.id.textTurnLocker);
        switchLocker = root.findViewById(R.id.switchLocker);
        idHandImage = root.findViewById(R.id.idHandImage);
    }

    /**
     * Inflated with no parent, so the caller attaches the root, for example as a dialog's content
     * view.
     */
    public static ActivityDialogGuideBinding inflate(LayoutInflater inflater) {
        return new ActivityDialogGuideBinding(inflater.inflate(R.layout.activity_dialog_guide, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

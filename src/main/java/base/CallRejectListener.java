package base;

import android.app.Activity;
import android.telecom.Call;
import android.view.View;

/**
 * Reject button of the call screen: rejects the call without a message and closes the screen.
 */
public class CallRejectListener implements View.OnClickListener {
    private final Call call;
    private final Activity activity;

    public CallRejectListener(Call call, Activity activity) {
        this.call = call;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        call.reject(false, null);
        activity.finish();
    }
}

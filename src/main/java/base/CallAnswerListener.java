package base;

import android.app.Activity;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;

/**
 * Answer button of the call screen: answers the call as audio and closes the screen.
 */
public class CallAnswerListener implements View.OnClickListener {
    private final Call call;
    private final Activity activity;

    public CallAnswerListener(Call call, Activity activity) {
        this.call = call;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
        activity.finish();
    }
}

package com.studio.phonecolor.v2.service;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;

import com.studio.phonecolor.v2.activity.CallActivity;

/**
 * In-call service of the dialer role: keeps the current call for CallActivity and opens that
 * screen when a call rings.
 */
public class CallService extends InCallService {
    public static Call currentCall;

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        currentCall = call;
        if (call.getState() == Call.STATE_RINGING) {
            startActivity(new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        currentCall = null;
    }
}

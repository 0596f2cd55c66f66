package com.jaltatia.android.flare.calls;

import android.app.Activity;

/**
 * Makes an outgoing group call.
 */
public interface OutgoingGroupCall {

    void makeGroupCall(Activity activity, MakeCallConfiguration makeCallConfiguration);
}

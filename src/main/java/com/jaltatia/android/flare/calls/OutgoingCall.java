/*
 * Contract for starting an outgoing call from an Activity, as described by a
 * MakeCallConfiguration.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;

/**
 * Makes an outgoing call.
 */
public interface OutgoingCall {

    void makeCall(Activity activity, MakeCallConfiguration makeCallConfiguration);

}

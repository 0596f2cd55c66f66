package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.incoming.IncomingCall;

import java.util.List;

/**
 * Receives the whole current list on every change, not a diff.
 */
public interface IncomingCallListChangedListener {
    /**
     * This method is called when list of incoming calls is changed.
     * This could mean that a new call is added or an existing call is removed.
     *
     * @param incomingCalls refreshed incoming calls list
     */
    void onIncomingCallListChanged(List<IncomingCall> incomingCalls);
}

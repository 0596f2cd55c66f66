package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

/**
 * Call list item of a VoIP call; its id is the id of the call, which is also the id of the call's
 * VoIP session.
 */
public class VoipCallListItem implements CallListItem {

    private final int id;

    public VoipCallListItem(Call call) {
        this.id = call.getCallId();
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public String toString() {
        return "VoipCallListItem{id=" + id + '}';
    }
}

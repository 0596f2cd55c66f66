package com.jaltatia.android.flare.calls;

import android.support.annotation.Nullable;

import com.jaltatia.deskphoneservices.HandsetType;

public interface OffHookStateUpdateReceiver {

    /**
     * Handset may be null when the type is not known.
     */
    void setOffHookState(boolean offHook, @Nullable HandsetType handset);

}

/*
 * Holds the latest off-hook flag and handset type, and implements both the read and update
 * interfaces so a single object connects writer and readers.
 */
package com.jaltatia.android.flare.calls;

import android.support.annotation.Nullable;

import com.jaltatia.deskphoneservices.HandsetType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OffHookStateTracker implements OffHookStateSource, OffHookStateUpdateReceiver {

    private @Nullable HandsetType handset;
    private boolean offHook = false;

    @Inject
    public OffHookStateTracker() {
    }

    @Override
    public boolean isOffHook() {
        return offHook;
    }

    @Override
    public @Nullable HandsetType getHandsetType() {
        return handset;
    }

    /**
     * Overwrites both values on every call; until the first call the tracker reports not off hook
     * with a null handset.
     */
    @Override
    public void setOffHookState(boolean offHook, @Nullable HandsetType handset) {
        this.offHook = offHook;
        this.handset = handset;
    }
}

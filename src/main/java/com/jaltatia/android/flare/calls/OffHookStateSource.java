/*
 * Read-only view of the off-hook state; getHandsetType() may return null.
 */
package com.jaltatia.android.flare.calls;

import android.support.annotation.Nullable;

import com.jaltatia.deskphoneservices.HandsetType;

public interface OffHookStateSource {

    boolean isOffHook();

    @Nullable
    HandsetType getHandsetType();

}

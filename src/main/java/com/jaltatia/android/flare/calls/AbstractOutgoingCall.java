package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base class for {@link OutgoingCall} implementations that holds a context.
 */
public abstract class AbstractOutgoingCall implements OutgoingCall {
    /**
     * Shared with subclasses, which use it to reach system services.
     */
    protected final Context context;

    protected AbstractOutgoingCall(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public abstract void makeCall(@NonNull MakeCallConfiguration callConfiguration);
}

/*
 * Lets listeners register and unregister for call handling mode updates; CesEngine extends it.
 */
package com.jaltatia.android.flare.ces.engine;

import com.jaltatia.android.onex.engine.ModeUpdatedListener;

public interface ModeUpdatedNotifier {

    public void addModeUpdatedListener(ModeUpdatedListener listener);
    public void removeModeUpdatedListener(ModeUpdatedListener listener);
}

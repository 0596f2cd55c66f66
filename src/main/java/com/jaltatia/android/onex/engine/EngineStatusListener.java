/*
 * Callback interface receiving each new engine status when it changes.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.ces.engine.EngineStatus;

public interface EngineStatusListener {
    void engineStatusChanged(EngineStatus newStatus);
}

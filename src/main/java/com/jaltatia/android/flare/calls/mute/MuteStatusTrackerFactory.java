package com.jaltatia.android.flare.calls.mute;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;
import com.jaltatia.android.flare.voip.session.MuteStatusListener;
import com.jaltatia.android.flare.voip.session.VoipSession;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates instance of {@link MuteStatusTracker} with injected parameters.
 */
@Singleton
public class MuteStatusTrackerFactory {

    /**
     * Filled by field injection after construction, so they are null until the injector has run.
     */
    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected BluetoothMuteManager bluetoothMuteManager;

    @Inject
    public MuteStatusTrackerFactory() {}

    /**
     * @param session session which mute state should be track by mute status tracker.
     * @param listener listener which should be notified of mute change in session.
     * @return mute status tracker which track mute state of passed session.
     */
    public MuteStatusTracker createMuteStatusTracker(VoipSession session, MuteStatusListener listener) {
        // Each call builds a new tracker that shares the injected Bluetooth manager and cellular
        // observer.
        return new MuteStatusTracker(session, listener, bluetoothMuteManager, cellularCallsObserver);
    }

}

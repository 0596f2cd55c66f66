// Stand-in for the client SDK's conference mobile link (joining a room system): in memory, see README.
// Constructed by ConferenceStandIn: new ConferenceMobileLinkStandIn().
// A run: addRoomSystem(name, address) puts a room system near the device, which discovery finds.
package com.jaltatia.clientservices.call.conference;

import android.text.TextUtils;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Discovery finds the room systems a run put near the device (there is no ultrasound pairing
 * here); a room system the app names by address is connected and later disconnected on request.
 */
public class ConferenceMobileLinkStandIn implements ConferenceMobileLink {
    private static final AtomicInteger ROOM_SYSTEM_IDS = new AtomicInteger();
    private static final List<ConferenceRoomSystemInformation> ROOM_SYSTEMS = new CopyOnWriteArrayList<>();

    private final Set<ConferenceMobileLinkListener> listeners = new CopyOnWriteArraySet<>();
    private volatile ConferenceMobileLinkConnectionStatus status;
    private volatile String currentRoomSystemAddress;
    private volatile String roomSystemParticipantId;

    public ConferenceMobileLinkStandIn() {
    }

    /** For a run: a room system named name, at address, is near the device (available). */
    public static void addRoomSystem(String name, String address) {
        ROOM_SYSTEMS.add(new ConferenceRoomSystemInformation(name, address, ConferenceRoomSystemStatus.AVAILABLE));
    }

    @Override
    public void addListener(ConferenceMobileLinkListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ConferenceMobileLinkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void discover(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher) {
        watcher.deliverItems(new ArrayList<>(ROOM_SYSTEMS), true);
    }

    @Override
    public void connect(final String roomSystemAddress, String passcode, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomSystemAddress)) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(CallError.INVALID_PARAMETER));
                    }
                    return;
                }
                currentRoomSystemAddress = roomSystemAddress;
                roomSystemParticipantId = "room-" + ROOM_SYSTEM_IDS.incrementAndGet();
                status = ConferenceMobileLinkConnectionStatus.CONNECTED;
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                final ConferenceMobileLinkConnectionDetails details = new ConferenceMobileLinkConnectionDetails();
                for (ConferenceMobileLinkListener listener : listeners) {
                    listener.onConferenceMobileLinkConnected(ConferenceMobileLinkStandIn.this, details);
                }
            }
        });
    }

    @Override
    public void disconnect(boolean endConferenceOnRoomSystem, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (status != ConferenceMobileLinkConnectionStatus.CONNECTED) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(CallError.CALL_STATE_MISMATCH));
                    }
                    return;
                }
                status = null;
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                for (ConferenceMobileLinkListener listener : listeners) {
                    listener.OnConferenceMobileLinkDisconnected(ConferenceMobileLinkStandIn.this, false);
                }
                currentRoomSystemAddress = null;
                roomSystemParticipantId = null;
            }
        });
    }

    /** @return CONNECTED while a room system is connected, else null. */
    @Override
    public ConferenceMobileLinkConnectionStatus getMobileLinkConnectionStatus() {
        return status;
    }

    @Override
    public String getCurrentRoomSystemAddress() {
        return currentRoomSystemAddress;
    }

    @Override
    public String getRoomSystemParticipantId() {
        return roomSystemParticipantId;
    }
}

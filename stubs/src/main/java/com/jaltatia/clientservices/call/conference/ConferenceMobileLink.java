// Stand-in for the client SDK's conference mobile link (joining a room system), see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;

public interface ConferenceMobileLink {
    void addListener(ConferenceMobileLinkListener listener);

    void removeListener(ConferenceMobileLinkListener listener);

    void discover(DataRetrievalWatcher<ConferenceRoomSystemInformation> watcher);

    void connect(String roomSystemAddress, String passcode, CallCompletionHandler completionHandler);

    void disconnect(boolean endConferenceOnRoomSystem, CallCompletionHandler completionHandler);

    ConferenceMobileLinkConnectionStatus getMobileLinkConnectionStatus();

    String getCurrentRoomSystemAddress();

    String getRoomSystemParticipantId();
}

// Stand-in for the client SDK's collaboration session of a call (collaboration server), see README.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.collaboration.slider.Slider;
import com.jaltatia.clientservices.common.Capability;

public interface Collaboration {
    void addListener(CollaborationListener listener);

    void removeListener(CollaborationListener listener);

    int getCallId();

    int getCollaborationId();

    Chat getChat();

    ContentSharing getContentSharing();

    Whiteboard getWhiteboard();

    Slider getSlider();

    LibrarySharing getLibrarySharing();

    Capability getSliderCapability();

    boolean isReceivingSharingPaused();

    void pauseReceivingSharing(ReceivingSharingControlCompletionHandler completionHandler);

    void resumeReceivingSharing(ReceivingSharingControlCompletionHandler completionHandler);
}

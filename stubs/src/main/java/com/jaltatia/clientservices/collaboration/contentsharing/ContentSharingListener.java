// Stand-in for the client SDK's content sharing listener, see README.
package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Size;

public interface ContentSharingListener {
    void onContentSharingStarted(ContentSharing contentSharing, Participant participant);

    void onContentSharingEnded(ContentSharing contentSharing);

    void onContentSharingPaused(ContentSharing contentSharing);

    void onContentSharingResumed(ContentSharing contentSharing);

    void onSharingFrameReceived(ContentSharing contentSharing, Size size);

    void onCursorReceived(ContentSharing contentSharing, Point point);
}

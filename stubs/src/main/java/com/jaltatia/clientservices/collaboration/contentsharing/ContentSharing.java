// Stand-in for the client SDK's content (screen) sharing of a collaboration, see README.
package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;

public interface ContentSharing {
    void addListener(ContentSharingListener listener);

    void removeListener(ContentSharingListener listener);

    void setOpenGLRenderer(ContentSharingOpenGLRenderer renderer);

    void resetOpenGLRenderer();

    /** @return the participant sharing content now, or null when nobody shares. */
    Participant getCurrentPresenter();
}

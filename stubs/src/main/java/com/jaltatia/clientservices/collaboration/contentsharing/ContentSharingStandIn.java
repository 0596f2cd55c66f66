// Stand-in for the client SDK's content sharing of a collaboration: keeps the app's listeners and
// renderer; nobody shares content to this endpoint unless a run says so, see README.
// Constructed by CollaborationStandIn: new ContentSharingStandIn().
package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ContentSharingStandIn implements ContentSharing {
    private final Set<ContentSharingListener> listeners = new CopyOnWriteArraySet<>();
    private volatile ContentSharingOpenGLRenderer renderer;
    private volatile Participant currentPresenter;

    public ContentSharingStandIn() {
    }

    /** For a run: a participant starts sharing content. */
    public void startSharing(final Participant presenter) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                currentPresenter = presenter;
                for (ContentSharingListener listener : listeners) {
                    listener.onContentSharingStarted(ContentSharingStandIn.this, presenter);
                }
            }
        });
    }

    /** For a run: the sharing participant stops. */
    public void endSharing() {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (currentPresenter == null) {
                    return;
                }
                currentPresenter = null;
                for (ContentSharingListener listener : listeners) {
                    listener.onContentSharingEnded(ContentSharingStandIn.this);
                }
            }
        });
    }

    @Override
    public void addListener(ContentSharingListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ContentSharingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setOpenGLRenderer(ContentSharingOpenGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void resetOpenGLRenderer() {
        renderer = null;
    }

    @Override
    public Participant getCurrentPresenter() {
        return currentPresenter;
    }
}

// Stand-in for the client SDK's shared whiteboard: surfaces kept in memory; requests answered
// through the app's completion handlers and whiteboard listeners on the main thread, see README.
// Constructed by CollaborationStandIn: new WhiteboardStandIn().
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Started by the local user, who is then the participant behind each change; the stand-in knows
 * the local user as no participant, so the participant reported is null.
 */
public class WhiteboardStandIn implements Whiteboard {
    private final Set<WhiteboardListener> listeners = new CopyOnWriteArraySet<>();
    private final List<WhiteboardSurface> surfaces = new CopyOnWriteArrayList<>();
    private volatile WhiteboardSurface activeSurface;
    private volatile boolean started;

    public WhiteboardStandIn() {
    }

    private static void fail(WhiteboardCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CollaborationException(CollaborationError.FAILED));
        }
    }

    private static void succeed(WhiteboardCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public void addListener(WhiteboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(WhiteboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start(final WhiteboardCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    fail(handler);
                    return;
                }
                started = true;
                final WhiteboardSurface surface = new WhiteboardSurface();
                surfaces.add(surface);
                activeSurface = surface;
                succeed(handler);
                for (WhiteboardListener listener : listeners) {
                    listener.onWhiteboardStarted(WhiteboardStandIn.this, surface, null);
                }
            }
        });
    }

    @Override
    public void end(final WhiteboardCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    fail(handler);
                    return;
                }
                started = false;
                surfaces.clear();
                activeSurface = null;
                succeed(handler);
                for (WhiteboardListener listener : listeners) {
                    listener.onWhiteboardEnded(WhiteboardStandIn.this);
                }
            }
        });
    }

    @Override
    public void requestNewSurface(final WhiteboardCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    fail(handler);
                    return;
                }
                final WhiteboardSurface surface = new WhiteboardSurface();
                surfaces.add(surface);
                activeSurface = surface;
                succeed(handler);
                for (WhiteboardListener listener : listeners) {
                    listener.onWhiteboardSurfaceAdded(WhiteboardStandIn.this, surface, null);
                    listener.onWhiteboardSurfaceSetActive(WhiteboardStandIn.this, surface, null);
                }
            }
        });
    }

    @Override
    public void removeSurface(final WhiteboardSurface surface, final WhiteboardCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!surfaces.remove(surface)) {
                    fail(handler);
                    return;
                }
                succeed(handler);
                for (WhiteboardListener listener : listeners) {
                    listener.onWhiteboardSurfaceRemoved(WhiteboardStandIn.this, surface, null);
                }
                if (surface == activeSurface) {
                    activeSurface = surfaces.isEmpty() ? null : surfaces.get(surfaces.size() - 1);
                    if (activeSurface != null) {
                        for (WhiteboardListener listener : listeners) {
                            listener.onWhiteboardSurfaceSetActive(WhiteboardStandIn.this, activeSurface, null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public List<WhiteboardSurface> getSurfaces() {
        return new ArrayList<>(surfaces);
    }

    @Override
    public WhiteboardSurface getActiveSurface() {
        return activeSurface;
    }

    /** The whiteboard has no drawing size of its own until content is drawn. */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public Capability getAddSurfaceCapability() {
        return started ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public Capability getRemoveSurfaceCapability() {
        return started && !surfaces.isEmpty() ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }
}

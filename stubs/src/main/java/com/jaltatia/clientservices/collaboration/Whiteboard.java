// Stand-in for the client SDK's shared whiteboard of a collaboration, see README.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;

public interface Whiteboard {
    void addListener(WhiteboardListener listener);

    void removeListener(WhiteboardListener listener);

    void start(WhiteboardCompletionHandler handler);

    void end(WhiteboardCompletionHandler handler);

    void requestNewSurface(WhiteboardCompletionHandler handler);

    void removeSurface(WhiteboardSurface surface, WhiteboardCompletionHandler handler);

    List<WhiteboardSurface> getSurfaces();

    WhiteboardSurface getActiveSurface();

    int getWidth();

    int getHeight();

    Capability getAddSurfaceCapability();

    Capability getRemoveSurfaceCapability();
}

// Stand-in for the client SDK's zoomable whiteboard image view, see README.
package com.jaltatia.clientservices.collaboration;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.clientservices.collaboration.whiteboard.WhiteboardRenderer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The whiteboard image; keeps the renderer and drawing view that follow its touches and zoom. */
public class ZoomableImageView extends ZoomableSharingView {
    private final Set<WhiteboardRenderer<?>> touchListeners = new CopyOnWriteArraySet<>();
    private final Set<WhiteboardRenderer<?>> actionListeners = new CopyOnWriteArraySet<>();
    private final Set<DrawingView> stateListeners = new CopyOnWriteArraySet<>();

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnTouchListener(WhiteboardRenderer<?> renderer) {
        touchListeners.add(renderer);
    }

    public void addActionListener(WhiteboardRenderer<?> renderer) {
        actionListeners.add(renderer);
    }

    public void addStateListener(DrawingView drawingView) {
        stateListeners.add(drawingView);
    }
}

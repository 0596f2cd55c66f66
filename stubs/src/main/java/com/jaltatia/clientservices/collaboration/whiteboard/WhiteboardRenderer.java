// Stand-in for the client SDK's whiteboard renderer, see README.
package com.jaltatia.clientservices.collaboration.whiteboard;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.Whiteboard;
import com.jaltatia.clientservices.collaboration.WhiteboardListener;
import com.jaltatia.clientservices.collaboration.WhiteboardSurface;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;

/**
 * Renders the active surface of a whiteboard into the image and drawing views it is given; it
 * follows the whiteboard through its own listener.
 */
public class WhiteboardRenderer<T> {
    private ZoomableImageView zoomableImageView;
    private DrawingView drawingView;
    private DrawingTool drawingTool;
    private WhiteboardSurface activeSurface;
    private WhiteboardSurface shownSurface;

    private final DrawingView.DrawingListener drawingListener = new DrawingView.DrawingListener() {
    };

    private final WhiteboardListener whiteboardListener = new WhiteboardListener() {
        @Override
        public void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface surface, Participant participant) {
            activeSurface = surface;
        }

        @Override
        public void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure failure) {
        }

        @Override
        public void onWhiteboardEnded(Whiteboard whiteboard) {
            activeSurface = null;
            shownSurface = null;
        }

        @Override
        public void onWhiteboardEndFailed(Whiteboard whiteboard, CollaborationFailure failure) {
        }

        @Override
        public void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface surface, Participant participant) {
            activeSurface = surface;
        }

        @Override
        public void onWhiteboardSurfaceAddFailed(Whiteboard whiteboard, CollaborationFailure failure) {
        }

        @Override
        public void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface surface, Participant participant) {
            activeSurface = surface;
        }

        @Override
        public void onWhiteboardSurfaceSetActiveFailed(Whiteboard whiteboard, WhiteboardSurface surface, CollaborationFailure failure) {
        }

        @Override
        public void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface surface, Participant participant) {
            if (surface == activeSurface) {
                activeSurface = null;
            }
        }

        @Override
        public void onWhiteboardSurfaceRemoveFailed(Whiteboard whiteboard, WhiteboardSurface surface, CollaborationFailure failure) {
        }
    };

    public WhiteboardListener getWhiteboardListener() {
        return whiteboardListener;
    }

    public DrawingView.DrawingListener getDrawingListener() {
        return drawingListener;
    }

    public void setZoomableImageView(ZoomableImageView zoomableImageView) {
        this.zoomableImageView = zoomableImageView;
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    public void setDrawingTool(DrawingTool drawingTool) {
        this.drawingTool = drawingTool;
    }

    public void showActiveWhiteboardSurface() {
        shownSurface = activeSurface;
        if (zoomableImageView != null) {
            zoomableImageView.invalidate();
        }
        if (drawingView != null) {
            drawingView.invalidate();
        }
    }
}

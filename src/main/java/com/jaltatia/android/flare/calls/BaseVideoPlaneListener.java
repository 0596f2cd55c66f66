package com.jaltatia.android.flare.calls;

import android.graphics.Point;

import com.jaltatia.clientservices.media.gui.VideoPlaneListener;

/**
 * This class is intended to make {@link VideoPlaneListener} interface implementations easier. It has empty
 * events handlers, so there is no need to override every method even when it is not used.
 */
public class BaseVideoPlaneListener implements VideoPlaneListener {
    /**
     * Size changes are ignored by default. Note the parameter order is height then width.
     */
    @Override
    public void onVideoPlaneSize(int height, int width) {
        //not handled
    }

    @Override
    public void onVideoPlaneDoubleTap(Point point) {
        //not handled
    }

    @Override
    public void onVideoPlaneSingleTap() {
        //not handled
    }

    @Override
    public void onVideoPlaneLongPress() {
        //not handled
    }

    /**
     * Drag-and-drop is ignored. Subclasses receive the start and end points if they override it.
     */
    @Override
    public void onVideoPlaneDragAndDrop(Point startPoint, Point endPoint) {
        //not handled
    }
}

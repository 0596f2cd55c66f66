package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.media.gui.BitmapPlaneListener;

/**
 * Base implementation of the {@link BitmapPlaneListener} with empty events handlers.
 */
public class BaseBitmapPlaneListener implements BitmapPlaneListener {
    /**
     * Ignores single taps. Subclasses override only the gestures they need.
     */
    @Override
    public void onBitmapPlaneSingleTap() {
        //not handled
    }

    @Override
    public void onBitmapPlaneDoubleTap() {
        //not handled
    }

    @Override
    public void onBitmapPlaneLongPress() {
        //not handled
    }
}

// Stand-in for the client SDK's bitmap plane gesture listener (media engine), see README.
package com.jaltatia.clientservices.media.gui;

public interface BitmapPlaneListener {
    void onBitmapPlaneSingleTap();

    void onBitmapPlaneDoubleTap();

    void onBitmapPlaneLongPress();
}

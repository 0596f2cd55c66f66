// Stand-in for the client SDK's video plane gesture listener (media engine), see README.
package com.jaltatia.clientservices.media.gui;

import android.graphics.Point;

public interface VideoPlaneListener {
    void onVideoPlaneSingleTap();

    void onVideoPlaneDoubleTap(Point point);

    void onVideoPlaneLongPress();

    void onVideoPlaneDragAndDrop(Point startPoint, Point endPoint);

    void onVideoPlaneSize(int height, int width);
}

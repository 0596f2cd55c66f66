// Stand-in for the client SDK's video plane view group (media engine), see README.
package com.jaltatia.clientservices.media.gui;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows the video planes. */
public class PlaneViewGroup extends FrameLayout {
    public PlaneViewGroup(Context context) {
        super(context);
    }
}

// Stand-in for the client SDK's view of shared content, see README.
package com.jaltatia.clientservices.collaboration.contentsharing;

import android.content.Context;

import com.jaltatia.clientservices.media.gui.PlaneViewGroup;

/** Shows the shared content frames while started. */
public class ContentSharingPlaneViewGroup extends PlaneViewGroup {
    private boolean started;
    private boolean destroyed;

    public ContentSharingPlaneViewGroup(Context context) {
        super(context);
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void destroy() {
        started = false;
        destroyed = true;
        removeAllViews();
    }
}

// Stand-in for the client SDK's renderer of shared content, see README.
package com.jaltatia.clientservices.collaboration.contentsharing;

import android.content.Context;

/** Renders shared content into the layout it creates. */
public class ContentSharingOpenGLRenderer {
    private ContentSharingPlaneViewGroup layout;

    public ContentSharingPlaneViewGroup createContentSharingLayout(Context context) {
        layout = new ContentSharingPlaneViewGroup(context);
        return layout;
    }
}

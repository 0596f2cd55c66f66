// Stand-in for the client SDK's zoomable view of shared content, see README.
package com.jaltatia.clientservices.collaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a shared image. */
public class ZoomableSharingView extends ImageView {
    public ZoomableSharingView(Context context) {
        super(context);
    }

    public ZoomableSharingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap; resetZoom brings the view back to the whole image. */
    public void setImageBitmap(Bitmap bitmap, boolean resetZoom) {
        setImageBitmap(bitmap);
        if (resetZoom) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}

// Stand-in for the client SDK's whiteboard drawing view, see README.
package com.jaltatia.clientservices.collaboration;

import android.content.Context;
import android.view.View;

/** The view strokes are drawn on, above the whiteboard image. */
public class DrawingView extends View {
    /** Receives the strokes drawn on the view. */
    public interface DrawingListener {
    }

    private final ZoomableImageView imageView;
    private final DrawingListener drawingListener;

    public DrawingView(Context context, ZoomableImageView imageView, DrawingListener drawingListener) {
        super(context);
        this.imageView = imageView;
        this.drawingListener = drawingListener;
    }
}

/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Each constructor
 * installs an item touch listener that feeds every intercepted event to a gesture detector. The
 * detector's listener finds the child under the touch point, takes its layout position, and
 * reports it to the callback when a callback is set and the position is valid.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class extends {@link RecyclerView} to allow handling the item click and the long click events.
 */
public class ClickableRecyclerViewImpl extends RecyclerView implements ClickableRecyclerView {

    private ClickableRecyclerViewCallback callback;

    /**
     * Sets callback object that will get notified about events.
     *
     * @param callback {@link ClickableRecyclerViewCallback} callback object.
     */
    @Override
    public void setCallback(ClickableRecyclerViewCallback callback) {
        this.callback = callback;
    }

    public ClickableRecyclerViewImpl(Context context) {
        super(context);
        init(context);
    }

    public ClickableRecyclerViewImpl(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickableRecyclerViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final OnGestureListener mListener = new OnGestureListener();
        final GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(context, mListener);
        this.addOnItemTouchListener(new BaseOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every intercepted event passes through the detector, and its result is returned
                // as the intercept decision.
                return mGestureDetector.onTouchEvent(e);
            }
        });
    }

    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (callback == null) {
                return false;
            }
            // findChildViewUnder returns null when the tap misses every child, and
            // getChildLayoutPosition then gives NO_POSITION, so taps on empty space are reported
            // as unhandled.
            View childView = findChildViewUnder(e.getX(), e.getY());
            int position = getChildLayoutPosition(childView);
            if (position != RecyclerView.NO_POSITION) {
                return callback.onItemClicked(childView, position);
            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (callback == null) {
                return;
            }
            View childView = findChildViewUnder(e.getX(), e.getY());
            int position = getChildLayoutPosition(childView);
            // Uses the same lookup as a tap, so a long press over empty space is dropped without a
            // callback.
            if (position != RecyclerView.NO_POSITION) {
                callback.onItemLongClicked(childView, position);
            }
        }
    }
}

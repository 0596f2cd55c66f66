/*
 * Feeds each touch the RecyclerView offers for interception into a GestureDetectorCompat. Its
 * listener maps the touch point to the child under it and that child's layout position before
 * calling the callback. Only a confirmed single tap that the callback handles makes
 * onInterceptTouchEvent return true.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the items of a RecyclerView to a callback, with the item's
 * view and layout position. A tap the callback handles is not passed on to the item's children.
 */
public class RecyclerTouchListener extends BaseOnItemTouchListener {

    private final GestureDetectorCompat gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickableRecyclerViewCallback callback) {
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // NO_POSITION covers touches outside any child and children without a known
                // position; the && then skips the callback.
                int position = childView != null ? recyclerView.getChildLayoutPosition(childView) : RecyclerView.NO_POSITION;
                return position != RecyclerView.NO_POSITION && callback.onItemClicked(childView, position);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = childView != null ? recyclerView.getChildLayoutPosition(childView) : RecyclerView.NO_POSITION;
                if (position != RecyclerView.NO_POSITION) {
                    callback.onItemLongClicked(childView, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }
}

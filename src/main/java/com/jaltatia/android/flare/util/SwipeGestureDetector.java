/*
 * Turns a raw touch sequence into swipe callbacks. ACTION_DOWN stores the start point and tells
 * every listener about the touch. ACTION_UP finds the larger of the horizontal and vertical
 * distances and, if it is over 100 pixels, fires one direction callback. Both events share the
 * down coordinates through fields, so one instance tracks one gesture at a time.
 */
package com.jaltatia.android.flare.util;

import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SwipeGestureDetector implements View.OnTouchListener {

    private final Logger log = LoggerFactory.getLogger(SwipeGestureDetector.class);

    // Minimum distance in pixel between start and end location required for a swipe gesture.
    private static final int MIN_DISTANCE = 100;
    private float           downX;
    private float           downY;
    private float           upX;
    private float           upY;

    /**
     * A copy-on-write set ignores duplicate adds, and a listener can add or remove listeners while
     * a callback is running without breaking the loop.
     */
    private final Set<SwipeGestureDetectorListener>listeners = new CopyOnWriteArraySet<>();


    public void addListener(SwipeGestureDetectorListener testPlanExecutorListener) {
        listeners.add(testPlanExecutorListener);
    }

    public void removeListener(SwipeGestureDetectorListener testPlanExecutorListener) {
        listeners.remove(testPlanExecutorListener);
    }

    private void onDown() {
        log.debug("ActionDown");
        for (SwipeGestureDetectorListener swipeGestureDetectorListener : listeners) {
            swipeGestureDetectorListener.onTouch();
        }
    }

    private void onRightSwipe() {
        log.debug("RightToLeftSwipe!");
        for (SwipeGestureDetectorListener swipeGestureDetectorListener : listeners) {
            swipeGestureDetectorListener.onRightSwipe();
        }
    }

    private void onLeftSwipe() {
        log.debug("LeftToRightSwipe!");
        for (SwipeGestureDetectorListener swipeGestureDetectorListener : listeners) {
            swipeGestureDetectorListener.onLeftSwipe();
        }
    }

    private void onDownSwipe() {
        log.debug("onTopToBottomSwipe!");
        for (SwipeGestureDetectorListener swipeGestureDetectorListener : listeners) {
            swipeGestureDetectorListener.onDownSwipe();
        }
    }

    private void onUpSwipe() {
        log.debug("onBottomToTopSwipe!");
        for (SwipeGestureDetectorListener swipeGestureDetectorListener : listeners) {
            swipeGestureDetectorListener.onUpSwipe();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true consumes ACTION_DOWN, which Android needs before it sends the
            // matching ACTION_UP to this listener.
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                onDown();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // The deltas are down minus up, so a positive deltaX means the finger moved left.
                // For example, down at x=300 and up at x=150 with deltaY=20 gives deltaX=150,
                // which goes horizontal, passes the limit and calls onRightSwipe.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX > 0) {
                            onRightSwipe();
                            return true;
                        }
                        if (deltaX < 0) {
                            onLeftSwipe();
                            return true;
                        }
                    }
                    else {
                        // A short move, such as one of 60 pixels, is left unconsumed so the view
                        // can treat it as a tap.
                        return false; // We don't consume the event
                    }
                }
                // swipe vertical?
                else {
                    // Equal distances also end up in this branch. Screen y grows downward, so down
                    // at y=100 and up at y=250 gives deltaY=-150 and calls onDownSwipe.
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            onDownSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            onUpSwipe(); return true;
                        }
                    }
                    else {
                        return false; // We don't consume the event
                    }
                }
            }
            default:
                return false;
        }
    }
}

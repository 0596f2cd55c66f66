/*
 * Callbacks SwipeGestureDetector fires on touch-down and each recognized swipe.
 */
package com.jaltatia.android.flare.util;

public interface SwipeGestureDetectorListener {
    void onTouch();

    void onRightSwipe();

    void onLeftSwipe();

    void onDownSwipe();

    void onUpSwipe();
}

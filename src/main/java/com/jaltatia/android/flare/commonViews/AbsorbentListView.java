/*
 * A ListView that records whether it is attached to a window and ignores clicks while detached.
 * The attach and detach callbacks set the flag, and performClick checks it before handing the
 * click to ListView.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class AbsorbentListView extends ListView {

    private final Logger log = LoggerFactory.getLogger(AbsorbentListView.class);
    /**
     * Stays false from construction until onAttachedToWindow runs, and becomes false again in
     * onDetachedFromWindow, so a view that has never been attached also rejects clicks.
     */
    private boolean attachedToWindow;

    public AbsorbentListView(Context context) {
        super(context);
    }

    public AbsorbentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsorbentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        attachedToWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * Performs a click only while the view is attached to a window.
     */
    @Override
    public boolean performClick() {
        if (!attachedToWindow) {
            log.warn("{} suppressing click while detached from window", this);
            // Returning false reports the click as not handled, and the warning names this view.
            return false;
        }

        return super.performClick();
    }
}

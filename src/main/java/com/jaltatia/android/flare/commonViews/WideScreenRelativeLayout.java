package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A relative layout whose height is limited to a 16:9 ratio of its width.
 * 
 * The layout is always measured with an exact height: the smaller of the available height
 * and the height that gives a 16:9 aspect ratio for the available width.
 * 
 */
public class WideScreenRelativeLayout extends RelativeLayout {

    /**
     * Ratio 16:9; for example a width of 1600 gives a cap of 900.
     */
    private static final int WIDTH_FACTOR = 16;
    private static final int HEIGHT_FACTOR = 9;

    private GestureDetector tapDetector;

    public WideScreenRelativeLayout(Context context) {
        super(context);
    }

    public WideScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector tapDetector) {
        this.tapDetector = tapDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (tapDetector != null) {
            tapDetector.onTouchEvent(ev);
        }
        // Returning false means events are never intercepted, so children still receive them; the
        // detector only observes.
        return false; // we return false in order to allow handling by the children too
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer division truncates: a width of 100 gives 900/16 = 56.
        if ((((width * HEIGHT_FACTOR) / WIDTH_FACTOR) < height)) {
            height = (width * HEIGHT_FACTOR) / WIDTH_FACTOR;
        }
        // EXACTLY forces the chosen height even if the parent offered AT_MOST or UNSPECIFIED; with
        // UNSPECIFIED the size is often 0, which yields 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}

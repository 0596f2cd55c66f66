/*
 * Caps the height this scroll view measures itself at, reading the cap from the maxHeight
 * styleable attribute. Every constructor calls init, so the cap is set before any measure pass.
 * onMeasure then turns each incoming height spec into an AT_MOST spec no larger than the cap and
 * hands it to ScrollView.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.jaltatia.android.flare.R;

/**
 * Class which is extending {@link ScrollView} and is trying to measure itself with max height as {@link #maxHeight}
 */

public class MaxHeightScrollView extends ScrollView {

    /**
     * Integer.MAX_VALUE means no cap, and it is also the fallback when the attribute is absent.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightScrollView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyleRes, 0);
        // The current maxHeight is the default, so an absent attribute leaves it unchanged; the
        // TypedArray is recycled once read.
        maxHeight = styledAttributes.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED parent gives no usable size, so the cap alone is used; otherwise the
        // smaller wins, e.g. parent 800px and cap 500px gives 500px.
        int heightSize = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(View.MeasureSpec.getSize(heightMeasureSpec), maxHeight);
        // AT_MOST lets the scroll view stay shorter than the limit when its content is short.
        int heightSpecMax = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpecMax);
    }
}

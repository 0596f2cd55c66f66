/*
 * Draws a horizontal, centred row of equally sized dot images, one per page, with the dot at the
 * selected position shown in the active drawable and all others in the normal one. setPagesNumber
 * rebuilds the row, selectPosition repaints every dot, and the ViewPager listener from
 * getChangeListener calls selectPosition on each page selection. The sizes and both drawables are
 * filled in by ButterKnife during construction, so they are set before any dot is built.
 */
package com.jaltatia.android.flare.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;

public class IndicatorView extends LinearLayout {

    /**
     * Last position passed to selectPosition while at least one dot existed; setPagesNumber
     * re-applies it after rebuilding, so the highlight survives a change in page count.
     */
    private int selectedPage;

    @BindDimen(R.dimen.indicator_view_pip_separator_size)
    int marginEnd;

    @BindDimen(R.dimen.indicator_view_pip_size)
    int dotsSize;

    @BindDrawable(R.drawable.dark_circle)
    Drawable pipIconActive;

    @BindDrawable(R.drawable.blue_circle)
    Drawable pipIconNormal;

    public IndicatorView(Context context) {
        super(context);
        initViews();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        selectedPage = 0;
        // Binding with this view as both target and source reads the dimension and drawable fields
        // from this view's own context.
        ButterKnife.bind(this, this);
    }

    public void setPagesNumber(int pagesNumber) {

        // Old dots are removed first, so calling this twice with 3 leaves 3 dots, not 6; a count
        // of 0 or less leaves the row empty.
        removeAllViews();
        for (int i = 0; i < pagesNumber; i++) {
            LinearLayout.LayoutParams params = new LayoutParams(dotsSize, dotsSize);
            params.setMarginEnd(marginEnd);
            addView(getNewDot(), params);
        }

        selectPosition(selectedPage);
    }

    private ImageView getNewDot() {
        ImageView dot = new ImageView(getContext());
        dot.setImageDrawable(getIndicator(false));
        dot.setScaleType(ImageView.ScaleType.CENTER);
        return dot;
    }

    public void selectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to childCount-1, for example -1, leaves every dot in the normal
            // drawable.
            boolean active = i == position;
            ImageView child = (ImageView) getChildAt(i);
            child.setImageDrawable(getIndicator(active));
            selectedPage = position;
        }
    }

    private Drawable getIndicator(boolean isActive) {
        return isActive ? pipIconActive : pipIconNormal;
    }

    public ViewPager.OnPageChangeListener getChangeListener(){
        return changeListener;
    }

    private final ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}

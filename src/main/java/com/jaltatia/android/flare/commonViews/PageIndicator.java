/*
 * Centred horizontal row of dot images. setNumberOfPages rebuilds one child ImageView per page,
 * and setCurrentPage changes the highlight. Both end in updateDots, which marks only the child at
 * currentPage as active and selected.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.android.flare.R;

/**
 * A row of dots, one a page, with the dot of the current page highlighted.
 */
public class PageIndicator extends LinearLayout {

    private int numberOfPages;
    private int currentPage;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNumberOfPages(int numberOfPages) {
        // A negative count is clamped to 0, leaving an empty row.
        this.numberOfPages = Math.max(0, numberOfPages);
        removeAllViews();
        int margin = getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_margin);
        for (int i = 0; i < this.numberOfPages; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins on both sides make the gap between neighbours twice the dimension: with a 4
            // px margin, dots sit 8 px apart.
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateDots();
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    /**
     * @param currentPage the page to highlight, counted from 0
     */
    public void setCurrentPage(int currentPage) {
        // Not range-checked and not reset when the page count changes; with 3 pages, a current
        // page of 3 or -1 leaves every dot inactive.
        this.currentPage = currentPage;
        updateDots();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            dot.setImageResource(i == currentPage ? R.drawable.active_dot : R.drawable.nonactive_dot);
            dot.setSelected(i == currentPage);
        }
    }
}

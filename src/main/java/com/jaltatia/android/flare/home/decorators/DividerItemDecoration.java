/*
 * Reads the divider drawable once, from the theme's listDivider attribute, when the decoration is
 * built. It then asks the filter, for each laid-out child by its adapter position, whether a
 * divider follows that child. getItemOffsets reserves a gap after such a child, as tall or as wide
 * as the drawable's intrinsic size, and onDraw paints the drawable into that gap. Both use
 * needsDivider, so space is reserved exactly where painting happens. If the theme has no divider
 * drawable, no space is reserved and nothing is drawn.
 */
package com.jaltatia.android.flare.home.decorators;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below (vertical lists) or to the right of (horizontal lists) the
 * items that the {@link DividerItemDecorationFilter} asks a divider for.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The array holds one attribute, so the drawable read from the styled attributes is at index
     * 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final Drawable divider;
    private final int orientation;
    private final DividerItemDecorationFilter filter;

    /**
     * @param context    context whose theme supplies the divider drawable
     * @param orientation {@link #VERTICAL_LIST} or {@link #HORIZONTAL_LIST}
     * @param filter     decides which positions get a divider
     */
    public DividerItemDecoration(Context context, int orientation, DividerItemDecorationFilter filter) {
        // The TypedArray is recycled once the drawable is read. getDrawable returns null when the
        // theme defines no divider, and the null checks below handle that case.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Any orientation other than the two LinearLayoutManager constants throws, so the drawing
        // and offset code only ever deals with vertical and horizontal lists.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation " + orientation);
        }
        this.orientation = orientation;
        this.filter = filter;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable there is nothing to paint, and getItemOffsets reserves zero space, so
        // no empty gaps appear.
        if (divider == null) {
            return;
        }
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!needsDivider(parent, child)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits just below the child's bottom margin. For example, a child bottom
            // of 200, a margin of 8 and an intrinsic height of 2 give the bounds 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the list's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!needsDivider(parent, child)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just after the child's right margin. For example, a right edge of
            // 120, a margin of 4 and an intrinsic width of 1 give the bounds 124 to 125.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is set in every branch, so each child gets an explicit offset. Children that
        // get no divider get zero on all sides.
        if (divider == null || !needsDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    private boolean needsDivider(RecyclerView parent, View child) {
        // A child with no adapter position, such as one being removed, gets no divider and is
        // never passed to the filter.
        final int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && filter.needsDivider(position);
    }
}

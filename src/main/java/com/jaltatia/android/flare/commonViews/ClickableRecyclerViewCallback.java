package com.jaltatia.android.flare.commonViews;

import android.view.View;

/**
 * This interface should be implemented by the item click event listener for RecyclerView.
 */
public interface ClickableRecyclerViewCallback {
    /**
     * Called when an item of the RecyclerView has been clicked.
     *
     * @param childView A view that was clicked.
     * @param position The view's layout position.
     * @return True if the click was handled.
     */
    boolean onItemClicked(View childView, int position);

    /**
     * Called when an item of the RecyclerView has been long clicked.
     *
     * @param childView A view that was clicked.
     * @param position The view's layout position.
     */
    void onItemLongClicked(View childView, int position);
}

package com.jaltatia.android.flare.home.adapter.provider;

/**
 * Provides items to be displayed in home list.
 *
 * @see MessagesItemsProvider
 */
public interface HomeListItemsProvider<T> extends Iterable<T> {

    /**
     * Placeholder rows count here, so zero means no rows at all, not merely no real content.
     */
    int getItemsCount();

    /**
     * Returns the item at the given position.
     */
    T getItemAt(int realPosition);
}

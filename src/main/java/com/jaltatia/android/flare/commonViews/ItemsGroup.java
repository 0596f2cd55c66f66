/*
 * A visible-or-hidden group that can be iterated, with items read by position and tagged with a
 * group type.
 */
package com.jaltatia.android.flare.commonViews;

public interface ItemsGroup<T, Y> extends Iterable<T> {
    Y getGroupType();

    int getChildrenCount();

    T getItemAt(int position);

    void setVisibility(Y sectionType, boolean isVisible);

    boolean isVisible();

    void updateItems();
}

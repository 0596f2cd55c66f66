/*
 * Receives recents list changes either as one whole-list refresh or as a single added or deleted
 * item.
 */
package com.jaltatia.android.flare.recents.base;

public interface RecentsListChangedListener {
    public void entireRecentsListChanged();

    public void recentsItemAdded(RecentsItem recentsItem);

    public void recentsItemDeleted(RecentsItem recentsItem);
}

/*
 * Lets callers register and unregister listeners that receive whole-list and per-item recents
 * change callbacks.
 */
package com.jaltatia.android.flare.recents.base;

public interface RecentsListChangeNotifier {
    public void addRecentsListChangedListener(RecentsListChangedListener recentsListChangedListener);

    public void removeRecentsListChangedListener(RecentsListChangedListener recentsListChangedListener);
}

/*
 * Callback that receives a single recents item after its data has changed.
 */
package com.jaltatia.android.flare.recents.base;

public interface RecentsItemChangeListener {
    public void recentsItemChanged(RecentsItem recentsItem);
}

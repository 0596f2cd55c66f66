/*
 * Callback fired on the main thread after home-list changes are debounced.
 */
package com.jaltatia.android.flare.home.notifier;

public interface HomeListChangedListener {

    public void onHomeListChanged();
}

/*
 * Contract for registering and removing home-list change listeners and for announcing that the
 * home list changed.
 */
package com.jaltatia.android.flare.home.notifier;

public interface HomeListChangeNotifier {

    public void addHomeListChangedListener(HomeListChangedListener listener);
    public void removeHomeListChangedListener(HomeListChangedListener listener);
    public void broadcastHomeListChanged();
}

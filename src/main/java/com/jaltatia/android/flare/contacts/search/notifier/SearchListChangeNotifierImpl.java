package com.jaltatia.android.flare.contacts.search.notifier;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Search results arrive on SDK or worker threads, while the listeners are adapters that touch
 * views, so every change is delivered on the main thread.
 */
@Singleton
public class SearchListChangeNotifierImpl implements SearchListChangeNotifier {

    /**
     * Copy-on-write so a listener may remove itself while being notified.
     */
    private final Set<SearchListChangeListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    @Inject
    public SearchListChangeNotifierImpl() {
    }

    @Override
    public void addSearchListChangeListener(SearchListChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSearchListChangeListener(SearchListChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void broadcastSearchListChanged(final SearchGroupType searchGroupType) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(searchGroupType);
        } else {
            mainUIHandler.post(() -> notifyListeners(searchGroupType));
        }
    }

    private void notifyListeners(SearchGroupType searchGroupType) {
        for (SearchListChangeListener listener : listeners) {
            listener.onSearchListChanged(searchGroupType);
        }
    }
}

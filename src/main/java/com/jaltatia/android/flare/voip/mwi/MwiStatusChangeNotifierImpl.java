/*
 * Singleton that keeps MWI status listeners and calls onMwiStatusChanged on each when notified. On
 * construction it hands itself to the MWI status provider, which can then trigger notifications.
 */
package com.jaltatia.android.flare.voip.mwi;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.MwiStatusProvider;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class used for notifying about MWI status change.
 */
@Singleton
public class MwiStatusChangeNotifierImpl implements MwiStatusChangeNotifier {

    /**
     * The copy-on-write set ignores duplicate adds. It also lets listeners add or remove
     * themselves during notification without a ConcurrentModificationException.
     */
    private final Set<MwiStatusChangeListener> mwiStatusChangeListeners = new CopyOnWriteArraySet<>();

    /**
     * Constructor. Set this notifier in {@link MwiStatusProvider}.
     *
     * @param mwiStatusProvider the MWI status provider
     */
    @Inject
    public MwiStatusChangeNotifierImpl(MwiStatusProvider mwiStatusProvider) {
        mwiStatusProvider.setMwiStatusChangeNotifier(this);
    }

    @Override
    public void addMwiStatusChangeListener(@NonNull MwiStatusChangeListener listener) {
        mwiStatusChangeListeners.add(listener);
    }

    @Override
    public void removeMwiStatusChangeListener(@NonNull MwiStatusChangeListener listener) {
        mwiStatusChangeListeners.remove(listener);
    }

    @Override
    public void notifyOnMwiStatusChanged() {
        // The loop walks the snapshot taken when it began. Calls run synchronously on the caller's
        // thread, and a listener that throws stops the rest.
        for (MwiStatusChangeListener listener : mwiStatusChangeListeners) {
            listener.onMwiStatusChanged();
        }
    }
}

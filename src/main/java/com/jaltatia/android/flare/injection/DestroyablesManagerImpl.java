package com.jaltatia.android.flare.injection;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import roboguice.inject.ContextSingleton;

/**
 * {@link DestroyablesManager} implementation that stores registered {@link Destroyable}s in {@link WeakReference}s
 * (so that they can get garbage collected if no one else is referencing them).
 */
@ContextSingleton
public class DestroyablesManagerImpl implements DestroyablesManager {

    private final Logger log = LoggerFactory.getLogger(DestroyablesManagerImpl.class);

    @NonNull
    private final Set<WeakReference<Destroyable>> destroyables;

    public DestroyablesManagerImpl() {
        // A copy-on-write set lets destroy() iterate while other threads register, with no
        // ConcurrentModificationException. Each add copies the array, so registration is the
        // costly path.
        destroyables = new CopyOnWriteArraySet<>();
    }

    @Override
    public void registerDestroyable(@NonNull Destroyable destroyable) {
        // Synchronization is not needed in this method, since CopyOnWriteArraySet handles it for us.
        destroyables.add(new WeakReference<>(destroyable));
    }

    @Override
    public void destroy() {
        // Synchronization is not needed in this method, since CopyOnWriteArraySet handles it for us.

        // Destroy all objects that haven't been garbage collected.
        for (WeakReference<Destroyable> weakReferenceDestroyable : destroyables) {

            // A null referent means the object was already collected. It is skipped, but its
            // reference entry stays until the clear below.
            Destroyable destroyable = weakReferenceDestroyable.get();
            if (destroyable != null) {
                log.debug("Destroying {}", destroyable);
                // A Destroyable registered during this loop is not visited, because the iterator
                // works on a snapshot. The clear() below then drops it without calling
                // onDestroy().
                destroyable.onDestroy();
            }
        }

        // Remove all references after this.
        destroyables.clear();
    }

}

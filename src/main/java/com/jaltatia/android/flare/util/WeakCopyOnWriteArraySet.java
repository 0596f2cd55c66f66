package com.jaltatia.android.flare.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Set implementation backed by {@link WeakReference}. Uses {@link CopyOnWriteArraySet} internally.
 * This class is mostly useful when there is need to add listeners which should be erased from set when
 * listener is garbage collected. The main difference with {@link java.util.WeakHashMap} is that we do not
 * use hash codes. Iterators are read-only.
 *
 * @param <E> element type
 */
public class WeakCopyOnWriteArraySet<E> extends AbstractSet<E> {

    /**
     * The elements are held weakly, so being in this set does not keep a listener alive. Reference
     * equality between wrappers means that duplicates are only prevented by the contains check in
     * add.
     */
    private final CopyOnWriteArraySet<WeakReference<E>> storage = new CopyOnWriteArraySet<>();
    @SuppressWarnings("PMD.DoNotUseThreads")
    final ReferenceQueue<E> referenceQueue = new ReferenceQueue<>();

    @Override
    public Iterator<E> iterator() {
        // Cleared entries are pruned before iterating. A referent can still be collected during
        // iteration, so next() may return null.
        removeGarbageCollectedElements();
        final Iterator<WeakReference<E>> iterator = storage.iterator();
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return iterator.next().get();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("This set's iterators are read-only");
            }
        };
    }

    @Override
    public int size() {
        // The count can include entries whose referents have already been collected but not yet
        // pruned.
        return storage.size();
    }

    @Override
    public boolean add(final E element) {
        if (element == null) {
            throw new NullPointerException("Can not add null to a set");
        }
        removeGarbageCollectedElements();
        // contains is checked through AbstractSet, which iterates and so also prunes cleared
        // entries.
        if (contains(element)) {
            return false;
        }
        return storage.add(new WeakReference<>(element, referenceQueue));
    }

    @Override
    public boolean remove(final Object element) {
        if (element == null) {
            throw new NullPointerException("Can not remove null from a set");
        }
        final boolean result = removeInternal(element);
        removeGarbageCollectedElements();
        return result;
    }

    private boolean removeInternal(final Object element) {
        // Removal is safe while iterating because CopyOnWriteArraySet iterates over a snapshot.
        // Each removal copies the backing array.
        for (WeakReference<E> weakReference : storage) {
            if (element.equals(weakReference.get())) {
                storage.remove(weakReference);
                return true;
            }
        }
        return false;
    }

    /**
     * We use lazy clean up strategy for removing garbage collected elements which is based on entry access. This specific
     * entry access is linear {@link #size()} time complexity.
     */
    private void removeGarbageCollectedElements() {
        // The cleanup is linear in the size of the set and copies the array once for each entry it
        // removes.
        for (WeakReference<E> weakReference : storage) {
            if (weakReference.get() == null) {
                storage.remove(weakReference);
            }
        }
    }
}

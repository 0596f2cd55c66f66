// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches one retrieval (a search, a list of contacts, messages, ...). The application creates it
 * and hands it to a service; the service (a stand-in) feeds it through the deliver* methods below,
 * and the watcher keeps the snapshot and tells its listeners on the main thread.
 */
public class DataRetrievalWatcher<T> {
    private final CopyOnWriteArraySet<DataRetrievalWatcherListener<T>> listeners = new CopyOnWriteArraySet<>();
    private final List<T> snapshot = new ArrayList<>();
    private volatile boolean completed;
    private volatile boolean cancelled;
    /** Counts the retrievals cancelled: a delivery posted before cancel() belongs to the retrieval it stopped. */
    private volatile int cancellations;

    public void addListener(DataRetrievalWatcherListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(DataRetrievalWatcherListener<T> listener) {
        listeners.remove(listener);
    }

    /** The items retrieved so far (a copy). */
    public List<T> getSnapshot() {
        synchronized (snapshot) {
            return new ArrayList<>(snapshot);
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the retrieval running: none of its callbacks are made; a new retrieval on this watcher delivers. */
    public void cancel() {
        cancelled = true;
        cancellations++;
    }

    /** Items or a failure delivered after cancel() start a new retrieval, from an empty snapshot; @return the retrieval it belongs to. */
    private int retrieval() {
        if (cancelled) {
            cancelled = false;
            completed = false;
            synchronized (snapshot) {
                snapshot.clear();
            }
        }
        return cancellations;
    }

    // ---- used by the services that fill the watcher (stand-ins) ----

    /** Adds retrieved items and reports progress, then (if {@code complete}) completion. */
    public void deliverItems(final List<T> items, final boolean complete) {
        final int retrieval = retrieval();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (retrieval != cancellations) {
                    return;
                }
                int size;
                synchronized (snapshot) {
                    if (items != null) {
                        snapshot.addAll(items);
                    }
                    size = snapshot.size();
                }
                for (DataRetrievalWatcherListener<T> listener : listeners) {
                    listener.onRetrievalProgress(DataRetrievalWatcher.this, true, size, size);
                }
                if (complete) {
                    completed = true;
                    for (DataRetrievalWatcherListener<T> listener : listeners) {
                        listener.onRetrievalCompleted(DataRetrievalWatcher.this);
                    }
                }
            }
        });
    }

    /** Reports that the retrieval failed. */
    public void deliverFailure(final Exception failure) {
        final int retrieval = retrieval();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (retrieval != cancellations) {
                    return;
                }
                completed = true;
                for (DataRetrievalWatcherListener<T> listener : listeners) {
                    listener.onRetrievalFailed(DataRetrievalWatcher.this, failure);
                }
            }
        });
    }

    /** Applies a change to the retrieved collection and reports it. */
    public void deliverCollectionChange(final DataCollectionChangeType changeType, final List<T> changedItems) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                List<T> items = changedItems == null ? new ArrayList<T>() : new ArrayList<>(changedItems);
                synchronized (snapshot) {
                    switch (changeType) {
                        case ITEMS_ADDED:
                            snapshot.addAll(items);
                            break;
                        case ITEMS_DELETED:
                            snapshot.removeAll(items);
                            break;
                        case COLLECTION_CLEARED:
                            snapshot.clear();
                            break;
                        case ITEMS_UPDATED:
                        default:
                            break;
                    }
                }
                for (DataRetrievalWatcherListener<T> listener : listeners) {
                    listener.onCollectionChanged(DataRetrievalWatcher.this, changeType, items);
                }
            }
        });
    }
}

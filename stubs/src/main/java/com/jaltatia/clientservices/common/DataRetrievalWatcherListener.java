// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

import java.util.List;

public interface DataRetrievalWatcherListener<T> {
    void onRetrievalProgress(DataRetrievalWatcher<T> watcher, boolean determinate, int numberRetrieved, int total);

    void onRetrievalCompleted(DataRetrievalWatcher<T> watcher);

    void onRetrievalFailed(DataRetrievalWatcher<T> watcher, Exception failure);

    void onCollectionChanged(DataRetrievalWatcher<T> watcher, DataCollectionChangeType changeType, List<T> changedItems);
}

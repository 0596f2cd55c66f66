package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.Contact;

/**
 * An interface used to create the {@link DataRetrievalWatcher<Contact>} instances to access the retrieved data.
 *
 */
public interface ContactDataRetrievalWatcherFactory {


    /**
     * A default instance of the factory used to create internal instances.
     */
    ContactDataRetrievalWatcherFactory DEFAULT_CONTACT_DATA_RETRIEVAL_FACTORY = new ContactDataRetrievalWatcherFactory() {
        // Each call returns a new watcher that already has the given listener, so no retrieval
        // result can arrive before the listener is attached.
        @Override
        public DataRetrievalWatcher<Contact> createContactDataRetrievalWatcher(DataRetrievalWatcherListener<Contact> dataRetrievalWatcherListener) {
            final DataRetrievalWatcher<Contact> dataRetrievalWatcher = new DataRetrievalWatcher<>();
            // The watcher is not shared, so the listener is attached only to this new instance.
            dataRetrievalWatcher.addListener(dataRetrievalWatcherListener);
            return dataRetrievalWatcher;
        }
    };

    /**
     * Creates new instance of {@link DataRetrievalWatcher<Contact>} with added {@link DataRetrievalWatcherListener}
     *
     * @param dataRetrievalWatcherListener A {@link DataRetrievalWatcherListener} to set on new created {@link DataRetrievalWatcher<Contact>}
     *
     * @return New {@link DataRetrievalWatcher<Contact>}
     */
    DataRetrievalWatcher<Contact> createContactDataRetrievalWatcher(DataRetrievalWatcherListener<Contact> dataRetrievalWatcherListener);


}

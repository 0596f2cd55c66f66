// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

public enum DataCollectionChangeType {
    ITEMS_ADDED,
    ITEMS_UPDATED,
    ITEMS_DELETED,
    COLLECTION_CLEARED
}

package com.jaltatia.android.flare.multimediamessaging;

/**
 * Notified after a conversation is added to or removed from a collection.
 */
public interface ConversationCollectionChangedListener {
    /**
     * Method invoked when conversation collection is changed (conversation was added or removed).
     */
    void onCollectionChanged();
}

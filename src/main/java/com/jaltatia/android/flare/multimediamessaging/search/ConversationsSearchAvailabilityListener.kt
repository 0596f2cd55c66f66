package com.jaltatia.android.flare.multimediamessaging.search

/**
 * A listener that will be notified when a new conversation search availability state is determined.
 */
interface ConversationsSearchAvailabilityListener {
    /**
     * Called when conversation search availability state has changed.
     *
     * @param available true if conversation search should be made available on conversations screen.
     */
    fun onConversationSearchAvailabilityChanged(available: Boolean)
}

package com.jaltatia.android.flare.settings.ringphones

import android.os.Bundle

import androidx.lifecycle.LiveData

/**
 * Defines abstraction for ring phones view model. Behaviour of ring phone list view is different for
 * EMX / non-EMX cases and that difference is encapsulated in implementations of this view model,
 * which are picked by factory.
 */
interface RingPhonesModel<T: RingPhoneListItem> {
    val listItems: LiveData<List<T>>
    val addItemEnabled: LiveData<Boolean>

    val shouldNameBeVisible: Boolean
    fun shouldSmsBeVisible(item: RingPhoneListItem): Boolean
    fun getEditListItemBundle(item: RingPhoneListItem): Bundle

    fun getDeletePhoneMessage(item: RingPhoneListItem): String

    fun clearUpdatingState()
    fun clearFlags()

    fun registerListeners()
    fun unregisterListeners()

    fun isListItemPotentiallyDeletable(item: RingPhoneListItem): Boolean
    fun isListItemEditable(item: RingPhoneListItem): Boolean

    fun createNewNumberEntry(name: String, number: String)
    fun handleNumberUpdate(newName: String, newNumber: String, sms: String, oldItem: RingPhoneListItem, oldName: String, oldNumber: String)
    fun deleteListItem(item: RingPhoneListItem)

    // one-time action to force list refresh
    fun refreshRingPhones()

    /**
     * Items are typed by T, but most methods take the base type, so callers may pass items of the
     * other subclass.
     */
    fun getItem(position: Int): T
}

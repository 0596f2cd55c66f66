/*
 * Callbacks the adapter raises for row taps, delete requests, and building each row's context
 * menu.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.view.ContextMenu

interface RingPhoneListItemSelectedListener {
    fun onRingPhoneListItemSelected(item: RingPhoneListItem)
    fun onRingPhoneListItemDeleteRequested(item: RingPhoneListItem)
    fun myCreateContextMenu(menu: ContextMenu, item: RingPhoneListItem)
}

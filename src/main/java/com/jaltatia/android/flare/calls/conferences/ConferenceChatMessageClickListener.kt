/*
 * Callback contract through which a message row reports clicks on its error indicator.
 */
package com.jaltatia.android.flare.calls.conferences

interface ConferenceChatMessageClickListener {
    fun onErrorIconClicked(clickedItem: ConferenceChatMessageViewHolder)
}

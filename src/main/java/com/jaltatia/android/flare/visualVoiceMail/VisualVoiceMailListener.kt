/*
 * Callback contract for users of the manager. Message lists arrive as added, updated or removed
 * batches, and there are notices when the service becomes available or unavailable.
 */
package com.jaltatia.android.flare.visualVoiceMail

import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage

interface VisualVoiceMailListener {

    fun onVisualVoiceMailItemsAdded(items: List<VisualVoiceMailMessage>)

    fun onVisualVoiceMailItemsUpdated(items: List<VisualVoiceMailMessage>)

    fun onVisualVoiceMailItemsRemoved(items: List<VisualVoiceMailMessage>)

    fun onVisualVoiceMailServiceAvailable()

    fun onVisualVoiceMailServiceUnavailable()

}

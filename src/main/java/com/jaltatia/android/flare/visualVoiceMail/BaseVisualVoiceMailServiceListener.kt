/*
 * Empty implementations of the service listener callbacks. A subclass overrides only the events it
 * needs, as VisualVoiceMailManagerImpl does for availability and unread-count changes.
 */
package com.jaltatia.android.flare.visualVoiceMail

import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailServiceListener

open class BaseVisualVoiceMailServiceListener : VisualVoiceMailServiceListener {
    override fun onVisualVoiceMailServiceCapabilitiesChanged(visualVoiceMailService: VisualVoiceMailService) {

    }

    override fun onVisualVoiceMailServiceAvailable(visualVoiceMailService: VisualVoiceMailService) {

    }

    override fun onVisualVoiceMailServiceUnavailable(visualVoiceMailService: VisualVoiceMailService) {

    }

    override fun onVisualVoiceMailServiceUnreadMessageCountChanged(visualVoiceMailService: VisualVoiceMailService, count: Int) {

    }

}

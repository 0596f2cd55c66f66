/*
 * Contract for loading, counting and deleting visual voicemail messages, for mapping a call-log id
 * to a local audio file, and for registering VisualVoiceMailListener callbacks.
 */
package com.jaltatia.android.flare.visualVoiceMail

import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage
import java.io.File

interface VisualVoiceMailManager {

    fun loadVisualMails()

    fun getMessagesCount(): Int

    fun deleteMessage(visualVoiceMailMessage: VisualVoiceMailMessage)

    fun getVVMFile(callLogId: String): File

    fun addVisualVoiceMailListenerListener(listener: VisualVoiceMailListener)

    fun removeVisualVoiceMailListenerListener(listener: VisualVoiceMailListener)

    fun hasUnreadMessages(): Boolean

    fun isServiceAvailable(): Boolean

}

package com.jaltatia.android.flare.tts

import android.content.Context

/**
 * Contract for spoken announcements. interrupt stops whatever is being spoken, and the two
 * announceText overloads take either a string resource ID resolved through the given Context or
 * literal text.
 */
interface TtsManager {

    /**
     * Interrupt any text currently being spoken
     */
    fun interrupt()

    /**
     * Announce the String associated with the unique text String ID
     * @param stringId the unique ID of the String
     */
    fun announceText(context: Context, stringId: Int)

    /**
     * Announce the given text String
     * @param text the text String to be spoken
     */
    fun announceText(text: String)
}

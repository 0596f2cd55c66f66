/*
 * Callbacks a target fragment implements to receive the retry or remove choice for a failed
 * message.
 */
package com.jaltatia.android.flare.multimediamessaging.ui

interface MessageSendFailedDialogListener {

    fun onRetryButtonTapped(conversationID: String, messageID: String)

    fun onRemoveButtonTapped(conversationID: String, messageID: String)
}

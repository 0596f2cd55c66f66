/*
 * Creates MessageSendFailedDialog instances with the conversation and message IDs as arguments and
 * defines a fragment tag; the JvmName exposes both to Java as MessageSendFailedDialogKt.
 */
@file:JvmName("MessageSendFailedDialogKt")

package com.jaltatia.android.flare.multimediamessaging.ui

import android.os.Bundle

const val MESSAGE_SEND_FAILED_DIALOG_TAG = "message_send_failed_dialog"

fun createMessageSendFailedDialog(conversationId: String, messageId: String) : MessageSendFailedDialog =
        MessageSendFailedDialog().apply {
            val args = Bundle(2).apply {
                // These keys must match the ones MessageSendFailedDialog reads in onCreate.
                putString("conversationId", conversationId)
                putString("messageId", messageId)
            }
            arguments = args
        }

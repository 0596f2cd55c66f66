/*
 * Decides whether a message may be marked read automatically, for when a conversation item marks
 * its messages read.
 */
@file:JvmName("ConversationMessageItemKt")

package com.jaltatia.android.flare.multimediamessaging.ui

import com.jaltatia.android.flare.multimediamessaging.model.isAttachmentOnly
import com.jaltatia.android.flare.multimediamessaging.model.read
import com.jaltatia.clientservices.messaging.Message

/**
 * All three checks must pass: the message is unread, is not attachment-only, and its mark-as-read
 * capability is allowed.
 */
internal val Message.canAutomaticallyMarkAsRead: Boolean
    get() = !read
            && !isAttachmentOnly()
            && markAsReadCapability.isAllowed()

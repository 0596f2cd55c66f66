package com.jaltatia.android.flare.multimediamessaging;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.enums.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * This type groups one or more instances of {@link com.jaltatia.clientservices.messaging.Message} into a single
 * Messaging UI entity.
 */
public class ConversationMessageItem {

    /**
     * Order is insertion order; the first message decides the item's status, sender and attachment
     * state, so callers must add messages in display order.
     */
    private final List<Message> messages;

    public ConversationMessageItem() {
        messages = new ArrayList<>();
    }

    /**
     * Adds a message to group.
     * Multiple instances of the same message will be registered only once.
     */
    public void addMessage(Message message) {
        // contains() relies on Message.equals, so duplicates are judged by that method and not by
        // id; the check is linear in the group size.
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    /**
     * Returns first message from the group or null if group is empty
     */
    @Nullable
    public Message getFirstMessage() {
        return !messages.isEmpty() ? messages.get(0) : null;
    }

    /**
     * Returns text for message body, which corresponds to text returned by {@link MessagingUtility#getMessageBodyForRendering(Resources, ContactFormatter, Message)} for all messages from the group.
     * Multiple messages body text are added to one having double new line between them.
     */
    @NonNull
    public String getMessageText(@NonNull Resources resources, @NonNull ContactFormatter contactFormatter) {
        List<String> resultMessages = new ArrayList<>(messages.size());
        for (Message m : messages) {
            String messageText = MessagingUtility.getMessageBodyForRendering(resources, contactFormatter, m);
            // Messages that render to null or empty text are skipped, so no stray blank paragraphs
            // appear between bodies.
            if (!TextUtils.isEmpty(messageText)) {
                resultMessages.add(messageText);
            }
        }
        // Three bodies "a", "b" and "c" become "a\n\nb\nc" with blank lines only between them; an
        // empty group yields "".
        return TextUtils.join("\n\n", resultMessages);
    }

    /**
     * Returns the list of previously registered messages
     */
    public List<Message> getMessages() {
        // This is the live backing list, so changes made through it bypass the duplicate check in
        // addMessage.
        return messages;
    }

    /**
     * Returns last message from the group or null if group is empty
     */
    @Nullable
    public Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Returns true if the group has a message with the specified {@code messageId}, false otherwise
     */
    public boolean containsMessageWithId(String messageId) {
        for (Message message : messages) {
            // A message with a null id throws here; a null messageId never matches a non-null id.
            if (message.getId().equals(messageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the first message of the group is not {@link MessageType#MESSAGE}, but is a status, false otherwise.
     */
    public boolean isStatusItem() {
        Message message = getFirstMessage();
        // A message with no type counts as not a status item, the same as an empty group.
        MessageType type = message != null ? message.getType() : null;
        return type != null && type != MessageType.MESSAGE;
    }

    public boolean isMessageFromSelf() {
        Message message = getFirstMessage();
        // An empty group reports true here, unlike isStatusItem, which reports false when empty.
        return message == null || message.isFromMe();
    }
    public boolean hasAttachment() {
        Message message = getFirstMessage();
        // An empty group reports true for having an attachment as well.
        return message == null || message.hasAttachment();
    }
}

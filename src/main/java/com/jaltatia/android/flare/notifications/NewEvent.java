/*
 * Notification event for new items, built in one of three forms: an unread count with text, a
 * count with a separate title and inbox-style lines, or a list of recents items with no text.
 * Fields a form does not use are set to empty lists, zero or null, so getters work whichever
 * constructor ran. Equality compares type, both lists, count, priority and text; title and sender
 * take no part in it.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.jaltatia.android.flare.recents.base.RecentsItem;

import java.util.Collections;
import java.util.List;

public class NewEvent extends AbstractNotificationEvent {
    private final List<RecentsItem> recentsItems;
    private final int unreadMessageCount;
    private final List<CharSequence> inboxStyleTexts;
    private String sender = null;
    private final int notificationPriority;
    private final CharSequence title;

    public NewEvent(Intent notificationIntent,
             int unreadMessageCount,
             CharSequence notificationText,
             NotificationType notificationType,
             int notificationPriority) {
        super(notificationIntent, notificationText, notificationType, notificationPriority);
        // These checks run only when assertions are enabled; otherwise a zero count or empty text
        // passes through.
        assert notificationIntent != null;
        assert notificationType != null;
        assert unreadMessageCount > 0;
        assert !TextUtils.isEmpty(notificationText);
        this.unreadMessageCount = unreadMessageCount;
        this.notificationPriority = notificationPriority;
        inboxStyleTexts = Collections.emptyList();
        recentsItems = Collections.emptyList();
        // In this form the text doubles as the title.
        title = notificationText;
    }

    public NewEvent(Intent notificationIntent,
             int unreadMessageCount,
             CharSequence title, CharSequence notificationText,
             @NonNull List<CharSequence> inboxStyleTexts,
             NotificationType notificationType,
             int notificationPriority) {
        super(notificationIntent, notificationText, notificationType,notificationPriority);
        assert notificationIntent != null;
        assert notificationType != null;
        assert unreadMessageCount > 0;
        assert !TextUtils.isEmpty(notificationText);
        this.title = title;
        this.unreadMessageCount = unreadMessageCount;
        this.notificationPriority = notificationPriority;
        this.inboxStyleTexts = inboxStyleTexts;
        recentsItems = Collections.emptyList();
    }


    public NewEvent(Intent notificationIntent,
             @NonNull List<RecentsItem> recentsItems,
             NotificationType notificationType,
             int notificationPriority) {
        // No text is passed up, so equals treats every recents-only event's text as null.
        super(notificationIntent, null, notificationType, notificationPriority);
        assert notificationIntent != null;
        assert notificationType != null;
        this.recentsItems = recentsItems;
        this.notificationPriority = notificationPriority;
        this.inboxStyleTexts = Collections.emptyList();
        // The count is 0, which the other two forms assert against; this form is told apart by its
        // recents list.
        unreadMessageCount = 0;
        title = null;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public List<CharSequence> getInboxStyleTexts() {
        return inboxStyleTexts;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The only mutable field; it is left out of both equals and hashCode.
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Uses every field equals compares except the text, so equal events always share a hash code.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + notificationType.hashCode();
        result = prime * result + recentsItems.hashCode();
        result = prime * result + inboxStyleTexts.hashCode();
        result = prime * result + unreadMessageCount;
        result = prime * result + notificationPriority;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass is never equal to a NewEvent.
        if (getClass() != obj.getClass()) {
            return false;
        }
        NewEvent other = (NewEvent) obj;
        if (notificationType != other.notificationType) {
            return false;
        }
        // List equality goes element by element, so an empty list passed by a caller matches the
        // empty list set by another constructor.
        if (!recentsItems.equals(other.recentsItems)) {
            return false;
        };
        if (!inboxStyleTexts.equals(other.inboxStyleTexts)) {
            return false;
        };
        if (unreadMessageCount != other.unreadMessageCount) {
            return false;
        };
        if (notificationPriority != other.notificationPriority) {
            return false;
        };

        // Both null match and exactly one null does not. For example, two recents-only events with
        // equal lists, type and priority are equal, since both have null text and count 0.
        if (notificationText != null) {
            if (other.notificationText != null) {
                if (!notificationText.equals(other.notificationText)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (other.notificationText != null) {
            return false;
        }
        return true;
    }

    public int getRecentsItemsCount() {
        // Returns 0 for a null list, although the constructors store only the lists they are given
        // or an empty list.
        return recentsItems != null ? recentsItems.size() : 0;
    }

    public List<RecentsItem> getRecentsItems() {
        return recentsItems;
    }

    public CharSequence getTitle() {
        return title;
    }
}

/*
 * Resolves the text colors used when drawing message items. Each public getter passes its default
 * color resource through getTextColor, which swaps in the closed-or-inactive color while the flag
 * is set, then resolves the chosen id through the injected Resources. Set the flag before reading
 * colors, because each getter reads it at call time. Resources must be injected before any getter
 * runs.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.jaltatia.android.flare.R;
import com.google.inject.Inject;

public class MessageTextColor {
    /**
     * Starts false, so every getter returns its normal color until the flag is set.
     */
    private boolean isConversationClosedOrInactive;
    @Inject
    protected Resources resources;

    /**
     * These constants are color resource ids, not color values; resources.getColor turns them into
     * values.
     */
    private final int CONVERSATION_CLOSED_INACTIVE_TEXT_COLOR = R.color.messaging_conversation_closed_or_inactive_text_color;
    private final int TIMESTAMP_COLOR = R.color.dark_gray;
    private final int CONTENT_COLOR = R.color.application_text;
    private final int STATUS_CONTENT_COLOR = R.color.mid_gray;
    private final int TITLE_COLOR = R.color.application_text;
    private final int SENDER_COLOR = R.color.dark_gray;
    private final int ATTACHMENT_SIZE_COLOR = R.color.dark_gray;
    private final int CONFERENCE_CHAT_RECEIVED_TEXT_COLOR = R.color.conference_chat_item_received_text;
    private final int CONFERENCE_CHAT_SENT_TEXT_COLOR = R.color.conference_chat_item_sent_text;

    public void setConversationClosedOrInactive(boolean isConversationClosedOrInactive) {
        this.isConversationClosedOrInactive = isConversationClosedOrInactive;
    }

    @ColorInt
    public int getTimeStampColor() {
        return resources.getColor(getTextColor(TIMESTAMP_COLOR));
    }

    @ColorInt
    public int getContentColor() {
        return resources.getColor(getTextColor(CONTENT_COLOR));
    }

    @ColorInt
    public int getStatusContentColor() {
        return resources.getColor(getTextColor(STATUS_CONTENT_COLOR));
    }

    @ColorInt
    public int getTitleColor() {
        return resources.getColor(getTextColor(TITLE_COLOR));
    }

    @ColorInt
    public int getSenderColor() {
        return resources.getColor(getTextColor(SENDER_COLOR));
    }

    @ColorInt
    public int getAttachmentSizeColor() {
        return resources.getColor(getTextColor(ATTACHMENT_SIZE_COLOR));
    }

    @ColorInt
    public int getConferenceChatSentTextColor() {
        return resources.getColor(getTextColor(CONFERENCE_CHAT_SENT_TEXT_COLOR));
    }

    @ColorInt
    public int getConferenceChatReceivedTextColor() {
        return resources.getColor(getTextColor(CONFERENCE_CHAT_RECEIVED_TEXT_COLOR));
    }

    /**
     * Returns a resource id, not a color value. For example, with the flag true, getTimeStampColor
     * resolves the closed-or-inactive color instead of dark_gray, and every other getter does the
     * same.
     */
    @ColorRes
    private int getTextColor(int defaultColor) {
        return isConversationClosedOrInactive ? CONVERSATION_CLOSED_INACTIVE_TEXT_COLOR : defaultColor;
    }
}

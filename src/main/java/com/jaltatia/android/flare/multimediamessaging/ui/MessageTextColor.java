/*
 * Picks the text colors for message views from Android color resources. Each public getter passes
 * its own default color id through getTextColor, which replaces it with the single
 * closed-or-inactive color whenever that flag is set, and then resolves the id with the injected
 * Resources. The flag starts false and is only changed through its setter.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;

import javax.inject.Inject;

public class MessageTextColor {

    /**
     * These constants are resource ids, not ARGB values; they only become colors once resolved
     * through resources.getColor.
     */
    private static final int CONFERENCE_CHAT_SENT_TEXT_COLOR = R.color.conference_chat_item_sent_text;
    private static final int CONFERENCE_CHAT_RECEIVED_TEXT_COLOR = R.color.conference_chat_item_received_text;
    private static final int CONVERSATION_CLOSED_INACTIVE_TEXT_COLOR = R.color.messaging_conversation_closed_or_inactive_text_color;

    private static final int TIMESTAMP_COLOR = R.color.dark_gray;
    private static final int CONTENT_COLOR = R.color.application_text;
    private static final int STATUS_CONTENT_COLOR = R.color.mid_gray;
    private static final int TITLE_COLOR = R.color.application_text;
    private static final int SENDER_COLOR = R.color.dark_gray;
    private static final int ATTACHMENT_SIZE_COLOR = R.color.dark_gray;

    /**
     * Injected after construction, so any getter called before injection fails on a null
     * resources.
     */
    @ApplicationResources
    @Inject
    protected Resources resources;

    /**
     * Affects every getter at once; there is no per-element override.
     */
    private boolean isConversationClosedOrInactive;

    @Inject
    public MessageTextColor() {}

    public void setConversationClosedOrInactive(boolean conversationClosedOrInactive) {
        isConversationClosedOrInactive = conversationClosedOrInactive;
    }

    public int getTimeStampColor() {
        return resources.getColor(getTextColor(TIMESTAMP_COLOR));
    }

    public int getContentColor() {
        return resources.getColor(getTextColor(CONTENT_COLOR));
    }

    public int getStatusContentColor() {
        return resources.getColor(getTextColor(STATUS_CONTENT_COLOR));
    }

    public int getTitleColor() {
        return resources.getColor(getTextColor(TITLE_COLOR));
    }

    public int getSenderColor() {
        return resources.getColor(getTextColor(SENDER_COLOR));
    }

    public int getAttachmentSizeColor() {
        return resources.getColor(getTextColor(ATTACHMENT_SIZE_COLOR));
    }

    public int getConferenceChatSentTextColor() {
        return resources.getColor(getTextColor(CONFERENCE_CHAT_SENT_TEXT_COLOR));
    }

    public int getConferenceChatReceivedTextColor() {
        return resources.getColor(getTextColor(CONFERENCE_CHAT_RECEIVED_TEXT_COLOR));
    }

    /**
     * Example: with the flag false, getSenderColor resolves dark_gray; with it true, the same call
     * resolves messaging_conversation_closed_or_inactive_text_color, and so do all seven other
     * getters.
     */
    private int getTextColor(int defaultColor) {
        return isConversationClosedOrInactive ? CONVERSATION_CLOSED_INACTIVE_TEXT_COLOR : defaultColor;
    }

}

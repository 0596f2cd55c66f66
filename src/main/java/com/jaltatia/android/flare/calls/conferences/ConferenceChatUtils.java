package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;

import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ConferenceChatUtils {
    public static final String TIMESTAMP_FORMAT_HOUR_MINUTE_AM = "hh:mm a";

    /**
     * Constructor marked private for static method-only utils class. This prevents creation of an instance of this
     * class.
     */
    private ConferenceChatUtils() {

    }

    /**
     * A new instance per call, because SimpleDateFormat is not thread-safe and must not be shared.
     * The pattern gives a 12-hour clock with a marker, for example "02:05 PM".
     */
    public static SimpleDateFormat getTimestampFormat() {
        return new SimpleDateFormat(TIMESTAMP_FORMAT_HOUR_MINUTE_AM);
    }

    /**
     * Save the type of the tab of the conference chat last navigated to.
     *
     * @param conferenceChat Conference chat to save navigation changes to.
     * @param type Tab enum type to save value to.
     * @param participantId Individual this tab navigation is for if type ConferenceChatNavigationType.PRIVATE.
     */
    public static void saveLastNavigationToConferenceChat(ConferenceChat conferenceChat,
            ConferenceChatNavigationType type, String participantId) {
        // A null chat means there is nowhere to save the navigation, so the call does nothing.
        if (conferenceChat == null) {
            return;
        }

        // Holds at most two entries: the tab type, plus the participant id for a private tab.
        Bundle extras = new Bundle(2);
        extras.putSerializable("SWITCH_TO_CONFERENCE_CHAT", type);
        // The participant id is stored only for a private tab, even if one is passed for another
        // type.
        if (type == ConferenceChatNavigationType.PRIVATE) {
            extras.putString("CONFERENCE_CHAT_FOR_PARTICIPANT_ID", participantId);
        }
        if(conferenceChat != null) {
            conferenceChat.putLastConferenceChatNavigation(extras);
        }
    }

    /**
     * Checks if a list of messages are all from the same sender or if there are multiple senders.
     * 
     * @param conferenceChatMessages The list of conference chat messages to test.
     * @return True if all the sender IDs are the same, false otherwise.
     */
    public static boolean hasSingleSender(List<ConferenceChatMessage> conferenceChatMessages) {
        // Null means no sender seen yet, so an empty list returns true.
        String senderId = null;
        for (ConferenceChatMessage message : conferenceChatMessages) {
            // Throws if a message has no sender.
            String currentMessageSenderId = message.getMessageSender().getParticipantId();
            if (senderId == null) {
                senderId = currentMessageSenderId;
            } else if (senderId.equals(currentMessageSenderId) == false) {
                return false;
            }
        }
        return true;
    }
}

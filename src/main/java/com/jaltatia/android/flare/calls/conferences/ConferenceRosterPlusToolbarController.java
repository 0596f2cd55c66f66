package com.jaltatia.android.flare.calls.conferences;

import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.CollaborationManagerListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatListener;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.CollaborationService;

import java.util.List;

/**
 * Drives the roster and chat buttons of a conference toolbar: a tap selects that panel (it is
 * recorded on the session, and the host is told to show it), the chat button is enabled while the
 * conference has a chat, and it shows the number of unread chat messages.
 */
public class ConferenceRosterPlusToolbarController {

    /**
     * The host that shows the panel picked in the toolbar.
     */
    public interface RosterPlusControllerInteractionListener {

        void onConferenceRosterSelected();

        void onConferenceChatSelected();
    }

    private final RosterPlusControllerInteractionListener listener;
    private final VoipSession voipSession;
    private final CollaborationManager collaborationManager;
    private final boolean showSelection;
    private final View rosterButton;
    private final View chatButton;
    private final TextView unreadCount;
    private ConferenceChat registeredChat;

    private final ConferenceChatListener chatListener = new ConferenceChatListener() {
        @Override
        public void onPublicChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage) {
            postUpdate();
        }

        @Override
        public void onPublicChatMessageUpdated(ConferenceChatMessage chatMessage) {
            postUpdate();
        }

        @Override
        public void onPublicChatMessageDeleted(ConferenceChatMessage chatMessage) {
            postUpdate();
        }

        @Override
        public void onPrivateChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage, Participant participant) {
            postUpdate();
        }

        @Override
        public void onPrivateChatMessageUpdated(ConferenceChatMessage chatMessage, Participant participant) {
            postUpdate();
        }

        @Override
        public void onPrivateChatMessageDeleted(ConferenceChatMessage chatMessage, Participant participant) {
            postUpdate();
        }

        @Override
        public void onParticipantsListChanged(List<Participant> participants) {
            postUpdate();
        }
    };

    private final CollaborationManagerListener collaborationManagerListener = new CollaborationManagerListener() {
        @Override
        public void onCollaborationStarted(Collaboration collaboration) {
            postUpdate();
        }

        @Override
        public void onCollaborationStopped(Collaboration collaboration) {
            postUpdate();
        }

        @Override
        public void onCollaborationCapabilityChanged(Collaboration collaboration) {
            postUpdate();
        }

        @Override
        public void onCollaborationCreationFailed(CollaborationService collaborationService) {
        }

        @Override
        public void onCollaborationCreationFailed(CollaborationService collaborationService, CollaborationFailure collaborationFailure) {
        }
    };

    /**
     * @param toolbar       the toolbar holding the roster and chat buttons
     * @param showSelection true to mark the button of the panel shown; false where the panel opens
     *                      elsewhere and the buttons only open it
     */
    public ConferenceRosterPlusToolbarController(RosterPlusControllerInteractionListener listener, VoipSession voipSession,
                                                 CollaborationManager collaborationManager, View toolbar, boolean showSelection) {
        this.listener = listener;
        this.voipSession = voipSession;
        this.collaborationManager = collaborationManager;
        this.showSelection = showSelection;
        rosterButton = toolbar.findViewById(R.id.conference_roster_button);
        chatButton = toolbar.findViewById(R.id.conference_chat_button);
        unreadCount = toolbar.findViewById(R.id.conference_chat_unread_count);

        rosterButton.setOnClickListener(v -> onPanelModeSelected(ConferencePanelMode.ROSTER_PANEL));
        chatButton.setOnClickListener(v -> onPanelModeSelected(ConferencePanelMode.CHAT_PANEL));
        collaborationManager.addListener(collaborationManagerListener);
        requestUpdate();
    }

    /**
     * Records the panel on the session and has the host show it. Chat falls back to the roster while
     * the conference has no chat.
     */
    public void onPanelModeSelected(ConferencePanelMode panelMode) {
        ConferencePanelMode mode = panelMode == ConferencePanelMode.CHAT_PANEL && !CallUtil.isChatAvailable(voipSession)
                ? ConferencePanelMode.ROSTER_PANEL : panelMode;
        if (voipSession != null) {
            voipSession.setConferencePanelMode(mode);
        }
        if (mode == ConferencePanelMode.CHAT_PANEL) {
            listener.onConferenceChatSelected();
        } else {
            listener.onConferenceRosterSelected();
        }
        requestUpdate();
    }

    /**
     * Brings the buttons up to date with the session: chat availability, unread count and selection.
     */
    public void requestUpdate() {
        boolean chatAvailable = CallUtil.isChatAvailable(voipSession);
        ConferenceChat conferenceChat = chatAvailable ? voipSession.getConferenceChat() : null;
        followChat(conferenceChat);

        ViewUtil.toggleViewEnable(chatButton, chatAvailable);
        int unread = conferenceChat != null ? conferenceChat.getTotalUnreadMessagesCount() : 0;
        unreadCount.setText(String.valueOf(unread));
        unreadCount.setVisibility(ViewUtil.visibleOrGone(unread > 0));

        ConferencePanelMode mode = voipSession != null ? voipSession.getConferencePanelMode() : ConferencePanelMode.ROSTER_PANEL;
        rosterButton.setSelected(showSelection && mode != ConferencePanelMode.CHAT_PANEL);
        chatButton.setSelected(showSelection && mode == ConferencePanelMode.CHAT_PANEL);
    }

    /**
     * Stops following the session; the controller is not used after this.
     */
    public void onDestroy() {
        followChat(null);
        collaborationManager.removeListener(collaborationManagerListener);
        rosterButton.setOnClickListener(null);
        chatButton.setOnClickListener(null);
    }

    private void followChat(ConferenceChat conferenceChat) {
        if (registeredChat == conferenceChat) {
            return;
        }
        if (registeredChat != null) {
            registeredChat.unregisterConferenceChatListener(chatListener);
        }
        registeredChat = conferenceChat;
        if (registeredChat != null) {
            registeredChat.registerConferenceChatListener(chatListener);
        }
    }

    private void postUpdate() {
        ThreadUtil.runOnUiThread(this::requestUpdate);
    }
}

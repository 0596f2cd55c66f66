/*
 * Shows one conference chat conversation and sends messages into it. It is the public chat when
 * there is no participant id argument, and a private chat with that participant otherwise.
 * onViewCreated resolves the participant, loads the matching messages, marks them read, wires the
 * adapter and registers for chat events; every chat callback just refreshes the adapter. The send
 * button follows non-blank text, network connectivity and whether a private partner is still in
 * participantsList. Draft text survives through saved instance state and, in two-pane layouts,
 * shared preferences, which are read once on the next view creation and then cleared.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.OnEditorAction;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageTextColor;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessageImpl;
import com.jaltatia.clientservices.call.ChatException;
import com.jaltatia.clientservices.call.ChatMessage;
import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ConferenceChatMessageListFragment extends AbstractConferenceChatListFragment implements NetworkStatusListener {

    /**
     * Argument key for the private chat partner; its absence means the public chat.
     */
    private static final String PARTICIPANT_ID_EXTRA = "PARTICIPANT_ID_EXTRA";
    /**
     * Used both as the saved-state key and as the shared-preferences key for the unsent draft.
     */
    private static final String MESSAGE_TEXT = "MESSAGE_TEXT";

    @Inject
    protected MessageTextColor messageTextColor;

    @BindBool(R.bool.twoPane)
    protected boolean twoPane;
    @BindString(R.string.cc_enter_message_to_everyone)
    protected String ccEnterMessageToEveryone;
    @BindString(R.string.cc_enter_private_message_to_placeholder)
    protected String ccEnterPrivateMessageToPlaceholder;
    @BindString(R.string.cc_public_chat)
    protected String ccPublicChat;

    private final Logger logger = LoggerFactory.getLogger(ConferenceChatMessageListFragment.class);
    /**
     * Created only in onViewCreated when a chat exists; the chat callbacks and send handlers all
     * use it.
     */
    private ConferenceChatMessageListAdapter adapter;
    /**
     * Null means the public chat; isPublicChat, the hint and the title all branch on it.
     */
    private Participant selectedParticipant;
    /**
     * Default shared preferences, obtained in onCreate; they hold the two-pane draft between
     * views.
     */
    private SharedPreferences preferences;

    /**
     * Builds the public chat, since no PARTICIPANT_ID_EXTRA is added to the arguments.
     */
    public static ConferenceChatMessageListFragment newInstance(int callId, int containerId) {
        ConferenceChatMessageListFragment fragment = new ConferenceChatMessageListFragment();
        fragment.setArguments(createBundle(callId, containerId));
        return fragment;
    }

    /**
     * Adds the participant id on top of the common arguments so onViewCreated opens a private
     * chat.
     */
    public static ConferenceChatMessageListFragment newInstance(int callId, String participantId, int containerId) {
        Bundle bundle = createBundle(callId, containerId);
        bundle.putString(PARTICIPANT_ID_EXTRA, participantId);
        ConferenceChatMessageListFragment fragment = new ConferenceChatMessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        // Registered here and unregistered in onDestroy, so network updates span view recreation;
        // onNetworkChange guards against a missing view.
        networkStatusReceiver.registerListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConferenceChat conferenceChat = getConferenceChat();
        if(conferenceChat != null) {
            // A missing argument becomes "", which leads to the public chat.
            String participantId = getArguments().containsKey(PARTICIPANT_ID_EXTRA)
                    ? getArguments().getString(PARTICIPANT_ID_EXTRA) : "";

            // If the lookup yields null, the fragment behaves as the public chat from here on.
            selectedParticipant = TextUtils.isEmpty(participantId) ? null : findParticipantForId(participantId);

            List<ConferenceChatMessage> messages = isPublicChat() ? conferenceChat.getPublicMessages()
                    : conferenceChat.getPrivateChatMessages(selectedParticipant);

            // Opening a conversation marks all of its current messages read.
            conferenceChat.markMessagesRead(messages);

            adapter = new ConferenceChatMessageListAdapter(messages,
                    getActivity(),
                    messageListRecyclerView,
                    contactFormatter,
                    conferenceChat,
                    messageTextColor);

            messageListRecyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                    .VERTICAL, false);
            // Stacking from the end keeps the newest messages at the bottom of the visible area.
            linearLayoutManager.setStackFromEnd(true);
            messageListRecyclerView.setLayoutManager(linearLayoutManager);
            messageListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.refreshMessageList();

            conferenceChat.registerConferenceChatListener(this);
            userMessageTextView.setHint(getHintText());

            // Saved state takes priority; only when it has no draft is the preference draft used,
            // then removed so it is restored once.
            if (savedInstanceState != null && savedInstanceState.containsKey(MESSAGE_TEXT)) {
                userMessageTextView.setText(savedInstanceState.getString(MESSAGE_TEXT, ""));
            } else if (preferences.contains(MESSAGE_TEXT)) {
                userMessageTextView.setText(preferences.getString(MESSAGE_TEXT, ""));
                removeMessageCache();
            }

            // The watcher is added after the draft is restored, so the enabled state for that text
            // is computed explicitly just below.
            userMessageTextView.addTextChangedListener(userInputTextWatcher);

            sendMessageButton.setOnClickListener((View v) -> handleSendMessageClick());

            // This initial state checks text and partner presence only; connectivity is applied on
            // the next text or network change.
            boolean sendMessageButtonEnabledStatus = !StringUtil.isBlank(userMessageTextView.getText().toString())
                    && isParticipantAvailableForConversation(selectedParticipant);

            setSendMessageButtonEnabledStatus(sendMessageButtonEnabledStatus);

            boolean areMultipleChatsAvailable = conferenceChat.areMultipleChatsAvailable();
            // The back arrow is shown only when there are other chats to return to; otherwise it
            // is invisible and has no listener.
            ivBack.setVisibility(ViewUtil.visibleOrInvisible(areMultipleChatsAvailable));

            if (areMultipleChatsAvailable) {
                ivBack.setOnClickListener(view1 -> getActivity().onBackPressed());
            }
        }
    }

    @OnEditorAction(R.id.user_message_text)
    protected boolean handleEditorAction(KeyEvent keyEvent) {
        // Enter is always consumed, even when the button is disabled, so the editor never handles
        // it itself.
        if (InputUtil.isEnterKeyEvent(keyEvent)) {
            // Sending message using software keyboard (Enter).
            if (sendMessageButton.isEnabled()) {
                handleSendMessageClick();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifications are cleared and suppressed while this conversation is on screen; onPause
        // re-enables them.
        conferenceChatNotificationManager.clearNotifications();
        conferenceChatNotificationManager.setEnableNotifications(false);
    }

    @Override
    public void onPause() {
        conferenceChatNotificationManager.setEnableNotifications(true);
        super.onPause();
    }

    /**
     * Every chat event, public or private, just rebuilds the adapter's list rather than applying
     * the single change.
     */
    @Override
    public void onPublicChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage message) {
        adapter.refreshMessageList();
    }

    @Override
    public void onPrivateChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage message,
                                          Participant chatParticipant) {
        adapter.refreshMessageList();
    }

    @Override
    public void onPublicChatMessageUpdated(ConferenceChatMessage message) {
        adapter.refreshMessageList();
    }

    @Override
    public void onPrivateChatMessageUpdated(ConferenceChatMessage message, Participant chatParticipant) {
        adapter.refreshMessageList();
    }

    @Override
    public void onPublicChatMessageDeleted(ConferenceChatMessage message) {
        adapter.refreshMessageList();
    }

    @Override
    public void onPrivateChatMessageDeleted(ConferenceChatMessage message, Participant chatParticipant) {
        adapter.refreshMessageList();
    }

    /**
     * Enabled and clickable change together; 0.4 alpha dims the button when it cannot send.
     */
    private void setSendMessageButtonEnabledStatus(boolean sendMessageButtonCanBeClicked) {
        sendMessageButton.setEnabled(sendMessageButtonCanBeClicked);
        sendMessageButton.setClickable(sendMessageButtonCanBeClicked);
        sendMessageButton.setAlpha(sendMessageButtonCanBeClicked ? 1.0F : 0.4F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConferenceChat conferenceChat = getConferenceChat();
        if (conferenceChat != null) {
            // Pairs with the registration in onViewCreated so a destroyed view gets no more chat
            // callbacks.
            conferenceChat.unregisterConferenceChatListener(this);
        }
        View view = getView();
        if(view != null){
            KeyboardUtil.closeKeyboard(view);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        networkStatusReceiver.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onNetworkChange(NetworkStatusListener.NetworkChangeType networkChangeType, NetworkStatusListener.DataNetworkType dataNetworkType) {
        if (userMessageTextView != null) {
            // Recomputes the state from text length and connectivity only.
            setSendMessageButtonEnabledStatus(userMessageTextView.getText().length() > 0 && networkStatusReceiver.isConnected());
        }
    }

    /**
     * The placeholder string is formatted with the partner's display name; it relies on
     * selectedParticipant being non-null for private chats.
     */
    private String getHintText() {
        return isPublicChat()
                ? ccEnterMessageToEveryone
                : String.format(ccEnterPrivateMessageToPlaceholder, selectedParticipant.getDisplayName());
    }

    private boolean isPublicChat() {
        return selectedParticipant == null;
    }

    @Override
    protected String getTitleText() {
        return isPublicChat() ? ccPublicChat : selectedParticipant.getDisplayName();
    }

    private Participant findParticipantForId(String participantId) {
        ConferenceChat conferenceChat = getConferenceChat();
        return conferenceChat.getParticipantById(participantId);
    }

    /**
     * With four participants this returns "(4)"; private chats, or a missing conference, get null.
     */
    @Override
    public String getParticipantCountText() {
        if (conference != null && isPublicChat()) {
            return String.format("(%d)", CallUtil.getNumberOfParticipants(conference));
        } else {
            return null;
        }
    }

    @Override
    public void onListDialogEvent(ListDialogEvent listDialogEvent) {
        super.onListDialogEvent(listDialogEvent);

        int listId = listDialogEvent.getId();
        ListOptionsItem listOptionsItem = listDialogEvent.getListOptionsItem();
        if (listId == ListDialogIdentifiers.MESSAGE_OPTIONS_DIALOG_ID) {
            // Message option items carry the ConferenceChatMessage itself as their value.
            final ConferenceChatMessage myMessageItem = (ConferenceChatMessage) listOptionsItem.getValue();
            ConferenceChat conferenceChat = getConferenceChat();

            // The chosen option is identified by comparing its display name with the localized
            // resource strings.
            if (listOptionsItem.getName().equals(getString(R.string.cc_try_resend))) {
                // Marked PENDING and refreshed at once, so the row shows pending before the resend
                // completes; onError sets ERROR.
                myMessageItem.setMessageState(ChatMessage.MessageStatus.PENDING);
                conferenceChat.resendConferenceChatMessage(myMessageItem, new SendMessageCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        adapter.refreshMessageList(true);
                    }

                    @Override
                    public void onError(ChatException chatException) {
                        logger.warn("Failed to send conference chat message. Error {}", chatException.getError());
                        myMessageItem.setMessageState(ChatMessage.MessageStatus.ERROR);
                        adapter.refreshMessageList();
                    }
                });
                adapter.refreshMessageList();
            } else if (listOptionsItem.getName().equals(getString(R.string.cc_delete_message))) {
                // Removes the message from the chat's own store and then rebuilds the list.
                conferenceChat.removeConferenceChatMessage(myMessageItem);
                adapter.refreshMessageList(true);
            }
        }
    }

    @Override
    protected boolean shouldFinishConferenceChatViewOnBackPressed() {
        ConferenceChat conferenceChat = getConferenceChat();
        return isPublicChat() && (conferenceChat != null && !conferenceChat.areMultipleChatsAvailable());
    }

    @Override
    public void onParticipantsListChanged(List<Participant> participants) {
        super.onParticipantsListChanged(participants);

        boolean sendMessageButtonEnabledStatus = !StringUtil.isBlank(userMessageTextView.getText().toString())
                && isParticipantAvailableForConversation(selectedParticipant);

        setSendMessageButtonEnabledStatus(sendMessageButtonEnabledStatus);
    }

    /**
     * The public chat, with a null partner, is always available; a private partner must match an
     * id in participantsList, and a null list counts as absent.
     */
    private boolean isParticipantAvailableForConversation(Participant selectedParticipant) {
        if (selectedParticipant == null) {
            return true;
        }
        if (participantsList != null) {
            for (Participant candidate : participantsList) {
                if (candidate.getParticipantId().equals(selectedParticipant.getParticipantId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void removeMessageCache() {
        // apply() writes the removal asynchronously.
        preferences.edit().remove(MESSAGE_TEXT).apply();
    }

    private void handleSendMessageClick() {
        // The text is captured before the field is cleared, since the send calls below use it.
        final String message = userMessageTextView.getText().toString();
        boolean isPublicChat = isPublicChat();

        // Clearing the field fires the watcher, which disables the button for the now blank text.
        userMessageTextView.setText("");

        if (preferences.contains(MESSAGE_TEXT)) {
            removeMessageCache();
        }

        ConferenceChat conferenceChat = getConferenceChat();
        // The local copy is flagged private for any non-public chat and carries the chosen
        // partner.
        final ConferenceChatMessage messageToSend = new ConferenceChatMessageImpl(message,
                new Date(), conferenceChat.getLocalUser(), !isPublicChat, selectedParticipant);
        conferenceChat.markMessageRead(messageToSend);

        // Posting defers the scroll until after the pending layout, and getItemCount is read when
        // the runnable runs.
        messageListRecyclerView.post(() -> messageListRecyclerView.scrollToPosition(adapter.getItemCount()-1));

        adapter.refreshMessageList();
        SendMessageCompletionHandler sendMessageCompletionHandler = new SendMessageCompletionHandler() {
            @Override
            public void onSuccess() {
                adapter.refreshMessageList(true);
            }

            @Override
            public void onError(ChatException chatException) {
                messageToSend.setMessageState(ChatMessage.MessageStatus.ERROR);
                adapter.refreshMessageList();
            }
        };
        // The typed text is sent, not messageToSend; the completion handler only changes
        // messageToSend's state on failure.
        if (isPublicChat) {
            conferenceChat.sendPublicChatMessage(message, sendMessageCompletionHandler);
        } else {
            conferenceChat.sendChatMessageToParticipant(selectedParticipant, message, sendMessageCompletionHandler);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (userMessageTextView != null) {
            String messageText = userMessageTextView.getText().toString();
            // Blank drafts are not saved at all; non-blank ones also go to preferences in two-pane
            // layouts so a new view can pick them up.
            if (!StringUtil.isBlank(messageText)) {
                if (twoPane) {
                    preferences.edit().putString(MESSAGE_TEXT, messageText).apply();
                }
                outState.putString(MESSAGE_TEXT, messageText);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-evaluated on each keystroke; blank text, lost connectivity or a departed partner disables
     * sending.
     */
    private final TextWatcher userInputTextWatcher = new BaseTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enable sending only for non-blank text while connected and the chat partner is still present.
            setSendMessageButtonEnabledStatus(!StringUtil.isBlank(s.toString()) && networkStatusReceiver.isConnected() && isParticipantAvailableForConversation(selectedParticipant));
        }
    };
}

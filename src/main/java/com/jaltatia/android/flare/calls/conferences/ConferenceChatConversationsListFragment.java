/*
 * Fragment listing the conference chats of the current call, built on
 * AbstractConferenceChatListFragment. onCreate resolves the conference, collaboration and
 * ConferenceChat from the inherited call. onViewCreated then wires a
 * ConferenceChatConversationsListAdapter into the inherited recycler view, registers the fragment
 * as chat listener and hides the send bar; onDestroyView unregisters it. Each chat or participant
 * event rebuilds the whole list through the adapter, and tapping a row hands the chosen chat to
 * switchToChatForParticipant.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatListItem;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.conference.Participant;

import java.util.List;

import javax.inject.Inject;

/**
 * This Fragment displays the conference chat conversations list. It contains all of the public conference chat list item and partial lists for each private
 * conference chat. Item in that view contains avatar image, title and preview text.
 */
public class ConferenceChatConversationsListFragment extends AbstractConferenceChatListFragment
    implements ConferenceChatConversationViewHolder.ConferenceChatConversationClickListener {

    /**
     * Both stay null when the call is missing, and the adapter is created only when a chat was
     * found.
     */
    private ConferenceChat conferenceChat;
    private ConferenceChatConversationsListAdapter adapter;

    /**
     * Set by the members injector and passed to the adapter for formatting message times.
     */
    @Inject
    protected CallLogFormatter callLogFormatter;

    /**
     * Creates new instance of ConferenceChatConversationsListFragment
     *
     * @param callId Call identifier.
     */
    public static ConferenceChatConversationsListFragment newInstance(int callId, int numberOfChatBubbles) {
        ConferenceChatConversationsListFragment fragment = new ConferenceChatConversationsListFragment();

        // createBundle packs the call id and the chat bubble count into the fragment arguments.
        Bundle args = createBundle(callId, numberOfChatBubbles);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a call nothing is resolved, so conferenceChat stays null and onViewCreated then
        // skips the list setup.
        if (call == null) {
            return;
        }
        conference = call.getConference();
        collaboration = collaborationManager.getCollaborationForCall(call);
        conferenceChat = getConferenceChat();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (conferenceChat != null) {
            adapter = new ConferenceChatConversationsListAdapter(getContext(), conferenceChat, callLogFormatter, this);
            messageListRecyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // Rows fill from the top rather than stacking from the end.
            linearLayoutManager.setStackFromEnd(false);
            messageListRecyclerView.setLayoutManager(linearLayoutManager);
            messageListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.notifyDataSetChanged();

            // Registered only after the adapter exists, because every listener callback below
            // calls adapter.refreshItemsList. With no chat nothing is registered, so the null
            // adapter is never reached.
            conferenceChat.registerConferenceChatListener(this);
        }

        // The send bar is hidden in every case, since this screen only lists chats.
        messageSendBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (conferenceChat != null) {
            // Mirrors the registration in onViewCreated so the fragment is no longer kept as a
            // listener after its view is destroyed.
            conferenceChat.unregisterConferenceChatListener(this);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.cc_meeting_chats);
    }

    @Override
    protected String getParticipantCountText() {
        return "";
    }

    @Override
    protected boolean shouldFinishConferenceChatViewOnBackPressed() {
        // Returns true so the base class treats a back press here as finishing the conference chat
        // view.
        return true;
    }

    @Override
    public void onPublicChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage message) {
        // Every event, public or private, added, updated or deleted, as well as participant list
        // changes, triggers the same full refresh.
        adapter.refreshItemsList();
    }

    @Override
    public void onPrivateChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage message, Participant participant) {
        adapter.refreshItemsList();
    }

    @Override
    public void onPrivateChatMessageUpdated(ConferenceChatMessage message, Participant participant) {
        adapter.refreshItemsList();
    }

    @Override
    public void onPrivateChatMessageDeleted(ConferenceChatMessage message, Participant participant) {
        adapter.refreshItemsList();
    }

    @Override
    public void onPublicChatMessageUpdated(ConferenceChatMessage message) {
        adapter.refreshItemsList();
    }

    @Override
    public void onParticipantsListChanged(List<Participant> participants) {
        adapter.refreshItemsList();
    }

    @Override
    public void onItemClicked(ConferenceChatListItem conversationItem) {
        // The public flag and the participant are forwarded as they are; for the public chat, the
        // participant value is whatever the item holds.
        switchToChatForParticipant(conversationItem.isPublicChat(), conversationItem.getParticipant());
    }
}

/*
 * Base for conference chat list screens. It resolves the call's conference, chat and
 * collaboration, keeps the participant count label and the private-chat picker in step with the
 * conference, and opens a ConferenceChatMessageListFragment for a chosen chat. Participant data
 * flows two ways: participantsChangeListener forwards each conference delta to the ConferenceChat,
 * and the ConferenceChatListener callback onParticipantsListChanged stores the full list in
 * participantsList, which the picker is built from. The conference listener and the EventBus
 * registration are added in onResume and removed in onPause, so picker selections are only handled
 * while the fragment is resumed. Subclasses supply the title, the count text and the back-press
 * decision.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatListener;
import com.jaltatia.android.flare.voip.session.ConferenceChatMessage;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractConferenceChatListFragment extends AbstractConferenceSubFragment implements ConferenceChatListener {
    /**
     * Fragment-manager tag under which the picker dialog is shown.
     */
    private static final String CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG_TAG = "CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG";
    /**
     * Argument key for the container id; createBundle writes it and onCreate reads it with
     * R.id.container as the default.
     */
    private static final String KEY_CONTAINER_ID = "KEY_CONTAINER_ID";

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    protected CollaborationManager collaborationManager;
    /**
     * Looked up for the call in onCreate; stays null when onCreate returns early because call is
     * null.
     */
    protected Collaboration collaboration;

    @Inject
    protected ConferenceChatNotificationManager conferenceChatNotificationManager;

    @BindView(R.id.message_list)
    protected RecyclerView messageListRecyclerView;
    @BindView(R.id.messaging_message_send_button)
    protected ImageButton sendMessageButton;
    @BindView(R.id.message_input_area)
    protected TextView userMessageTextView;
    @BindView(R.id.txt_conference_chat_label)
    protected TextView conferenceTitleTextView;
    @BindView(R.id.txt_conference_chat_participants_count)
    protected TextView conferenceParticipantCount;
    @BindView(R.id.iv_private_chat)
    protected ImageView ivPrivateChat;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.message_send_bar)
    protected View messageSendBar;

    /**
     * Full participant list, local user included; it is set from the chat in onCreate and replaced
     * wholesale by onParticipantsListChanged, and the local user is only filtered out when picker
     * items are built.
     */
    protected List<Participant> participantsList;
    private ConferenceChat conferenceChat;
    private Unbinder unbinder;
    /**
     * Kept so onParticipantsListChanged can refresh the picker's items while it is shown.
     */
    private ListDialog pickCallListDialog;
    /**
     * Container that switchToChatForParticipant replaces with the message list fragment.
     */
    private int containerId;

    /**
     * Nothing to set up here; the parent calls this from onCreate only when a call was found.
     */
    @Override
    protected void initializeAdapters(){}

    /**
     * Separate from the parent's conferenceListener, which only calls updateConferenceHeader
     * (empty here). This one refreshes the count label and passes the change to the chat.
     */
    private final ConferenceListener participantsChangeListener = new BaseConferenceListener() {
        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> activeParticipantList) {
            conferenceParticipantCount.setText(getParticipantCountText());
            updateParticipantsList(changeType, activeParticipantList);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent leaves call null when no session matches the id. Without this early return,
        // the lines below would dereference a null call.
        if(call == null){
            return;
        }
        conference = call.getConference();
        collaboration = collaborationManager.getCollaborationForCall(call);

        // Falls back to R.id.container when the arguments lack the key.
        containerId = getArguments().getInt(KEY_CONTAINER_ID, R.id.container);

        if (getConferenceChat() != null) {
            participantsList = getConferenceChat().getParticipants();
        }
        // Asks the chat to refresh its participants; does nothing when no chat is found.
        requestParticipantsUpdate();
    }

    /**
     * Left empty, so header callbacks from the parent's conference listener change nothing here;
     * the count label is kept current by participantsChangeListener and onParticipantsListChanged
     * instead.
     */
    @Override
    protected void updateConferenceHeader(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.conference_chat_message_list, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPrivateChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                requestParticipantsUpdate(); //sending request for updated participants list
                openPrivateChatPickerDialog();

            }
        });
    }

    /**
     * Open dialog for choosing a participant to start a private chat with
     */
    private void openPrivateChatPickerDialog() {
        // Built from the current participantsList; the updated list requested just before arrives
        // through onParticipantsListChanged, which refreshes the open dialog.
        ArrayList<ListOptionsItem> list = buildPickerParticipantsList();
        // The dialog id is what onListDialogEvent matches to recognise a selection from this
        // picker.
        pickCallListDialog = ListDialog.newInstance(ListDialogIdentifiers.CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG_ID, getActivity().getString(R.string.cc_new_private_chat), list, "");
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG_TAG, pickCallListDialog);
    }

    /**
     * Builds the arguments this fragment needs: "CALL_ID", which the parent's onCreate reads, and
     * the container id. For example, createBundle(7, R.id.container) gives a bundle holding the
     * two ints 7 and R.id.container.
     */
    public static Bundle createBundle(int callId, int containerId) {
        Bundle bundle = new Bundle(2);
        bundle.putInt(KEY_CONTAINER_ID, containerId);
        bundle.putInt("CALL_ID", callId);
        return bundle;
    }

    /**
     * The chat is looked up lazily and cached once it is non-null. A null call gives null, a null
     * session makes this throw, and a null chat is retried on every call.
     */
    protected ConferenceChat getConferenceChat() {
        if (conferenceChat == null && call != null) {
            int callId = this.call.getCallId();
            VoipSession voipSession = sessionProvider.getVoipSessionByID(callId);
            conferenceChat = voipSession.getConferenceChat();
        }
        return conferenceChat;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listen for conference participant updates:
        if (conference != null) {
            // Added on each resume and removed on each pause, so the listener is never registered
            // twice.
            conference.addListener(participantsChangeListener);
        }

        conferenceParticipantCount.setText(getParticipantCountText());
        ConferenceChat conferenceChat = getConferenceChat();
        if (Objects.nonNull(conferenceChat)) {
            // Requests a refresh on every resume, so changes missed while paused reach the count
            // label.
            conferenceChat.updateParticipantsList();
        }

        conferenceParticipantCount.setText(getParticipantCountText());
        conferenceTitleTextView.setText(getTitleText());

        EventBus.getDefault().post(new ConferenceChatConversationsListEvent());

        // EventBus refuses a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        if (conference != null) {
            conference.removeListener(participantsChangeListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public boolean shouldFinishConferenceViewOnBackPressed() {
        // Delegates the decision to the subclass.
        return shouldFinishConferenceChatViewOnBackPressed();
    }

    protected abstract boolean shouldFinishConferenceChatViewOnBackPressed();

    private void requestParticipantsUpdate() {
        ConferenceChat conferenceChat = getConferenceChat();

        if (Objects.nonNull(conferenceChat))
            conferenceChat.updateParticipantsList();
    }

    /**
     * Passes the delta on unchanged; the chat's recomputed list comes back through
     * onParticipantsListChanged.
     */
    private void updateParticipantsList(DataCollectionChangeType changeType, List<ActiveParticipant> activeParticipantList) {
        ConferenceChat conferenceChat = getConferenceChat();
        if (Objects.nonNull(conferenceChat)) {
            conferenceChat.updateParticipantsList(changeType, activeParticipantList);
        }
    }

    @Override
    public void onParticipantsListChanged(List<Participant> participantsList) {
        // Replaces the list rather than merging; the picker is refreshed only while the dialog is
        // added, so a dismissed dialog is left alone.
        this.participantsList = participantsList;
        conferenceParticipantCount.setText(getParticipantCountText());
        if (Objects.nonNull(pickCallListDialog) && pickCallListDialog.isAdded()) {
            pickCallListDialog.refresh(buildPickerParticipantsList());
        }
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.CONFERENCE_CHAT;
    }

    /**
     * The message callbacks below are no-ops: this list reacts only to participant changes.
     */
    @Override
    public void onPublicChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage) {

    }

    @Override
    public void onPublicChatMessageUpdated(ConferenceChatMessage chatMessage) {

    }

    @Override
    public void onPublicChatMessageDeleted(ConferenceChatMessage chatMessage) {

    }

    @Override
    public void onPrivateChatMessageAdded(ConferenceChat conferenceChat, ConferenceChatMessage chatMessage, Participant participant) {

    }

    @Override
    public void onPrivateChatMessageUpdated(ConferenceChatMessage chatMessage, Participant participant) {

    }

    /**
     * Makes one item per remote participant, labelled with the display name and carrying the
     * Participant as its value. For example, [local user, Ann, Bob] gives the two items Ann and
     * Bob; capacity is sized to the full list.
     */
    private ArrayList<ListOptionsItem> buildPickerParticipantsList(){
        ArrayList<ListOptionsItem> list = new ArrayList<>(participantsList.size());
        ListOptionsItem newListOptionsItem;
        for (Participant participant : participantsList) {
            if (!participant.isLocalUser()) {
                newListOptionsItem = new ListOptionsItem(participant.getDisplayName(), participant);
                list.add(newListOptionsItem);
            }
        }
        return list;
    }

    /**
     * Runs on the main thread and is only received between onResume and onPause, while this
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        int id = event.getId();
        ListOptionsItem listOptionsItem = event.getListOptionsItem();
        switch (id) {
            case ListDialogIdentifiers.CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG_ID :
                // Picker items carry Participant values, so the cast matches what
                // buildPickerParticipantsList stored; false selects a private chat.
                switchToChatForParticipant(false, (Participant)listOptionsItem.getValue());
                break;
        }
    }

    /**
     * A public chat is opened with the call and container ids only; a private chat also needs the
     * participant id, so participant must be non-null then. For a public chat a null participant
     * records a null id.
     */
    protected void switchToChatForParticipant(boolean isPublic, Participant participant) {
        ConferenceChatMessageListFragment conferenceChatMessageListFragment;
        if (isPublic) {
            conferenceChatMessageListFragment = ConferenceChatMessageListFragment.newInstance(call.getCallId(), containerId);
        } else {
            conferenceChatMessageListFragment = ConferenceChatMessageListFragment.newInstance(call.getCallId(), participant.getParticipantId(), containerId);
        }
        // Records where the user navigated before the fragment transaction is built.
        ConferenceChatUtils.saveLastNavigationToConferenceChat(getConferenceChat(), isPublic ? ConferenceChatNavigationType.PUBLIC : ConferenceChatNavigationType.PRIVATE, participant != null ? participant.getParticipantId() : null);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean dualpane = getResources().getBoolean(R.bool.twoPaneOnActiveCall);
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.conf_page_container);
        // In single-pane mode, or when conf_page_container holds no fragment, the replacement goes
        // on the back stack so Back returns to this list; in dual-pane mode with a fragment there,
        // the replace is not on the back stack, so Back does not undo it.
        if ((!dualpane) || (currentFragment == null)) {
            fragmentTransaction.replace(containerId, conferenceChatMessageListFragment);
            fragmentTransaction.addToBackStack(conferenceChatMessageListFragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.replace(containerId, conferenceChatMessageListFragment);
        }
        // Plain commit throws if the activity's state has already been saved.
        fragmentTransaction.commit();
    }

    protected abstract String getParticipantCountText();
    protected abstract String getTitleText();

    /**
     * Field-less event posted on each resume.
     */
    public static class ConferenceChatConversationsListEvent{}
}

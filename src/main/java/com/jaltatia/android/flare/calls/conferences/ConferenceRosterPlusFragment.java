package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.voip.session.ConferenceChatNavigationType;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;

/**
 * The conference panel beside the call on a two-pane screen: a toolbar to pick the roster or the
 * chat, and the picked one below it. The hide button of the toolbar asks the host to close the
 * panel.
 */
public class ConferenceRosterPlusFragment extends DaggerFragment
        implements ConferenceRosterPlusToolbarController.RosterPlusControllerInteractionListener {

    /**
     * The host of the panel.
     */
    public interface RosterPlusFragmentInteractionListener {

        void onRosterPlusFragmentHide();
    }

    private static final String CALL_ID = "CALL_ID";
    private static final String PARTICIPANT_ID = "CONFERENCE_CHAT_FOR_PARTICIPANT_ID";
    private static final String NAVIGATION_TYPE = "SWITCH_TO_CONFERENCE_CHAT";

    private final Logger log = LoggerFactory.getLogger(ConferenceRosterPlusFragment.class);

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected CollaborationManager collaborationManager;

    private int callId;
    private RosterPlusFragmentInteractionListener hostListener;
    private ConferenceRosterPlusToolbarController toolbarController;
    private ConferenceChatFragmentHandler conferenceChatFragmentHandler;

    private final ConferenceChatFragmentHandler.ConferenceChatFragmentHost conferenceChatFragmentHost =
            new ConferenceChatFragmentHandler.ConferenceChatFragmentHost() {
                @Override
                public ConferenceChat getConferenceChat() {
                    VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
                    return voipSession == null ? null : voipSession.getConferenceChat();
                }

                /**
                 * The chat to open comes from the arguments the first time only, so a later pick of
                 * the chat button goes back to the last chat shown.
                 */
                @Override
                public Bundle getBundle() {
                    Bundle arguments = getArguments();
                    Bundle bundle = new Bundle(2);
                    if (arguments != null && arguments.containsKey(NAVIGATION_TYPE)) {
                        bundle.putSerializable(NAVIGATION_TYPE, arguments.getSerializable(NAVIGATION_TYPE));
                        bundle.putString(PARTICIPANT_ID, arguments.getString(PARTICIPANT_ID));
                        arguments.remove(NAVIGATION_TYPE);
                        arguments.remove(PARTICIPANT_ID);
                    }
                    return bundle;
                }

                @Override
                public int getCallId() {
                    return callId;
                }
            };

    /**
     * @param participantId  the participant whose private chat to open, or null
     * @param navigationType the chat screen to open, or null for the panel mode kept on the session
     */
    public static ConferenceRosterPlusFragment newInstance(int callId, String participantId,
                                                          ConferenceChatNavigationType navigationType) {
        Bundle arguments = CallUtil.createConferenceChatPanelBundle(participantId, navigationType);
        arguments.putInt(CALL_ID, callId);
        ConferenceRosterPlusFragment fragment = new ConferenceRosterPlusFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RosterPlusFragmentInteractionListener) {
            hostListener = (RosterPlusFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        hostListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_roster_plus_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callId = requireArguments().getInt(CALL_ID, CallUtil.NO_CALL_ID);
        conferenceChatFragmentHandler = new ConferenceChatFragmentHandler(getChildFragmentManager(),
                R.id.conference_roster_container, conferenceChatFragmentHost);

        View toolbar = view.findViewById(R.id.conference_roster_plus_toolbar);
        view.findViewById(R.id.hide).setOnClickListener(v -> hide());
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        toolbarController = new ConferenceRosterPlusToolbarController(this, voipSession, collaborationManager, toolbar, true);

        // After recreation the child fragment manager restores the panel shown.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            boolean openChat = arguments != null && arguments.containsKey(NAVIGATION_TYPE)
                    || voipSession != null && voipSession.getConferencePanelMode() == ConferencePanelMode.CHAT_PANEL;
            toolbarController.onPanelModeSelected(openChat ? ConferencePanelMode.CHAT_PANEL : ConferencePanelMode.ROSTER_PANEL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarController.requestUpdate();
    }

    @Override
    public void onDestroyView() {
        toolbarController.onDestroy();
        toolbarController = null;
        super.onDestroyView();
    }

    @Override
    public void onConferenceRosterSelected() {
        log.debug("Roster selected for call {}", callId);
        Fragment current = getChildFragmentManager().findFragmentById(R.id.conference_roster_container);
        if (!(current instanceof ConferenceRosterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.conference_roster_container, ConferenceRosterFragment.newInstance(callId));
            transaction.commit();
        }
    }

    @Override
    public void onConferenceChatSelected() {
        log.debug("Chat selected for call {}", callId);
        conferenceChatFragmentHandler.onConferenceChatSelected();
    }

    /**
     * Back inside the panel: from a chat it returns to the list of chats or to the roster; from the
     * roster, or a chat screen that allows it, the panel itself should close.
     *
     * @return true when the host should hide the panel
     */
    public boolean handleBackPressed() {
        if (conferenceChatFragmentHandler.canFinishConferenceView()) {
            return true;
        }
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession != null && voipSession.getConferencePanelMode() == ConferencePanelMode.CHAT_PANEL) {
            conferenceChatFragmentHandler.switchToConferenceChatConversationsList();
        } else {
            onConferenceRosterSelected();
        }
        return false;
    }

    private void hide() {
        if (hostListener != null) {
            hostListener.onRosterPlusFragmentHide();
        }
    }
}

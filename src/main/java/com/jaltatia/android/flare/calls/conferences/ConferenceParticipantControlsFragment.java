package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Fragment that contain controls list for the conference associated with displayed call.
 */
public class ConferenceParticipantControlsFragment extends AbstractConferenceSubFragment {
    private final Logger log = LoggerFactory.getLogger(ConferenceParticipantControlsFragment.class);
    /**
     * Call id used when no call is available
     */
    private static final int INVALID_CALL_ID = -1;
    private ConferenceParticipantControlsAdapter participantControlsAdapter;
    private TextView meetingLabel;
    private ConferenceStatusFragment conferenceStatusFragment;

    public static ConferenceParticipantControlsFragment newInstance(int callId) {
        final ConferenceParticipantControlsFragment fragment = new ConferenceParticipantControlsFragment();
        // Supply call id input as an argument.
        Bundle bundle = new Bundle();
        bundle.putInt("CALL_ID", callId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_participant_controls_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set the conference label based on if the call has a conference.
        meetingLabel = (TextView) view.findViewById(R.id.ctrls_fragment_conference_label);
        // Without a conference the label keeps its layout text and dial-in information stays
        // disabled.
        final boolean hasConference = conference != null;
        if (hasConference) {
            meetingLabel.setText(conferenceLabel);
        }
        // Set up status subfragment, but wait to show it until its setup button is clicked
        setupConferenceStatusFragment();
        View meetingStatus = view.findViewById(R.id.ctrls_fragment_meeting_status);
        meetingStatus.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                 // Temporarily replace Participant Controls fragment, add transaction to back stack, then commit
                                     transaction.replace(R.id.container, conferenceStatusFragment);

                                     transaction.addToBackStack(conferenceStatusFragment.getClass().getSimpleName());
                                     transaction.commit();
                                }
                            }
        );
        // "Meeting Details" button has no action
        View meetingDetails = view.findViewById(R.id.ctrls_fragment_meeting_details);
        meetingDetails.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                            }
                                        }
        );
        // "Meeting Minutes" button has no action
        View meetingMinutes = view.findViewById(R.id.ctrls_fragment_meeting_minutes);
        meetingMinutes.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                      }
                                  }
        );
        // "Meeting Resources" button has no action
        View meetingResources = view.findViewById(R.id.ctrls_fragment_meeting_resources);
        meetingResources.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                    }
                                }
        );

        View dailInInformation = view.findViewById(R.id.ctrls_fragment_dial_in_information);
        // The short-circuit keeps getRetrieveDialInInformationCapability from being called on a
        // null conference.
        dailInInformation.setEnabled(hasConference && conference.getRetrieveDialInInformationCapability().isAllowed());
        dailInInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.debug("Dial-In Information selected");
                // swap main container fragment with the Dial-in Information fragment
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ConferenceDialInInformationFragment infoFragment = ConferenceDialInInformationFragment.newInstance(call.getCallId());

                // Temporarily replace Participant Controls fragment, add transaction to back stack, then commit
                transaction.replace(R.id.container, infoFragment);
                transaction.addToBackStack(infoFragment.getClass().getSimpleName());
                transaction.commit();

            }
        });

        final ListView controlsContainer = (ListView) view.findViewById(R.id.ctrls_fragment_participant_controls);

        // The adapter is created in initializeAdapters, which must run before onViewCreated or the
        // list gets a null adapter.
        controlsContainer.setAdapter(participantControlsAdapter);
        controlsContainer.setVisibility(View.VISIBLE);

        // The list height is fixed to its rows, presumably so it can sit inside a scrolling
        // container; the count is always three.
        ViewUtil.setListViewHeight(controlsContainer);
    }

    @Override
    protected void initializeAdapters() {
        participantControlsAdapter = new ConferenceParticipantControlsAdapter(this, getActivity(), call, sessionProvider);
    }

    @Override
    public void onDestroy() {
        // This method will take care of removing listeners from the conference object
        if (participantControlsAdapter != null) {
            participantControlsAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.PARTICIPANT_CTRLS_FRAGMENT;
    }

    // Sets up status subfragment, but waits to show it until the state button is clicked
    private void setupConferenceStatusFragment() {
        final int callId = (call == null) ? INVALID_CALL_ID : call.getCallId();
        conferenceStatusFragment = ConferenceStatusFragment.newInstance(callId);
    }

    void showModeratorControlsFragment(Conference conference ) {

        // Removes this fragment before the moderator controls replace the container content.
        removeFragment();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        final ConferenceModeratorControlsFragment moderatorControlsFragment =
                ConferenceModeratorControlsFragment.newInstance(sessionProvider.getVoipSessionByConference(conference)
                        .getCall().getCallId());
        transaction.replace(R.id.container,  moderatorControlsFragment );
        transaction.addToBackStack(moderatorControlsFragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    protected void updateConferenceHeader() {
        // Update the call ID (this fragment may had been started with an invalid call ID).
        int callId = (call == null) ? INVALID_CALL_ID : call.getCallId();
        setConferenceFromArgs(callId);
        meetingLabel.setText(conferenceLabel);
    }
}

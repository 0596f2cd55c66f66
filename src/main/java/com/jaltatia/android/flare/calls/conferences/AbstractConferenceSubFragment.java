/*
 * Base for fragments shown during a conference call. onCreate takes the call id from saved state
 * or arguments, resolves the call, conference and display label from the VoIP session, and
 * registers listeners for call end and participant changes. The fragment removes itself when
 * resumed without a conference, pops the back stack when the call ends while it is in the
 * foreground, and saves the call id for restoration. Listeners are registered in onCreate and
 * removed in onDestroy, both only when call is non-null; subclasses provide adapter setup and
 * header updates.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractConferenceSubFragment extends DaggerFragment implements ConferenceControlsFragment {
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected VoipSessionProvider sessionProvider;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected CallFeatureService callFeatureService;

    /**
     * Stays null when no session matches the call id.
     */
    protected Call call;
    /**
     * Set only when the call has a conference.
     */
    protected String conferenceLabel;
    protected Conference conference;

    /**
     * True between onResume and onPause; handleOnCallEnded acts only while it is true.
     */
    private boolean inForeground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int callId = CallUtil.NO_CALL_ID;
        // Saved state wins over arguments on restoration; for example, a saved "CALL_ID" of 9 is
        // used even if the arguments hold a different id.
        if(savedInstanceState == null){
            if(getArguments() != null){
                // getInt without a default returns 0 for a missing key, not NO_CALL_ID.
                callId = getArguments().getInt("CALL_ID");
            }
        }else{
            callId = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
        }

        // The session lookup needs arguments to exist; a restored fragment without arguments keeps
        // call null even when a saved id was read.
        if (getArguments() != null) {
            setConferenceFromArgs(callId);
        }
        // Listeners and adapters are set up only when a call was resolved, which is what
        // onDestroy's null check relies on.
        if (call != null) {
            registerListeners();
            initializeAdapters();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only layouts that contain this button get the pop-back-stack handler.
        Button backBtn = view.findViewById(R.id.button_conference_controls_done);
        if(backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStack();
                }
            });
        }
    }

    protected abstract void initializeAdapters();

    protected abstract void updateConferenceHeader();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // call is null, for example, when no session matched the id in onCreate.
        if (call != null) {
            // onCreate reads this key back when the fragment is restored.
            outState.putInt("CALL_ID", call.getCallId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
        // Checked on every resume; commitAllowingStateLoss lets the removal go through even after
        // state has been saved.
        if (conference == null) {
            // If there is no conference to show, then remove this fragment.
            getFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (call != null) {
            unregisterListeners();
        }
        super.onDestroy();
    }

    protected void setConferenceFromArgs(int callId) {
        VoipSession session = sessionProvider.getVoipSessionByID(callId);
        if (session != null) {
            call = session.getCall();
            conference = call.getConference();
            if (conference != null) {
                // Computed only for a valid conference, from the session's contact.
                conferenceLabel = ContactsUtil.displayLabelForContact(getResources(), session, contactFormatter, session.getContact());
            } else {
                // invalid conference:
                log.error("setConferenceFromArgs invalid conference for call: error: {}", callId);
            }
        } else {
            // invalid voip session:
            log.error("setConferenceFromArgs invalid voipsession: error: {}", callId);
        }
    }

    protected void handleOnCallEnded(){
        // When the call ends in the background nothing is removed, and the fragment remains on the
        // back stack.
        if (inForeground) {
            removeFragment();
        }
    }

    protected void removeFragment(){
        FragmentManager fm = getFragmentManager();
        // Pops only when there is a back stack entry; otherwise the fragment stays in place.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    private final Logger log = LoggerFactory.getLogger(AbstractConferenceSubFragment.class);

    /**
     * Requires a non-null call; the conference listener is added only when a conference exists.
     */
    protected void registerListeners() {
        // Listen for call ending:
        call.addListener(callListener);
        if (conference != null) {
            // Listen for conference participant updates:
            conference.addListener(conferenceListener);
        }
    }

    protected void unregisterListeners() {
        call.removeListener(callListener);

        if (conference != null) {
            conference.removeListener(conferenceListener);
        }
    }

    /**
     * @return true when the host activity of this fragment should be finished when system back
     * button is pressed.
     */
    public boolean shouldFinishConferenceViewOnBackPressed() {
        return false;
    }

    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // Call end is reduced to the foreground check in handleOnCallEnded.
            handleOnCallEnded();
        }
    };

    private final ExtendedConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> participantList) {
            // Participant changes only trigger the subclass's header update.
            updateConferenceHeader();
        }
    };
}

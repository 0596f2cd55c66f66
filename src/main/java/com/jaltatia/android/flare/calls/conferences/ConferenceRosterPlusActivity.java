/*
 * Hosts a conference's roster and chat panels in R.id.container for one call, whose id comes from
 * the launching intent or from saved state. onCreate closes the activity when no call id or active
 * session is found. It otherwise attaches a call listener that closes the activity when the call
 * ends or fails, and builds the toolbar controller. The toolbar controller reports panel choices
 * back through the listener methods: the roster is shown by replacing the container fragment,
 * while chat is delegated to ConferenceChatFragmentHandler. The handler reads its bundle, chat and
 * call id from this activity through conferenceChatFragmentHost. EventBus delivery is active only
 * between onResume and onPause, and it is used to refresh the toolbar and to close on participant
 * selection.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.timer.SelectParticipantEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerFactory;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerUtilities;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChat;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The {@code ConferenceRosterPlusActivity} encompasses the {@code ConferenceRosterFragment} which displays
 * call participants.  It also provides access to the conference's chat.
 *
 * This class coordinates the behavior between the roster and chat fragments based upon user input via the
 * toolbar controller.
 *
 */
public class ConferenceRosterPlusActivity extends CallBannerActivity
        implements ConferenceRosterPlusToolbarController.RosterPlusControllerInteractionListener {

    private final Logger log = LoggerFactory.getLogger(ConferenceRosterPlusActivity.class);

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    @Inject
    protected NavigationDrawerFactory navigationDrawerFactory;

    @Inject
    protected CollaborationManager collaborationManager;

    /**
     * Created in onCreate and used afterwards by chat selection and by back handling.
     */
    private ConferenceChatFragmentHandler conferenceChatFragmentHandler;

    /**
     * Holds CallUtil.NO_CALL_ID when no id was supplied; saved under "CALL_ID" so a recreated
     * activity keeps the same call.
     */
    private int callID;

    private ConferenceRosterPlusToolbarController conferenceRosterPlusToolbarController;

    /**
     * Both callbacks remove this listener before finishing, so the call stops holding a reference
     * to a closing activity.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEnded(Call call, CallEndReason error) {
            call.removeListener(callListener);
            finish();
        }

        @Override
        public void onCallFailed(Call call, CallException error) {
            call.removeListener(callListener);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_roster_plus);

        if (savedInstanceState == null) {
            // On first launch the id comes from the intent; after recreation it comes from the
            // value onSaveInstanceState stored.
            callID = getIntent().getIntExtra("CALL_ID", CallUtil.NO_CALL_ID);
        } else {
            callID = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
        }

        if (callID == CallUtil.NO_CALL_ID) {
            log.debug("Unable to determine call ID");
            // finish() only schedules closing, so the rest of onCreate still runs and still
            // creates the toolbar controller that onDestroy calls without a null check.
            finish();
        }

        // The session must be active as well as present; only then is the call listener attached.
        VoipSession session = voipSessionProvider.getVoipSessionByID(callID);
        if (session == null || !session.isActive()) {
            log.debug("Unable to locate session for call ID {}", callID);
            finish();
        } else {
            addCallListener();
        }

        // Must run before onPanelModeSelected below, because it creates
        // conferenceRosterPlusToolbarController; session may be null here.
        setupToolbar(session);

        // conferenceChatFragmentHost is a field initializer, so it already exists when this
        // constructor receives it.
        conferenceChatFragmentHandler = new ConferenceChatFragmentHandler(
                getSupportFragmentManager(), R.id.container, conferenceChatFragmentHost);

        // After recreation the FragmentManager restores the fragment in the container, so the
        // initial panel is set only on a fresh launch.
        if (savedInstanceState == null) {
            // If we're launching this activity, we must initialize the toolbar and the corresponding fragment.
            conferenceRosterPlusToolbarController.onPanelModeSelected(getCurrentPanelMode());
        }
    }

    private ConferencePanelMode getCurrentPanelMode() {
        VoipSession session = voipSessionProvider.getVoipSessionByID(callID);
        // Falls back to the roster panel when the session is gone, so back handling and first
        // launch still have a mode.
        return session == null ? ConferencePanelMode.ROSTER_PANEL : session.getConferencePanelMode();
    }

    private Bundle createBundleForFragmentHandling() {
        // Sized for the two extras that may be copied; when the intent has neither, an empty
        // bundle is returned.
        Bundle bundle = new Bundle(2);
        Intent intent = getIntent();

        // Unlike the participant id below, this extra stays on the intent, so every later call
        // copies it again.
        if (intent.hasExtra("SWITCH_TO_CONFERENCE_CHAT")) {
            bundle.putSerializable("SWITCH_TO_CONFERENCE_CHAT", intent.getSerializableExtra("SWITCH_TO_CONFERENCE_CHAT"));
        }

        if (intent.hasExtra("CONFERENCE_CHAT_FOR_PARTICIPANT_ID")) {
            // open the conversation with this particular participant
            bundle.putString("CONFERENCE_CHAT_FOR_PARTICIPANT_ID", intent.getStringExtra("CONFERENCE_CHAT_FOR_PARTICIPANT_ID"));

            // Remove the extra so that the same conversation is not opened again when the activity is recreated
            // with its original intent.
            intent.removeExtra("CONFERENCE_CHAT_FOR_PARTICIPANT_ID");
        }

        return bundle;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the saved state includes the id when the framework persists it.
        outState.putInt("CALL_ID", callID);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallListener();
        // Unguarded because onCreate always creates the controller through setupToolbar.
        conferenceRosterPlusToolbarController.onDestroy();
    }

    @Override
    protected void onResume() {
        log.lifecycle("onResume()");
        super.onResume();

        if( conferenceRosterPlusToolbarController != null ) {
            conferenceRosterPlusToolbarController.requestUpdate();
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        log.lifecycle("onPause()");
        // Unregistering here means events posted while the activity is paused are not delivered to
        // it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @SuppressWarnings("unused") // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceChatConversationsListEvent(AbstractConferenceChatListFragment.ConferenceChatConversationsListEvent event) {
        // The controller is asked to refresh on each conversation-list change so the toolbar
        // reflects the current chat state.
        if( conferenceRosterPlusToolbarController != null ) {
            conferenceRosterPlusToolbarController.requestUpdate();
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.activity_conference_roster_plus_container;
    }

    private void setupToolbar(final VoipSession session) {
        final Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar( toolbar );

        ActionBar ab = getSupportActionBar();
        // The action bar can be absent, so its display options are set only when one exists.
        if( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        final DrawerLayout drawer = NavigationDrawerUtilities.getActivityDrawerLayout(this);
        navigationDrawerFactory.createNavigationDrawer().init(this, drawer, toolbar, false);

        final View v = toolbar.findViewById(R.id.hide);
        // The hide control is optional in the toolbar layout; when it is present, tapping it
        // closes the activity.
        if (v != null) {
            v.setOnClickListener((View view) -> finish());
        }

        // Creates the controller only once, and it is built with whatever session was found, null
        // included.
        if( conferenceRosterPlusToolbarController == null ) {
            conferenceRosterPlusToolbarController = new ConferenceRosterPlusToolbarController(this, session, collaborationManager, toolbar, true);
        }
    }

    private void addCallListener() {
        Call call = voipSessionProvider.getCallByID(callID);
        // No listener is attached when the call can no longer be found, and removeCallListener
        // then has nothing to remove either.
        if( call != null ) {
            call.addListener(callListener);
        }
    }

    private void removeCallListener() {
        Call call = voipSessionProvider.getCallByID(callID);
        if( call != null ) {
            call.removeListener(callListener);
        }
    }

    /**
     * The user has selected the conference roster.
     */
    @Override
    public void onConferenceRosterSelected() {
        // A new roster fragment is built for callID each time, replacing whatever panel is shown.
        switchToRosterFragment();
    }

    /**
     * The user has selected the conference chat.
     */
    @Override
    public void onConferenceChatSelected() {
        conferenceChatFragmentHandler.onConferenceChatSelected();
    }

    private ConferenceChat getConferenceChat() {
        VoipSession session = voipSessionProvider.getVoipSessionByID(callID);
        return session != null ? session.getConferenceChat() : null;
    }

    private void switchToRosterFragment() {
        switchToFragment(ConferenceRosterFragment.newInstance(callID));
    }

    private void switchToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is not added to the back stack, so Back is decided by onBackPressed
        // rather than by the FragmentManager.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private final ConferenceChatFragmentHandler.ConferenceChatFragmentHost conferenceChatFragmentHost =
            new ConferenceChatFragmentHandler.ConferenceChatFragmentHost() {
                @Override
                public Bundle getBundle() {
                    // Builds a new bundle on every call, and the participant-chat extra is
                    // consumed the first time it is read.
                    return createBundleForFragmentHandling();
                }

                @Override
                public ConferenceChat getConferenceChat() {
                    return ConferenceRosterPlusActivity.this.getConferenceChat();
                }

                @Override
                public int getCallId() {
                    // Returns the field's current value at call time rather than a value captured
                    // when the host was created.
                    return callID;
                }
            };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the chat handler first decides whether Back should
        // close the activity.
        if (conferenceChatFragmentHandler.canFinishConferenceView()) {
            finish();
        } else {
            ConferencePanelMode mode = getCurrentPanelMode();
            if (mode == ConferencePanelMode.ROSTER_PANEL) {
                // From the roster panel, Back rebuilds the roster fragment instead of closing.
                switchToRosterFragment();
            } else {
                // user in Chat panel - return to list of conversations
                conferenceChatFragmentHandler.switchToConferenceChatConversationsList();
            }
        }
    }

    @SuppressWarnings("unused") // used by EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectParticipantEvent(SelectParticipantEvent event) {
        // Selecting a participant anywhere closes this activity.
        finish();
    }
}

/*
 * Shows one conversation by hosting a MessageListFragment built from the bundle stored under
 * CONVERSATION_DATA in the launching intent. Each onResume reads the conversation id, builds a
 * fresh ConversationToolbarHandler for it, registers with the default EventBus for sticky events
 * and installs a send-bar listener that hides the subject edit bar. onPause undoes the listener,
 * the handler and the registration. Picker results either start a group call through MainActivity
 * or are posted as sticky add-participant events.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.DestroyablesManager;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class ConversationDetailsActivity extends CallBannerActivity {

    /**
     * Intent extra key under which startActivity stores the caller's bundle; onCreate,
     * handlePassedInData and onActivityResult read the same key.
     */
    public static final String CONVERSATION_DATA = "CONVERSATION_DATA";

    private final Logger log = LoggerFactory.getLogger(ConversationDetailsActivity.class);

    /**
     * Created in onCreate, so onResume and onPause use it without a null check.
     */
    private MessageListFragment messageListFragment;
    /** the conversation id for this activity */
    private String conversationId;

    @Inject
    private DestroyablesManager destroyablesManager;
    @Inject
    private SharedPreferences preferences;
    @Inject
    private ContactFormatter contactFormatter;
    @Inject
    private BridgeLineManager bridgeLineManager;
    @Inject
    private Capabilities capabilities;
    @Inject
    private MultimediaMessagingManager multimediaMessagingManager;
    @Inject
    private AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @Inject
    private CallOrigination callOrigination;

    /**
     * Rebuilt on every onResume, and still null in onDestroy if the activity never resumed.
     */
    private ConversationToolbarHandler conversationToolbarHandler;

    public static void startActivity(@NonNull Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConversationDetailsActivity.class);
        intent.putExtra(CONVERSATION_DATA, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_details);

        Toolbar conversationDetailsToolbar = (Toolbar) findViewById(R.id.toolbar_conversation_details);
        setSupportActionBar(conversationDetailsToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_common_up32);
        }
        // fill in the fragment in same container
        Bundle configurationData = getIntent().getBundleExtra(CONVERSATION_DATA);
        // The bundle is null when the intent carries no CONVERSATION_DATA extra, and it is passed
        // on unchanged.
        messageListFragment = MessageListFragment.newInstance(configurationData);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing rather than adding leaves just this fragment in the container, under the given
        // tag.
        fragmentTransaction.replace(R.id.container, messageListFragment, "MESSAGE_LIST_FRAGMENT_TAG");
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must run before the handler is built, because the handler takes the conversationId read
        // here.
        handlePassedInData();

        conversationToolbarHandler = new ConversationToolbarHandler(this, findViewById(R.id.toolbar_conversation_details), findViewById(R.id.rl_conversation_subject_edit_bar),conversationId);
        conversationToolbarHandler.updateSubjectEditBarVisibility();
        conversationToolbarHandler.onResume();

        // The guard keeps this subscriber registered at most once; registerSticky also delivers
        // the latest sticky event of each subscribed type, so events posted while paused still
        // arrive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        // Replaces any listener from an earlier resume; it only hides the subject edit bar and
        // does not send the message itself.
        messageListFragment.setSendMessageBarListener(new BaseSendMessageBarListener() {
            @Override
            public void onSendClicked(@NonNull Message newMessage) {
                conversationToolbarHandler.setConversationSubjectEditBarVisible(false);
            }
        });
    }

    @Override
    protected void onPause() {
        // Clearing the listener stops the fragment from calling into this paused activity's
        // toolbar handler.
        messageListFragment.setSendMessageBarListener(null);
        conversationToolbarHandler.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.activity_conversation_details_container;
    }

    /**
     * Only dialog id 3 is acted on; other ids fall through the switch and are ignored.
     */
    public void onEventMainThread(@NonNull final ListDialogEvent newListEvent) {
        int listDialogID = newListEvent.getId();
        ListOptionsItem selectedItem = newListEvent.getListOptionsItem();
        switch (listDialogID) {
            // online participant list dialog
            case 3:
                makePhoneCallOnlineParticipantListDialogSelected(selectedItem);
                break;
        }
    }

    private void makePhoneCallOnlineParticipantListDialogSelected(@NonNull final ListOptionsItem listOptionsItem) {
        ((MakeCallConfiguration)listOptionsItem.getValue()).getNumber();
        // The selected item's value must be a MakeCallConfiguration, or the cast throws
        // ClassCastException.
        CallMaker callMaker = RoboGuice.getInjector(this).getInstance(CallMaker.class);
        callMaker.makeCallWithCallAsConfirmation((MakeCallConfiguration)listOptionsItem.getValue());
    }

    @Override
    protected void onDestroy() {
        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.handleOnDestroy();
        }
        destroyablesManager.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up button simply finishes this activity; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Without a bundle, conversationId keeps its previous value, which is null on the first
     * resume.
     */
    private void handlePassedInData() {
        Intent parent = getIntent();
        Bundle parentData = parent.getBundleExtra(CONVERSATION_DATA);
        if (parentData != null) {
            conversationId = parentData.getString(ConversationManager.CONVERSATION_ID);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 26: add participant
        final boolean isAddParticipantRequest = (26 == requestCode);

        // Only successful results that carry data are read here; other request codes pass through
        // silently.
        if (RESULT_OK == resultCode && null != data) {
            // request code 24: group call
            if (24 == requestCode) {
                // get the list of endpoints to make the call with
                ArrayList<String> endpoints = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS");
                boolean isVideoCall = data.getBooleanExtra("KEY_EXTRA_IS_VIDEO", false);
                // start building the group call
                Intent initiateGroupCallIntent = new Intent(this, MainActivity.class);
                // The chosen endpoints and the video flag are handed to MainActivity under its own
                // extra keys.
                initiateGroupCallIntent.putStringArrayListExtra("GROUP_CALL_ENDPOINTS", endpoints);
                initiateGroupCallIntent.putExtra("GROUP_CALL_IS_VIDEO", isVideoCall);
                startActivity(initiateGroupCallIntent);
            } else if (isAddParticipantRequest) {
                // The conversation id is read again from the intent bundle, into a local that
                // shadows the field.
                List<String> addresses = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
                Bundle parentData = getIntent().getBundleExtra(CONVERSATION_DATA);
                String conversationId = parentData.getString(ConversationManager.CONVERSATION_ID);
                // Posted sticky because onActivityResult runs before onResume, so a subscriber
                // that registers during resume still receives the last result.
                EventBus.getDefault().postSticky(new ConversationToolbarHandler.AddParticipantResultEvent(conversationId, addresses, resultCode));
            }
        } else if (isAddParticipantRequest) {
            // A cancelled, failed or data-less add-participant result is still reported, using the
            // single-argument event with 0, which equals RESULT_CANCELED.
            EventBus.getDefault().postSticky(new ConversationToolbarHandler.AddParticipantResultEvent(0));
        }
    }

    /**
     * A failed leave is only logged at debug level; whether to close is still decided by
     * MessagingUtility.
     */
    public void onEventMainThread(@NonNull final LeaveConversationEvent leaveConversationEvent) {
        if (!leaveConversationEvent.isSuccess()) {
            log.debug("Conversation leave error {}", leaveConversationEvent.getException());
        }

        // The activity finishes only when handleLeaveConversationEventReceived returns true.
        if (MessagingUtility.handleLeaveConversationEventReceived(leaveConversationEvent, this)) {
            finish();
        }
    }

}

/*
 * Hosts one conversation. onCreate reads a conversation bundle from the launching intent and
 * resolves the conversation id, falling back to a lookup by provider id. It then places a
 * MessageListFragment built from that bundle and creates a ConversationToolbarHandler wired to the
 * toolbar, the subject edit bar and the fragment. Those two fields are set in onCreate and used by
 * the later lifecycle callbacks. Between onResume and onPause the activity is registered on the
 * default EventBus for list dialog choices and leave results. Picker results become either a group
 * call start or a sticky add-participant event.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.LeaveConversationEvent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationDetailsActivity extends CallBannerActivity {

    /**
     * Used only to log failed leave results.
     */
    private final Logger log = LoggerFactory.getLogger(ConversationDetailsActivity.class);
    /**
     * Intent extra key under which startActivity stores the conversation bundle; onCreate and
     * onActivityResult read it back with getBundleExtra, so both sides depend on this one key.
     */
    public static final String CONVERSATION_DATA = "CONVERSATION_DATA";

    /**
     * Resolves a conversation id from a provider id when the bundle carries only the latter, both
     * in onCreate and in the add-participants result.
     */
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected CallMaker callMaker;
    /**
     * Used once, in onCreate, to build the toolbar handler.
     */
    @Inject protected ConversationToolbarHandlerFactory toolbarHandlerFactory;

    /**
     * Both fields are assigned in onCreate; onResume, onPause, onBackPressed and
     * onConfigurationChanged dereference them without a null check, while onDestroy checks the
     * handler.
     */
    private MessageListFragment messageListFragment;
    private ConversationToolbarHandler conversationToolbarHandler;

    /**
     * The bundle is stored whole as one extra, not copied key by key; onCreate reads
     * ConversationId and CONVERSATION_PROVIDER_ID from it and passes it on unchanged to
     * MessageListFragment.newInstance.
     */
    public static void startActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, ConversationDetailsActivity.class);
        intent.putExtra(CONVERSATION_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_details);

        // The toolbar becomes the support action bar and is also handed to the toolbar handler
        // below.
        Toolbar toolbar = findViewById(R.id.toolbar_conversation_details);
        setSupportActionBar(toolbar);

        // getSupportActionBar may return null, so the up arrow is configured only when a bar
        // exists; a press on it reaches onOptionsItemSelected as android.R.id.home.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_common_up32);
        }

        Intent intent = getIntent();
        // The extra is a precondition: without it getBundleExtra returns null and the next line
        // throws.
        Bundle conversationData = intent.getBundleExtra(CONVERSATION_DATA);
        String conversationId = conversationData.getString("ConversationId");
        String conversationProviderId = conversationData.getString("CONVERSATION_PROVIDER_ID");

        // A bundle id wins; only when it is absent is the provider id mapped to one, and with both
        // absent the handler gets a null id. For example, a bundle holding only
        // CONVERSATION_PROVIDER_ID costs one manager lookup.
        if (conversationId == null && conversationProviderId != null) {
            conversationId = multimediaMessagingManager.getConversationIdByProviderId(conversationProviderId);
        }

        // The fragment gets the whole bundle, not the resolved id, and replace swaps out any
        // fragment already in the container.
        messageListFragment = MessageListFragment.newInstance(conversationData);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, messageListFragment, "MESSAGE_LIST_FRAGMENT_TAG")
                .commit();

        // Built after the fragment so the handler can be given it.
        conversationToolbarHandler = toolbarHandlerFactory.createConversationToolbarHandler(this,
                toolbar,
                findViewById(R.id.rl_conversation_subject_edit_bar),
                conversationId,
                conversationProviderId,
                messageListFragment);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // consume digits events not to be delivered to other components
        Character digit = CallUtil.getDigitFromKeyEvent(keyCode, event);
        // Digit releases are swallowed before the switch, so they never reach the base class.
        if (digit != null) {
            return true;  // consume the event
        }

        // Enter and delete releases are swallowed too, and back goes through onBackPressed so an
        // open emoji picker closes first; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER: // intentionally fall through
            case KeyEvent.KEYCODE_DEL: {
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Edit bar visibility is refreshed on each resume, before the handler's own onResume.
        conversationToolbarHandler.updateSubjectEditBarVisibility();
        conversationToolbarHandler.onResume();

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A new listener is set on each resume and cleared in onPause, so a send hides the subject
        // edit bar only while the activity is in the foreground.
        messageListFragment.setSendMessageBarListener(new BaseSendMessageBarListener() {
            @Override
            public void onSendClicked(Message message) {
                conversationToolbarHandler.setConversationSubjectEditBarVisible(false);
            }
        });
    }

    @Override
    protected void onPause() {
        // Teardown runs before super.onPause, the reverse of onResume's order.
        messageListFragment.setSendMessageBarListener(null);
        conversationToolbarHandler.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    /**
     * Handles events from the list dialogs.
     * @param event the {@link ListDialogEvent} indicating which list option was selected
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // Only the phone number selection dialog is acted on; its selected item's value must be a
        // MakeCallConfiguration, or the cast throws.
        int id = event.getId();
        ListOptionsItem selectedItem = event.getListOptionsItem();

        switch (id) {
            case ListDialogIdentifiers.PHONE_NUMBER_SELECTION_DIALOG_ID: {
                MakeCallConfiguration callConfiguration = (MakeCallConfiguration)selectedItem.getValue();
                callMaker.makeCallWithCallAsConfirmation(callConfiguration, this);
                break;
            }

            default: {
                // ignored
            }
        }

    }

    @Override
    protected void onDestroy() {

        // The handler is created only at the end of onCreate, so it is checked for null here.
        if (conversationToolbarHandler != null) {
            conversationToolbarHandler.handleOnDestroy();
        }

        super.onDestroy();
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.activity_conversation_details_container;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji picker and stays on screen; only with the picker closed
        // does it reach the default behaviour.
        if (messageListFragment.isEmojiPickerVisible()) {
            messageListFragment.dismissEmojiPicker();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity directly instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered here closes an open emoji picker.
        if (messageListFragment.isEmojiPickerVisible()) {
            messageListFragment.dismissEmojiPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Computed before the early return so a cancelled add-participants flow can still report
        // back.
        boolean isAddParticipantsFlow = IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE == requestCode;

        // For example, RESULT_OK with null data in the add-participants flow still posts
        // RESULT_CANCELED; other request codes end here with nothing posted.
        if (RESULT_OK != resultCode || null == data) {
            if (isAddParticipantsFlow) {
                // Sticky so that subscribers registering later still receive the result.
                EventBus.getDefault().postSticky(new AddParticipantResultEvent(RESULT_CANCELED));
            }
            return;
        }

        // Starts MainActivity with the selected endpoints and the video flag, which defaults to
        // false when missing.
        if (IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE == requestCode) {
            ArrayList<String> destinations = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS");
            boolean isVideoCall = data.getBooleanExtra("KEY_EXTRA_IS_VIDEO", false);
            startActivity(new Intent(this, MainActivity.class)
                    .putStringArrayListExtra("GROUP_CALL_ENDPOINTS", destinations)
                    .putExtra("GROUP_CALL_IS_VIDEO", isVideoCall));
        } else if (isAddParticipantsFlow) {
            ArrayList<String> destinations = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
            // The resolved id is not kept in a field, so it is worked out again from the launching
            // bundle by the same rule as onCreate.
            Bundle conversationData = getIntent().getBundleExtra(CONVERSATION_DATA);
            // The id from the bundle is used, or one resolved from the provider id when it is absent.
            String conversationId = conversationData.getString("ConversationId");
            String conversationProviderId = conversationData.getString("CONVERSATION_PROVIDER_ID");
            if (conversationId == null && conversationProviderId != null) {
                conversationId = multimediaMessagingManager.getConversationIdByProviderId(conversationProviderId);
            }
            // Posted sticky like the cancel case; resultCode is RESULT_OK on this path.
            EventBus.getDefault().postSticky(new AddParticipantResultEvent(conversationId, destinations, resultCode));
        }
    }

    /**
     * Sticky, so a leave result posted while paused is delivered on the next registration in
     * onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLeaveConversationEvent(LeaveConversationEvent leaveConversationEvent) {
        if (!leaveConversationEvent.isSuccess()) {
            log.debug("Conversation leave error {}", leaveConversationEvent.getException());
        }
        // The activity finishes only when MessagingUtility returns true, whether or not the leave
        // succeeded.
        if (MessagingUtility.handleLeaveConversationEventReceived(leaveConversationEvent, this)) {
            finish();
        }
    }
}

/*
 * Hosts the first step of contact picking. It reads why it was opened from its intent, defaulting
 * to a group call. On a fresh start it clears the shared picker cache and adds the list fragment
 * with any endpoint addresses the caller marked invalid. When the fragment reports next, it opens
 * the selection activity for a result. A successful result either returns the chosen endpoints to
 * the caller when adding participants, or starts MainActivity with them and the video flag for a
 * group call. The cache is cleared again when the activity finishes, except in the add-participant
 * flow.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A parent activity for contact picking.
 * Hosts a fragment which controls contact picking and offers a "next" action.
 * State of the contact picking is saved in the {@link ContactGroupPickerCache}
 */
public class ContactGroupPickerListActivity extends CallBannerActivity
        implements ContactGroupPickerListFragmentCallback {
    
    /**
     * Intent extra keys. The activity reads the origination reason, video flag, invalid endpoints
     * and conversation id under these names, so launchers must use these constants.
     */
    public static final String KEY_EXTRA_ORIGINATION_REASON = "KEY_EXTRA_ORIGINATION_REASON";
    public static final String KEY_EXTRA_IS_VIDEO = "KEY_EXTRA_IS_VIDEO";
    public static final String KEY_EXTRA_INVALID_ENDPOINTS = "KEY_EXTRA_INVALID_ENDPOINTS";
    public static final String KEY_EXTRA_CONVERSATION_ID = "KEY_EXTRA_CONVERSATION_ID";
    private final Logger log = LoggerFactory.getLogger(ContactGroupPickerListActivity.class);

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    /**
     * Set in onCreate and never null after it. It drives fragment setup, how the selection result
     * is handled and whether onDestroy clears the cache.
     */
    private ContactGroupPickerOriginationReason contactGroupPickerOriginationReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_picker_list);

        // process intent
        Intent intent = getIntent();
        // A missing extra yields null and falls back to GROUP_CALL.
        contactGroupPickerOriginationReason = (ContactGroupPickerOriginationReason) intent.getSerializableExtra(KEY_EXTRA_ORIGINATION_REASON);
        if (contactGroupPickerOriginationReason == null) {
            contactGroupPickerOriginationReason = ContactGroupPickerOriginationReason.GROUP_CALL;
        }

        // add fragment to container, if not already added
        if (null == savedInstanceState) {
            // clear cache every time we are created and we are not restoring previous instance
            contactGroupPickerCache.clearCache();

            ContactGroupPickerListFragment contactFragment;
            // The invalid-endpoints list is null when the launcher set none. createIntent sets it
            // only for a non-empty list, and launchActivityForGroupCall never sets it.
            contactFragment = ContactGroupPickerListFragment.newInstance(contactGroupPickerOriginationReason,
                    intent.getStringArrayListExtra(KEY_EXTRA_INVALID_ENDPOINTS));

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Adding happens only when savedInstanceState is null, because on recreation the
            // fragment manager restores the fragment already in the container. The tag lets that
            // fragment be found again.
            fragmentTransaction.add(R.id.container, contactFragment, ContactGroupPickerListFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * Starts picking for a group call without expecting a result. The chosen endpoints later reach
     * MainActivity together with this isVideo value.
     */
    public static void launchActivityForGroupCall(Context context, boolean isVideo) {
        Intent launchIntent = new Intent(context, ContactGroupPickerListActivity.class);
        launchIntent.putExtra(KEY_EXTRA_IS_VIDEO, isVideo);
        launchIntent.putExtra(KEY_EXTRA_ORIGINATION_REASON, ContactGroupPickerOriginationReason.GROUP_CALL);
        context.startActivity(launchIntent);
    }

    /**
     * Both overloads build the same intent and use the add-participant request code, so the
     * caller's onActivityResult receives the selected addresses.
     */
    public static void launchActivityForAddParticipant(Fragment fragment, List<MessagingParticipant> invalidParticipants,
                                                       String sessionId) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), invalidParticipants, sessionId), IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE);
    }

    public static void launchActivityForAddParticipant(FragmentActivity activity, List<MessagingParticipant> invalidParticipants,
                                                       String sessionId) {
        activity.startActivityForResult(createIntent(activity, invalidParticipants, sessionId), IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE);
    }

    /**
     * Collects each invalid participant's address into a raw list. A null or empty participant
     * list and a null or empty session id are left out, so the activity sees them as absent. For
     * example, two invalid participants give an extra holding their two addresses.
     */
    protected static Intent createIntent(FragmentActivity activity, List<MessagingParticipant> invalidParticipants,
                                         String sessionId) {
        Intent launchIntent = new Intent(activity, ContactGroupPickerListActivity.class);
        launchIntent.putExtra(KEY_EXTRA_ORIGINATION_REASON, ContactGroupPickerOriginationReason.ADD_PARTICIPANT);

        if ((invalidParticipants != null) && !invalidParticipants.isEmpty()) {
            ArrayList invalidEndpoints = new ArrayList<>(invalidParticipants.size());
            for (MessagingParticipant participant : invalidParticipants) {
                invalidEndpoints.add(participant.getAddress());
            }
            launchIntent.putExtra(KEY_EXTRA_INVALID_ENDPOINTS, invalidEndpoints);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            launchIntent.putExtra(KEY_EXTRA_CONVERSATION_ID, sessionId);
        }

        return launchIntent;
    }

    /**
     * Defaults to false when the extra is missing, as in the add-participant launches, which never
     * set it.
     */
    private boolean isVideoCall() {
        Intent intent = getIntent();

        return intent != null && intent.getBooleanExtra(KEY_EXTRA_IS_VIDEO, false);
    }

    /**
     * Passes the origination reason under its own key and waits for the selected endpoints. The
     * slide-up animation replaces the default transition.
     */
    @Override
    public void onNextClicked() {
        Intent launchGroupCallListActivityIntent = new Intent(this, ContactGroupPickerSelectionActivity.class);
        launchGroupCallListActivityIntent.putExtra("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON",
                contactGroupPickerOriginationReason);
        startActivityForResult(launchGroupCallListActivityIntent, IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE);
        overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful selection that carries data is handled here. A cancel, missing data or
        // any other request code goes to the superclass.
        if (IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // May be null if the selection activity set no endpoints. It is forwarded as is in
            // both branches.
            final ArrayList<String> endpointsString = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS");
            if (contactGroupPickerOriginationReason == ContactGroupPickerOriginationReason.ADD_PARTICIPANT) {
                // need to return to previous activity
                Intent retIntent = new Intent();
                retIntent.putStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES",
                        endpointsString);
                // The conversation id is copied back only when the launcher supplied a non-empty
                // sessionId.
                if (getIntent().hasExtra(ContactGroupPickerListActivity.KEY_EXTRA_CONVERSATION_ID)) {
                    retIntent.putExtra("conversationId", getIntent()
                            .getStringExtra(ContactGroupPickerListActivity.KEY_EXTRA_CONVERSATION_ID));
                }
                setResult(Activity.RESULT_OK, retIntent);
                finish();
            } else { // group call
                //Go back to main activity to start group call
                Intent intent = new Intent(this, MainActivity.class);
                intent.putStringArrayListExtra("GROUP_CALL_ENDPOINTS", endpointsString);
                intent.putExtra("GROUP_CALL_IS_VIDEO", isVideoCall());
                // finish is not called in this branch, so this activity and its picked contacts
                // stay in place after MainActivity starts.
                startActivity(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a configuration change, so a rotation keeps the
        // picked contacts.
        if (isFinishing()) {
            // the cache is kept when picking participants to add
            if (contactGroupPickerOriginationReason != ContactGroupPickerOriginationReason.ADD_PARTICIPANT) {
                contactGroupPickerCache.clearCache();
            }
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.contact_group_picker_list_container;
    }
}

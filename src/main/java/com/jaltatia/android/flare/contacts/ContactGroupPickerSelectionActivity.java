/*
 * Hosts ContactGroupPickerSelectionFragment as a full screen and returns the picked endpoints to
 * the caller as an activity result. The origination reason comes from the launching intent,
 * defaults to GROUP_CALL when absent, and is passed on to the fragment. The fragment reports a
 * finished selection through the callback methods, which put the endpoints in a result intent and
 * finish with a slide-down animation.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A layer on top of {@link ContactGroupPickerSelectionFragment} to show it as an activity.
 */
public class ContactGroupPickerSelectionActivity extends CallBannerActivity implements ContactGroupPickerSelectionFragmentCallback {

    /**
     * Shared picker cache; this activity only clears it when a start-call-from-AMM flow finishes.
     */
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;

    private ContactGroupPickerOriginationReason contactGroupPickerOriginationReason;

    public static final String KEY_EXTRA_SELECTED_ENDPOINTS = "KEY_EXTRA_SELECTED_ENDPOINTS";
    public static final String KEY_EXTRA_IS_VIDEO = "KEY_EXTRA_IS_VIDEO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_group_selection);
        Intent intent = getIntent();
        // This extra key is written as a literal here rather than as one of the constants below.
        if (intent.hasExtra("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON")) {
            contactGroupPickerOriginationReason = (ContactGroupPickerOriginationReason) intent.getSerializableExtra("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON");
        } else {
            contactGroupPickerOriginationReason = ContactGroupPickerOriginationReason.GROUP_CALL;
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ContactGroupPickerSelectionFragment contactGroupPickerSelectionFragment = ContactGroupPickerSelectionFragment.newInstance(contactGroupPickerOriginationReason);

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, contactGroupPickerSelectionFragment, ContactGroupPickerSelectionFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including those from the selection callbacks, so the screen
        // always leaves downward.
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }

    /**
     * Called when the selection is made, we should dismiss this activity and return the list of selected endpoints.
     */
    @Override
    public void onMakeCallSelected(ArrayList<String> selectedEndpoints) {
        Intent intent = getIntent();
        // The video flag is copied from the launching intent into the result and defaults to
        // false.
        boolean isVideo = intent.getBooleanExtra(KEY_EXTRA_IS_VIDEO, false);

        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra(KEY_EXTRA_SELECTED_ENDPOINTS, selectedEndpoints);
        returnIntent.putExtra(KEY_EXTRA_IS_VIDEO, isVideo);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Called when the selection is made, we should dismiss this activity and return the list of selected endpoints.
     */
    @Override
    public void onAddParticipantSelected(ArrayList<String> selectedEndpoints) {
        // Unlike onMakeCallSelected, this result carries no video flag.
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra(KEY_EXTRA_SELECTED_ENDPOINTS, selectedEndpoints);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private boolean isFromAMMConversation() {
        return contactGroupPickerOriginationReason == ContactGroupPickerOriginationReason.START_CALL_FROM_AMM;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing is false when the activity is destroyed for recreation, so the cache
        // survives a configuration change and is cleared only when this AMM flow really ends.
        if (isFinishing() && isFromAMMConversation()){
            contactGroupPickerCache.clearCache();
        }
    }

    @Override
    @IdRes
    public int getDestinationLayoutId() {
        return R.id.contact_group_picker_selection_container;
    }

}

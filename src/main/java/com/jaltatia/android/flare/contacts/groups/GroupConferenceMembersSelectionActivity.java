/*
 * Shows GroupConferenceMembersSelectionFragment so the user can pick endpoints from a named
 * contact group, then returns the picks to the caller as an activity result. On first creation,
 * onCreate clears the shared ContactGroupPickerCache and adds the fragment. onMakeCallSelected,
 * the CallSelectedEndpointsCallback entry point, packs the selected ids and the caller's video
 * flag into a result intent and finishes. The cache is cleared again only when the activity is
 * finishing for good.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.CallSelectedEndpointsCallback;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionFragment;
import com.jaltatia.android.flare.contacts.ContactsManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class GroupConferenceMembersSelectionActivity extends CallBannerActivity implements CallSelectedEndpointsCallback {

    /**
     * Extra keys for the result intent; KEY_EXTRA_IS_VIDEO is also read from the launching intent.
     */
    public static final String KEY_EXTRA_SELECTED_ENDPOINTS = "KEY_EXTRA_SELECTED_ENDPOINTS";
    public static final String KEY_EXTRA_IS_VIDEO = "KEY_EXTRA_IS_VIDEO";

    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_selection);

        // After recreation, for example on rotation, the fragment manager restores the existing
        // fragment, so adding another one would duplicate it, and the cache is left untouched.
        if (savedInstanceState == null) {
            // Create the members selection fragment on first launch of the activity

            contactGroupPickerCache.clearCache();
            // A missing extra yields null, which is passed to newInstance unchanged.
            String groupName = getIntent().getStringExtra("CONTACT_GROUP_NAME");
            final GroupConferenceMembersSelectionFragment groupConferenceMembersSelectionFragment =
                    GroupConferenceMembersSelectionFragment.newInstance(groupName);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, groupConferenceMembersSelectionFragment,
                    ContactGroupPickerSelectionFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.contact_group_picker_selection_container;
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish(), so the slide-down plays as the exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }

    @Override
    public void onMakeCallSelected(ArrayList<String> selectedContacts) {
        // The video flag is echoed from the launch intent and defaults to false when it is absent.
        boolean isVideoActive = getIntent().getBooleanExtra(KEY_EXTRA_IS_VIDEO, false);

        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_EXTRA_SELECTED_ENDPOINTS, selectedContacts);
        intent.putExtra(KEY_EXTRA_IS_VIDEO, isVideoActive);

        // RESULT_OK with an empty list is still returned if nothing was selected.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs on configuration changes, so the cache is cleared only when the
        // activity is really ending.
        if (isFinishing()) {
            contactGroupPickerCache.clearCache();
        }
    }
}

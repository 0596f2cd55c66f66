/*
 * First screen of a two-step flow for building a contact group. It hosts the picker list fragment
 * and, when Next is chosen, opens the selection activity. When that activity returns OK with data,
 * its selected endpoint ids are sent on to this activity's caller under "CONTACT_GROUP_CONTACTS",
 * and this activity finishes. The shared picker cache is cleared on a fresh start and again when
 * the activity finishes, so picks do not carry over into the next flow.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragmentCallback;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreateContactGroupPickerListActivity extends CallBannerActivity implements ContactGroupPickerListFragmentCallback {

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_picker_list);

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and clearing the cache would drop picks already made.
        if (null == savedInstanceState) {
            contactGroupPickerCache.clearCache();
            CreateContactGroupPickerListFragment fragment = CreateContactGroupPickerListFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment, ContactGroupPickerListFragment.TAG);
            ft.commit();
        }
    }

    /**
     * The result reaches the caller fragment's onActivityResult with
     * CREATE_CONTACT_GROUP_REQUEST_CODE.
     */
    public static void launchActivityForCreateContactGroup(Fragment caller) {
        Intent intent = new Intent(caller.getContext(), CreateContactGroupPickerListActivity.class);
        caller.startActivityForResult(intent, IntentConstants.CREATE_CONTACT_GROUP_REQUEST_CODE);
    }

    @Override
    public void onNextClicked() {
        Intent createContactGroupPickerIntent = new Intent(this, CreateContactGroupPickerSelectionActivity.class);
        startActivityForResult(createContactGroupPickerIntent, IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE);
        overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE == requestCode
                && Activity.RESULT_OK == resultCode && data != null) {
            // The list can be null if the extra is absent, and it is forwarded unchanged.
            ArrayList<String> selectedEndpoints = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS");
            Intent intent = new Intent();
            intent.putStringArrayListExtra("CONTACT_GROUP_CONTACTS", selectedEndpoints);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Other results, such as a cancel from the selection screen, go to the base class and
            // leave this activity open.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false on a configuration change, so the cache is kept for the recreated
        // activity and cleared only when the flow ends.
        if(isFinishing()) {
            contactGroupPickerCache.clearCache();
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.contact_group_picker_list_container;
    }
}

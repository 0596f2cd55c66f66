/*
 * Hosts the selection fragment that adds picked contacts to an existing group, passing it the
 * group name from the launching intent's CONTACT_GROUP_NAME extra. The fragment reports back
 * through GroupAddContactsSelectionFragmentCallback: success finishes at once, and failure shows
 * an alert whose OK button finishes. Both paths set RESULT_OK with an empty intent, and every
 * finish plays a slide-down exit animation.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionFragment;
import com.jaltatia.clientservices.contact.ContactException;

import javax.inject.Inject;

public class GroupAddContactsSelectionActivity extends CallBannerActivity implements GroupAddContactsSelectionFragmentCallback {

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_selection);

        Intent myCaller = getIntent();
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            GroupAddContactsSelectionFragment groupSelectionFragment =
                    GroupAddContactsSelectionFragment.newInstance(myCaller.getStringExtra("CONTACT_GROUP_NAME"));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, groupSelectionFragment, ContactGroupPickerSelectionFragment.TAG)
                                                                        .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this exit animation replaces the default one.
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }

    @Override
    public void onAddContactsToGroupDone() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onAddContactsToGroupFailed(ContactException exc) { // show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.group_contact_add_failed_dialog_text);
        // The activity stays open until the user dismisses the dialog with OK.
        builder.setPositiveButton(R.string.ok, (dlg, id) -> {
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
        AlertDialog createdDialog = builder.create();
        createdDialog.show();
    }

    @Override
    public int getDestinationLayoutId() { return R.id.contact_group_picker_selection_container;  }
}

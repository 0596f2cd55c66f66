/*
 * Hosts the screen where a contact is put into a group. On first creation it places
 * AddContactToGroupFragment in the container under its tag, and after a restore it relies on the
 * fragment manager to bring that fragment back. A successful add ends the activity with RESULT_OK
 * and the contact's matching address in the result. When the separate conversion flow reports
 * success, the activity looks the fragment up by tag and asks it to finish adding the converted
 * contact to the group picked earlier.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactDetailsIntentUtil;
import com.jaltatia.android.flare.contacts.MakeContactAsEquinoxContactFragment;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;

public class AddContactToGroupActivity extends AppCompatActivity implements AddContactToGroupFragment.OnAddContactToGroupFragmentListener, MakeContactAsEquinoxContactFragment.MakeAsEquinoxContactFragmentListener{

    public static final String KEY_EXTRA_EQUINOX_CONTACT_ID = "KEY_EXTRA_EQUINOX_CONTACT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact_to_group_activity);

        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        // The id is read before the saved-state check, but it only reaches a fragment on first
        // creation, when a new fragment is built from it.
        String contactId = ContactDetailsIntentUtil.readContactId(savedInstanceState, arguments);
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, AddContactToGroupFragment.newInstance(contactId), AddContactToGroupFragment.ADD_CONTACT_TO_GROUP_FRAGMENT_TAG);
            // commitNow makes the fragment findable by its tag as soon as onCreate returns.
            transaction.commitNow();
        }
    }

    @Override
    public void onAddContactToGroup(ContactGroup contactGroup, Contact contact) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_EXTRA_EQUINOX_CONTACT_ID, contact.getUniqueAddressForMatching()));
        finish();
    }

    @Override
    public void onMakeEquinoxContactCancelled() {
        //we do nothing
    }

    @Override
    public void onMakeEquinoxContactSuccess(Contact contact) {
        AddContactToGroupInterface addContactFragment = findAddContactToGroupFragment();
        // This is null when no fragment is attached under the tag, and then the converted contact
        // is not added to any group.
        if (addContactFragment != null){
            addContactFragment.addContactToSelectedGroup(contact);
        }
    }

    @Override
    public void onMakeEquinoxContactFailed() {
        //we do nothing
    }

    private AddContactToGroupInterface findAddContactToGroupFragment(){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AddContactToGroupFragment.ADD_CONTACT_TO_GROUP_FRAGMENT_TAG);
        if (fragment != null){
            return (AddContactToGroupInterface)fragment;
        }
        return null;
    }
}

/*
 * Hosts the add-contact fragment between a Cancel and a Done toolbar button. It creates the
 * fragment on the first launch and reattaches to the recreated one afterwards. Done asks the
 * fragment to create the contact; the fragment reports back through onContactAdded. The activity
 * then navigates up to the details of the new contact. The fragment also reports whether adding is
 * currently allowed, which enables or disables Done.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.common.SharedContact;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Activity for adding a new contact.
 */
public class AddContactActivity extends CallBannerActivity implements AddContactFragmentCallback {

    /**
     * Intent extra key for a shared contact. addFragment reads it to pre-fill the new contact.
     */
    public static final String KEY_EXTRA_SHARED_CONTACT = "KEY_EXTRA_SHARED_CONTACT";

    @BindView(R.id.add_contact_toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.button_cancel)
    protected View buttonCancel;

    @BindView(R.id.button_done)
    protected View buttonDone;

    private AddContactFragment addContactFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is switched before setContentView, so the layout inflates with it.
        if(isDeviceVantageK155AndNotInMultiWindowMode()){
            setTheme(R.style.Theme_Communicator_Light_NoActionBar_K155);
        }
        setContentView(R.layout.activity_add_contact);
        // Binding must run before setSupportActionBar, since the toolbar field is null until
        // bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // When activity gets recreated, fragment is recreated as well. So don't recreate again
        addContactFragment = savedInstanceState == null ? addFragment() : findFragment();

        // Cancel navigates up with a null contact, so the details intent is built without an added
        // contact.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUp();
            }
        });

        // Done only delegates to the fragment, and the result arrives later through
        // onContactAdded.
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContactFragment.addEnterpriseContact();
            }
        });

        ttsManager.announceText(getString(R.string.new_contact_details_title));
    }

    /**
     * Add AddContactFragment
     */
    private AddContactFragment addFragment() {
        // Returns null when the starting intent carries no shared contact, and that null is passed
        // on to the fragment factory.
        SharedContact sharedContact = getIntent().getParcelableExtra(AddContactActivity.KEY_EXTRA_SHARED_CONTACT);
        AddContactFragment fragment = AddContactFragment.newInstance(sharedContact);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag added here is the one findFragment looks up after recreation.
        fragmentTransaction.add(R.id.container, fragment, AddContactFragment.TAG);
        fragmentTransaction.commit();

        return fragment;
    }

    /**
     * Find existing AddContactFragment
     */
    private AddContactFragment findFragment() {
        return (AddContactFragment)getSupportFragmentManager().findFragmentByTag(AddContactFragment.TAG);
    }

    @Override
    public void onContactAdded(final Contact addedContact) {
        // The keyboard is closed before leaving, using Cancel as the view that supplies the
        // window.
        KeyboardUtil.closeKeyboard(buttonCancel);
        navigateUp(addedContact);
    }

    private void navigateUp() {
        navigateUp(null);
    }

    private void navigateUp(Contact contact) {
        final Intent contactDetailsIntent = ContactUtil.createContactDetailsIntent(this, contact);
        NavUtils.navigateUpTo(this, contactDetailsIntent);
    }

    /**
     * Both clickability and the enabled look are toggled, so Done cannot be tapped while it also
     * appears disabled.
     */
    @Override
    public void onAddContactOperationAvailabilityChanged(boolean isAddContactAllowed) {
        buttonDone.setClickable(isAddContactAllowed);
        ViewUtil.toggleViewEnable(buttonDone, isAddContactAllowed);
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.add_contact_activity_container;
    }
}

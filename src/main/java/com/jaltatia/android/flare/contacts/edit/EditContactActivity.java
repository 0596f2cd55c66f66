/*
 * Hosts the contact edit screen: it adds or re-finds the edit fragment, collects changes reported
 * by that fragment, and on Done sends one update request through the contacts manager. The
 * fragment calls onContactDataChanged to mark that a write is needed and
 * onEditContactOperationAvailabilityChanged to enable or disable Done. Each request is tagged with
 * a random operation ID, and only results carrying that ID are acted on: success closes the
 * screen, failure shows an error and clears the ID so Done can be pressed again. The edit flag,
 * pending ID and Done state are saved across recreation, and the activity listens to the manager
 * between onCreate and onDestroy.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.EnterpriseContactUpdateOperationListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.UUID;

import javax.inject.Inject;

public class EditContactActivity extends CallBannerActivity
        implements EditContactFragmentCallback, EnterpriseContactUpdateOperationListener {

    /**
     * Intent extras read in addFragment to tell the fragment which contact to load.
     */
    public static final String KEY_EXTRA_CONTACT_ID = "KEY_EXTRA_CONTACT_ID";
    public static final String KEY_EXTRA_CONTACT_SOURCE_CODE = "KEY_EXTRA_CONTACT_SOURCE_CODE";
    /**
     * Saved-state keys restored in onCreate when the activity is recreated.
     */
    private static final String KEY_STATE_PERFORM_EDIT = "KEY_STATE_PERFORM_EDIT";
    private static final String KEY_STATE_OPERATION_ID = "KEY_STATE_OPERATION_ID";
    private static final String KEY_STATE_DONE_ENABLED = "KEY_STATE_DONE_ENABLED";

    private final Logger log = LoggerFactory.getLogger(EditContactActivity.class);

    @Inject protected ContactsManager contactsManager;

    @BindView(R.id.edit_contact_toolbar) protected Toolbar toolbar;
    @BindView(R.id.button_cancel) protected View buttonCancel;
    @BindView(R.id.button_done) protected View buttonDone;

    private EditContactFragment editContactFragment;

    /** Set to true if editable contact needs to be written-back to contact provider. */
    private boolean shouldPerformEditOperation;
    /** ID of pending edit operation. */
    private String operationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
            setTheme(R.style.Theme_Communicator_Light_NoActionBar_K155);
        }
        setContentView(R.layout.activity_edit_contact);
        ButterKnife.bind(this);
        setUpActionBar();
        setTitle();
        setListeners();

        boolean onFirstCreate = (savedInstanceState == null);
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // by tag instead of adding a second copy.
        editContactFragment = onFirstCreate ? addFragment() : findFragment();
        if (!onFirstCreate) {
            // Restoring the pending ID lets a result that arrives after recreation still match and
            // close the screen.
            operationID = savedInstanceState.getString(KEY_STATE_OPERATION_ID, null);
            shouldPerformEditOperation = savedInstanceState.getBoolean(KEY_STATE_PERFORM_EDIT, false);
            ViewUtil.toggleViewEnable(buttonDone,
                    savedInstanceState.getBoolean(KEY_STATE_DONE_ENABLED));
        }

        // Registration is undone in onDestroy; without that the manager would keep reporting to a
        // destroyed activity.
        contactsManager.addEnterpriseContactUpdateOperationListener(this);
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);
    }

    private void setTitle() {
        final TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.edit_contact_title);
    }

    private void setListeners(){
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditContactActivity.this.finish();
            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContact();
            }
        });
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.edit_contact_activity_container;
    }

    private EditContactFragment addFragment() {
        final Intent intent = getIntent();
        // A missing extra gives -1, which is passed on to the fragment as is.
        final int contactSourceCode = intent.getIntExtra(KEY_EXTRA_CONTACT_SOURCE_CODE, -1 /*default value*/);
        final String contactID = intent.getStringExtra(KEY_EXTRA_CONTACT_ID);

        log.debug("findContact, contactSourceCode: {}, contactID: {}", contactSourceCode, contactID);

        final EditContactFragment editContactFragment =
                EditContactFragment.newInstance(contactSourceCode, contactID);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag added here is the one findFragment searches for after recreation.
        transaction.add(R.id.container, editContactFragment, EditContactFragment.TAG);
        transaction.commit();

        return editContactFragment;
    }

    private EditContactFragment findFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return (EditContactFragment) fragmentManager.findFragmentByTag(EditContactFragment.TAG);
    }

    private void editContact() {
        // A non-null operation ID means a request is still pending, so a second press of Done is
        // ignored until its result arrives.
        if (isOperationInProgress()) {
            log.error("editContact, operation is already in progress!");
            return;
        }

        // If the fragment never reported a change, there is nothing to write back and the screen
        // just closes.
        if (!shouldPerformEditOperation) {
            log.debug("editContact, nothing to edit, simply finishing");
            finish();
            return;
        }

        EditableContact editableContact = editContactFragment.getEditableContact();
        if (editableContact == null) {
            log.error("editContact, editableContact is null!");
            return;
        }

        // A fresh random ID per request lets the result callbacks tell this request apart from
        // updates started elsewhere.
        operationID = UUID.randomUUID().toString();
        contactsManager.updateEnterpriseContact(editableContact, operationID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STATE_PERFORM_EDIT, shouldPerformEditOperation);
        outState.putString(KEY_STATE_OPERATION_ID, operationID);
        // Done's enabled state is saved because it is set by the fragment's availability callback,
        // not derived again on recreation.
        outState.putBoolean(KEY_STATE_DONE_ENABLED, buttonDone.isEnabled());
    }

    @Override
    public void onContactDataChanged() {
        shouldPerformEditOperation = true;
    }

    @Override
    public void onEditContactOperationAvailabilityChanged(boolean allowed) {
        ViewUtil.toggleViewEnable(buttonDone, allowed);
    }

    private boolean isOperationInProgress() {
        return operationID != null;
    }

    @Override
    public void onEnterpriseContactUpdated(@NonNull String operationID, @Nullable Contact contact) {
        // Results for other operations are ignored, and the screen closes only for its own
        // request.
        if (operationID.equals(this.operationID)) {
            this.operationID = null;
            finish();
        }
    }

    @Override
    public void onEnterpriseContactUpdateFailed(@NonNull String operationID,
                                                @NonNull ContactException contactException) {
        if (operationID.equals(this.operationID)) {
            // Clearing the ID ends the in-progress state so the user can press Done again after
            // the error message.
            this.operationID = null;
            Toast.makeText(EditContactActivity.this, R.string.edit_enterprise_contact_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactsManager.removeEnterpriseContactUpdateOperationListener(this);
    }
}

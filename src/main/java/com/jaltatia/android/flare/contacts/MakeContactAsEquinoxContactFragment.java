/*
 * Headless fragment that turns one existing contact into an enterprise contact through the base
 * class's addContact. The id given to newInstance is resolved in onCreate. Once the view exists,
 * the fragment either adds at once, when preferences say to hide the confirmation, or shows a
 * confirmation dialog whose outcome arrives through onMakingAsEquinoxContact or
 * onMakingAsEquinoxContactCancelled. The add builds its data through createEditableContact and
 * reports back through onEnterpriseContactAdded or onEnterpriseContactAdditionFailed, and a
 * failure dialog can retry or cancel. Success, failure and cancel each end in operationDone, which
 * removes this fragment.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.groups.AddContactToGroupActivity;
import com.jaltatia.android.flare.contacts.groups.AddContactToGroupConfirmationDialog;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.EditableContact;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Fragment is responsible for making a contact an Equinox Contact.
 * Triggers {@link MakeAsEquinoxContactFragmentListener} on Success or failure to its listeners.
 *
 */
public class MakeContactAsEquinoxContactFragment extends EnterpriseContactOperationsFragment implements
                                                                          MakeContactAsEquinoxContactFragmentCallBack {

    public static final String MAKE_CONTACT_AS_EQUINOX_CONTACT_TAG = "MAKE_CONTACT_AS_EQUINOX_CONTACT_TAG";
    private static final String SELECTED_CONTACT_ID = "SELECTED_CONTACT_ID";
    /**
     * Source contact; cleared once the operation is cancelled, fails, or produces a contact with a
     * different matching address.
     */
    private Contact makeAsEquinoxContact;
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    /**
     * Set only when the host is an AddContactToGroupActivity, otherwise null; every call site
     * checks for null.
     */
    private MakeAsEquinoxContactFragmentListener listener;

    public interface MakeAsEquinoxContactFragmentListener {
        /**
         * Invoked on Making as Equinox Contact Success.
         * @param contact the added contact
         */
        void onMakeEquinoxContactSuccess(Contact contact);

        /**
         * Invoked on Making as Equinox Contact failure.
         */
        void onMakeEquinoxContactFailed();

        /**
         * Invoked on Making as Equinox Contact cancellation.
         */
        void onMakeEquinoxContactCancelled();
    }

    public static MakeContactAsEquinoxContactFragment newInstance(String contactId) {
        MakeContactAsEquinoxContactFragment fragment = new MakeContactAsEquinoxContactFragment();
        Bundle args = new Bundle(1);
        args.putString(SELECTED_CONTACT_ID, contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the id is missing or no contact matches it; later steps then start
        // nothing or build an empty contact.
        makeAsEquinoxContact = getContactFromArguments();
    }

    @Override
    public void onAttach(Context activity) {
        // Fields are injected before super.onAttach runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // Other hosts get no listener, so no outcome is reported to them.
        if (activity instanceof AddContactToGroupActivity) {
            listener = (MakeAsEquinoxContactFragmentListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private Contact getContactFromArguments() {
        // Arguments come from newInstance; the lookup uses ContactsSource.NULL rather than a
        // specific source.
        String contactId = getArguments().getString(SELECTED_CONTACT_ID);

        if (contactId == null) {
            return null;
        }

        Contact contact = contactsManager.findContactByID(ContactsSource.NULL, contactId);
        if (contact == null) {
            log.error("Can't find contact with ID {}", contactId);
        }
        return contact;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty layout, since the fragment shows no content of its own, only dialogs.
        return new ConstraintLayout(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing contact starts neither the add nor the dialog.
        if (makeAsEquinoxContact != null) {
            // With this preference set, the add starts directly, without the confirmation dialog
            // or the progress spinner.
            if (ApplicationPreferencesKt.shouldHideMakeAsAsEquinoxContactDialog(preferences)) {
                addContact();
            } else {
                AddContactToGroupConfirmationDialog dialog = AddContactToGroupConfirmationDialog.newInstance();
                ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(),
                                            "ADD_CONTACT_TO_GROUP_CONFIRMATION_TAG", dialog);
            }
        }
    }

    @Override
    protected EditableContact createEditableContact() {
        EditableContact editableContact;
        // Without a source contact an empty editable contact is created.
        if (makeAsEquinoxContact == null) {
            editableContact = contactsManager.createEditableContact();
        } else {
            if (ContactUtil.isSDKContact(makeAsEquinoxContact)) {
                editableContact = contactsManager.createEditableContactFromContact(makeAsEquinoxContact);
            } else {
                editableContact = contactsManager.createEditableContact();
                ContactUtil.populateEditableContact(editableContact, makeAsEquinoxContact);

            }
        }
        ContactUtil.cleanUpEditableContactPhoneNumberList(editableContact);
        ContactUtil.setDefaultPhoneNumber(editableContact, preferences);
        return editableContact;
    }


    @Override
    protected void onAddOperationStateChanged(boolean started) {
    }

    @Override
    protected void onRemoveOperationStateChanged(boolean started) {
    }

    @Override
    protected Contact getSourceContactForAddOperation() {
        return makeAsEquinoxContact;
    }

    @Override
    protected void onEnterpriseContactAdded(Contact newContact) {
        if (makeAsEquinoxContact != null) {
            // Example: if the new contact's matching address equals the source's, the picker cache
            // is left as it is. If it differs, the source is removed and the new contact is added,
            // so the picker lists the enterprise copy.
            if (!(TextUtils.equals(newContact.getUniqueAddressForMatching(),
                                   makeAsEquinoxContact.getUniqueAddressForMatching()))) {
                inValidMakeAsEquinoxContact();
                contactGroupPickerCache.addContact(newContact);

            }
            // Success is reported only while a source contact is set; a null source skips the
            // listener but still ends the operation.
            if (listener != null) {
                listener.onMakeEquinoxContactSuccess(newContact);
            }
        }
        operationDone();
    }

    @Override
    public void onMakingAsEquinoxContact() {
        log.debug("onMakingAsEquinoxContact");
        // The spinner is shown before the add starts and is dismissed in operationDone.
        showProgressDialog(true);
        addContact();
    }

    @Override
    public void onMakingAsEquinoxContactCancelled() {
        log.debug("onMakingAsEquinoxContactCancelled");
        if (listener != null) {
            listener.onMakeEquinoxContactCancelled();
        }
        // Clearing the source means a result that arrives later no longer reports success.
        inValidMakeAsEquinoxContact();
        operationDone();
    }

    @Override
    public void onEnterpriseContactAdditionFailed() {
        log.debug("onEnterpriseContactAdditionFailed");
        if (listener != null) {
            listener.onMakeEquinoxContactFailed();
        }
        inValidMakeAsEquinoxContact();
        operationDone();
    }

    /**
     * Drops the source contact from the picker cache and forgets it; a second call does nothing.
     */
    private void inValidMakeAsEquinoxContact() {
        if (makeAsEquinoxContact != null) {
            contactGroupPickerCache.removeContact(makeAsEquinoxContact);
            makeAsEquinoxContact = null;
        }
    }

    /**
     * Dismisses the spinner, then removes this fragment unless the activity is gone or finishing.
     * commitAllowingStateLoss lets the removal go through even after the activity's state was
     * saved.
     */
    private void operationDone() {
        FragmentManager fm;
        Activity activity = getActivity();
        showProgressDialog(false);
        if (activity != null && !activity.isFinishing()) {
            fm = getActivity().getSupportFragmentManager();
        } else {
            fm = null;
            log.debug("operationDone: activity is null");
        }

        if (fm != null) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the creating-contact spinner when isCreate is true, otherwise dismisses it by tag;
     * does nothing without an activity.
     */
    private void showProgressDialog(final boolean isCreate) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            // Activity is not active.
            return;
        }

        if (isCreate) {
            SpinnerDialogFragment dialogFragment = SpinnerDialogFragment.newInstance(R.string.creating_contact);
            ViewUtil.showDialogFragment(fm, SpinnerDialogFragment.TAG, dialogFragment);
        } else {
            ViewUtil.dismissOpenDialogByTag(fm, SpinnerDialogFragment.TAG);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the contact-addition-failed dialog is
     * handled: a positive click retries the add, and any other click cancels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) @Override
    public void onGenericDialogEvent(GenericDialogEvent event) {
        if (event.getId() == GenericDialogIdentifiers.CONTACT_ADDITION_FAILED_DIALOG_ID) {
            if (event.isPositiveClick()) {
                addContact();
            } else {
                onMakingAsEquinoxContactCancelled();
            }
        }
    }
}

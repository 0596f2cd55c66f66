/*
 * Shows a contact's e-mail addresses as rows in a list, hiding the whole section when the contact
 * has no e-mail and no IM address. Only the contact's matching address travels in the arguments.
 * After the views are bound, the contact is looked up again through the injected ContactsManager.
 * If the contact has no e-mail field list, its first IM address is shown as a work e-mail.
 * Duplicate and empty addresses are dropped. Each row opens a mail chooser from its icon and
 * offers a copy-to-clipboard dialog on long press.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.onex.Email;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that is responsible for displaying contact's email address information.
 *
 */
public class ContactEmailsFragment extends Fragment {
    public static final String TAG = ContactEmailsFragment.class.getSimpleName();
    /**
     * Arguments key holding the contact's matching address, which getContact uses to find the
     * contact again.
     */
    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
    /**
     * URI scheme used when building the send-email intent.
     */
    final static String MAILTO = "mailto";

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.linear_layout_emails) protected View emailLayout;
    @BindView(R.id.linear_layout_emails_list) ViewGroup emailListLayout;

    @BindString(R.string.contacts_send_email) protected String sendEmail;
    @BindString(R.string.email) protected String emailLabel;

    @Inject protected ContactsManager contactsManager;

    private final Logger log = LoggerFactory.getLogger(ContactEmailsFragment.class);

    /**
     * Creates and initialize instance of this Fragment.
     * @param contact Given Contact instance
     * @return initialized ContactEmailsFragment instance, ready to use.
     */
    public static ContactEmailsFragment newInstance(Contact contact) {
        Bundle args = new Bundle(1);
        // Only the matching address is stored, so the Contact object itself is not kept by the
        // fragment.
        args.putString(KEY_ARGS_CONTACT_ID, contact.getUniqueAddressForMatching());

        ContactEmailsFragment fragment = new ContactEmailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so contactsManager is set before any later
        // lifecycle step reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_emails_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound emailLayout and emailListLayout, which
        // populateEmailAddressFields writes to.
        populateEmailAddressFields(getContact());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not kept after the view is gone.
        unbinder.unbind();
    }

    @Nullable
    private Contact getContact() {
        String contactID = getArguments().getString(KEY_ARGS_CONTACT_ID);
        if (contactID != null) {
            // Returns null when no ID was stored; otherwise the result comes straight from the
            // manager's lookup.
            return contactsManager.findContactByID(ContactsSource.NULL, contactID);
        }
        return null;
    }

    private void populateEmailAddressFields(@Nullable Contact contact) {
        // Also covers a null contact, so contact is non-null for the rest of the method.
        if (shouldHideEmailLayout(contact)) {
            log.error("couldn't prepare the e-mails list");
            emailLayout.setVisibility(View.GONE); //hide whole section when no email exists
            return;
        }
        ContactEmailAddressFieldList fieldList = contact.getEmailAddresses();
        List<ContactEmailAddressField> emailAddresses = new ArrayList<>();
        // The IM fallback applies only when the contact has no e-mail field list at all; it is
        // added as a WORK address, and the other list is then skipped because fieldList is null.
        if (fieldList == null && !TextUtils.isEmpty(ContactUtil.getFirstImAddressForContact(contact))) {
            emailAddresses.add(CsdkContactFieldUtil.createContactEmailAddressField(ContactUtil.getFirstImAddressForContact(contact), ContactEmailAddressType.WORK, true));
        }
        if (fieldList != null) {
            emailAddresses.addAll(fieldList.getValues());
        }
        displayEmails(emailAddresses);
    }

    private static boolean shouldHideEmailLayout( @Nullable Contact contact) {
        // Hides only when the contact is missing or has no e-mail addresses, and also has no IM
        // addresses; for example, a contact with no e-mail but one IM address returns false and
        // the section is shown.
        return (!(contact != null && ContactUtil.hasEmailAddresses(contact)) && !ContactUtil.hasIMAddresses(contact));
    }

    private void displayEmails(List<ContactEmailAddressField> emailList) {
        List<Email> emails = ContactUtil.convertToEmailList(emailList);
        List<String> addedEmails = new ArrayList<>(emails.size());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final Email email : emails) {
            final String emailAddress = email.getAddress();
            // Skips empty addresses and exact repeats: for the input "a@x", "", "a@x", "b@x", two
            // rows are added.
            if (!TextUtils.isEmpty(emailAddress) && !addedEmails.contains(emailAddress)) {
                // Inflated with the list as parent but attachToRoot false, so layout params apply
                // and the row is added explicitly below.
                final View parentView = inflater.inflate(R.layout.contact_details_email, emailListLayout, false);

                ImageView emailDefault = parentView.findViewById(R.id.contact_details_email_default);
                emailDefault.setVisibility(ViewUtil.visibleOrInvisible(email.isDefault()));
                setEmailLabel(email, (TextView) parentView.findViewById(R.id.contact_details_email_label));
                ((TextView) parentView.findViewById(R.id.contact_details_email)).setText(emailAddress);
                setEmailIcon(emailAddress, parentView.findViewById(R.id.contact_details_email_icon));
                prepareEmailContainer(parentView.findViewById(R.id.email_container), emailAddress);

                emailListLayout.addView(parentView);
                // Recorded only after the row is added, which makes later copies of the same
                // address fail the contains check.
                addedEmails.add(emailAddress);
            }
        }
    }

    private void setEmailLabel(final Email email, TextView emailLabelText) {
        String label = email.getLabel(getResources());
        if (TextUtils.isEmpty(label)) {
            // An empty label hides its TextView instead of leaving a blank line.
            emailLabelText.setVisibility(View.GONE);
        }
        else {
            emailLabelText.setText(label);
        }
    }

    private void setEmailIcon(final String emailAddress, View emailIcon) {
        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.fromParts encodes the address as the scheme-specific part, so characters
                // such as '+' are escaped.
                final Uri mailToUri = Uri.fromParts(MAILTO, emailAddress, null);
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, mailToUri);
                // Wrapped in a chooser titled with sendEmail, so the user picks the mail app each
                // time.
                startActivity(Intent.createChooser(emailIntent, sendEmail));
            }
        });
    }

    private void prepareEmailContainer(View emailLayout, final String emailAddress) {
        emailLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewUtil.showCopyToClipboardDialog(getActivity(), emailAddress, emailLabel);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}

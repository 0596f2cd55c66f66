/*
 * Shows a contact's notes and the sources it came from. The fragment's only inputs are a contact
 * ID and a hide-notes flag, which newInstance packs into its arguments. onCreateView inflates the
 * layout and binds views and strings through ButterKnife. onViewCreated then looks the contact up
 * through the injected ContactsManager and fills both sections, hiding the whole root if no
 * contact is found. The sources section gets one inflated label per recognised source type and a
 * header carrying the count, and onDestroyView releases the bindings, so the view fields are only
 * usable between those two callbacks.
 */
package com.jaltatia.android.flare.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.Set;

import javax.inject.Inject;

public class ContactNotesAndSourcesFragment extends DaggerFragment {
	private final Logger log = LoggerFactory.getLogger(ContactNotesAndSourcesFragment.class);

	public static final String TAG = ContactNotesAndSourcesFragment.class.getSimpleName();

	private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
	private static final String KEY_ARGS_HIDE_NOTES = "KEY_ARGS_HIDE_NOTES";

	private Unbinder unbinder;

	@BindString(R.string.contact_source_directory)
	protected String contactSourceDirectory;

	@BindString(R.string.contact_source_local)
	protected String contactSourceLocal;

	@BindString(R.string.contact_source_jaltatia_communicator)
	protected String contactSourceJaltatiaCommunicator;

	@BindView(R.id.linear_layout_sources)
	protected View layoutSources;

	@BindView(R.id.contact_sources_header)
	protected TextView tvHeader;

	@BindView(R.id.linear_layout_sources_list)
	protected ViewGroup sourcesList;

	@BindView(R.id.linear_layout_notes_and_sources)
	protected View layoutRoot;

	@BindView(R.id.linear_layout_notes)
	protected View layoutNotes;

	@BindView(R.id.text_view_notes)
	protected TextView tvNotes;

	@Inject
	protected ContactsManager contactsManager;

	/**
	 * The contact object itself is not passed in; it is fetched again by ID in onViewCreated, so a
	 * recreated fragment rebuilds its content from the same arguments.
	 */
	public static ContactNotesAndSourcesFragment newInstance(String contactId, boolean hideNotes) {
		Bundle args = new Bundle(2);
		args.putString(KEY_ARGS_CONTACT_ID, contactId);
		args.putBoolean(KEY_ARGS_HIDE_NOTES, hideNotes);

		ContactNotesAndSourcesFragment fragment = new ContactNotesAndSourcesFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.contact_sources_fragment, container, false);
		// The returned Unbinder is kept so onDestroyView can clear the bound view fields; every
		// display method below relies on this bind having run.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing ID and an ID the manager can't resolve both give null here, and the whole
		// notes-and-sources block is hidden instead of showing empty sections.
		Contact contact = getContactFromArguments();
		if (contact == null) {
			layoutRoot.setVisibility(View.GONE);
			return;
		}

		// Notes and sources are decided independently, so either section can be hidden while the
		// other shows.
		displayNotes(contact);
		displayContactSources(contact);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields bound in onCreateView; the binding refuses a second unbind by
		// throwing.
		unbinder.unbind();
	}

	/**
	 * Shows the notes field of the specified contact.
	 */
	private void displayNotes(Contact contact) {
		ContactStringField notesField = contact.getNotes();
		// Notes stay hidden when the caller asked for it or when ContactUtil.hasStringField
		// reports no usable notes value.
		if (shouldHideNotes() || !ContactUtil.hasStringField(notesField)) {
			layoutNotes.setVisibility(View.GONE);
		} else {
			layoutNotes.setVisibility(View.VISIBLE);
			tvNotes.setText(notesField.getValue());
		}
	}

	private boolean shouldHideNotes() {
		// Defaults to showing notes when there are no arguments or the flag was never set.
		boolean shouldHide = false;
		Bundle args = getArguments();
		if (args != null) {
			shouldHide = args.getBoolean(KEY_ARGS_HIDE_NOTES, false);
		}
		return shouldHide;
	}

	private void displayContactSources(Contact contact) {
		//do not show Contact Sources for directory contacts or for newly created contacts
		if (ContactUtil.isCESContact(contact) || ContactUtil.isNewlyCreatedContact(contact)) {
			log.debug("displayContactSources, contact is from directory search - hiding contact sources");
			layoutSources.setVisibility(View.GONE);
			return;
		}

		// The running count is threaded through the add methods and its final value decides
		// whether the section shows at all.
		int contactSourcesNumber = 0;
		// SDK contacts may carry a set of sources, while ContactsItem contacts carry at most one;
		// any other contact type adds nothing and ends with a count of zero.
		if (ContactUtil.isSDKContact(contact)) {
			contactSourcesNumber = addSdkContactSources(contact, contactSourcesNumber);
		} else if (contact instanceof ContactsItem){
			contactSourcesNumber = addAppContactSources((ContactsItem) contact, contactSourcesNumber);
		}

		setHeaderLabel(contactSourcesNumber);
	}

	// An SDK contact may have multiple contact sources at once
	private int addSdkContactSources(Contact contact, int contactSourcesNumber) {
		// Each SDK source type is converted to the app's own ContactSourceType, and ones with no
		// mapping are skipped and not counted. For example, a set of two sources that both map
		// returns the passed-in count plus 2.
		Set<com.jaltatia.clientservices.contact.ContactSourceType> sources = contact.getContactSources();
		if(sources == null) return contactSourcesNumber;

		for (com.jaltatia.clientservices.contact.ContactSourceType source : sources) {
			ContactSourceType myContactSource = ContactUtil.getContactSourceType(source);
			if (myContactSource != null) {
				addContactSourceLabel(myContactSource);
				contactSourcesNumber++;
			}
		}
		return contactSourcesNumber;
	}

	private int addAppContactSources(ContactsItem contact, int contactSourcesNumber) {
		ContactSourceType source = contact.getContactSource();
		// A null source leaves the count unchanged, so the caller sees zero and hides the section.
		if(source == null) return contactSourcesNumber;
		addContactSourceLabel(source);
		contactSourcesNumber++;
		return contactSourcesNumber;
	}

	private void setHeaderLabel(int contactSourcesNumber) {
		// With no sources the section is hidden. Otherwise the count is turned into a string for
		// the header resource, so a count of 2 is formatted in as "2".
		if (contactSourcesNumber == 0) {
			layoutSources.setVisibility(View.GONE);
		} else {
			tvHeader.setText(getString(R.string.contact_sources_header, Integer.toString(contactSourcesNumber)));
		}
	}

	private void addContactSourceLabel(ContactSourceType source) {
		String labelText = getLabelForContactSourceType(source);

		if (labelText == null) {
			log.warn("addLabel, can't find label for contact's source: {}", source);
			return;
		}

		// The row is inflated against sourcesList to get its layout params but is not attached;
		// the explicit addView then appends exactly one row per call.
		TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.contact_details_source, sourcesList, false);
		label.setText(labelText);
		sourcesList.addView(label);
	}

	@Nullable
	private Contact getContactFromArguments() {
		// Only the ID identifies the contact in this lookup; ContactsSource.NULL is passed as the
		// source.
		String contactId = getArguments().getString(KEY_ARGS_CONTACT_ID);
		if (contactId == null) {
			return null;
		}
		Contact contact = contactsManager.findContactByID(ContactsSource.NULL, contactId);
		if (contact == null) {
			// A lookup miss is logged as an error but still returns null, which onViewCreated
			// treats the same as a missing ID.
			log.error("can't find contact with ID: {}", contactId);
		}
		return contact;
	}

	@Nullable
	private String getLabelForContactSourceType(ContactSourceType contactSourceType) {
		// Maps three source types to the localized labels bound from resources. Any other constant
		// gives null, which addContactSourceLabel logs and skips.
		switch (contactSourceType) {
			case CES_CONTACT:
				return contactSourceDirectory;
			case NATIVE_CONTACT:
				return contactSourceLocal;
			case ENTERPRISE_CONTACT:
				return contactSourceJaltatiaCommunicator;
		}

		return null;
	}
}

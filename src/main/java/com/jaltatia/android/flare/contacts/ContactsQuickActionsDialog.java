/*
 * Shows a quick-actions popup for one contact: its avatar, display name and presence, with voice
 * and video call buttons. newInstance packs the contact id, source, two list positions and two
 * flags into the fragment arguments. readArguments restores the source and bridged-lines flag,
 * then initViews looks the contact up, subscribes to presence if supported, and fills the entry
 * view. Tapping the entry opens contact details, and a call button dials the string from
 * getDialableString. The presence listener added in initContactView is removed again in
 * onDestroyView.
 */
package com.jaltatia.android.flare.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.AbstractAmmActionDialog;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presence listener for its own contact, so presence pushes redraw the icon and label
 * while the dialog is open.
 */
public class ContactsQuickActionsDialog extends AbstractAmmActionDialog implements PresenceSubscriptionListener {
	public static final String CONTACTS_QUICK_ACTIONS_DIALOG_TAG = "CONTACTS_QUICK_ACTIONS_DIALOG_TAG";

	/**
	 * Read back in initContactView rather than in readArguments, because the contact lookup needs
	 * the injected contactsManager and happens when views are built.
	 */
	private static final String KEY_DIALOG_CONTACT_ID = "KEY_DIALOG_CONTACT_ID";
	private static final String KEY_DIALOG_CONTACT_SOURCE = "KEY_DIALOG_CONTACT_SOURCE";

	/**
	 * Chooses both the presence request used for the contact and which display-name format is
	 * shown.
	 */
	private static final String KEY_ARGS_IS_FROM_DIRECTORY_SEARCH = "KEY_ARGS_IS_FROM_DIRECTORY_SEARCH";
	/**
	 * When set, call buttons post a bridge-line event instead of placing a call, and the video
	 * button is always disabled.
	 */
	private static final String KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT = "KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT";

	/**
	 * Passed to analytics as the method used to make the call.
	 */
	@BindString(R.string.ga_contact_list) protected String analyticsCallMakeMethod;

	// Views
	@BindView(R.id.contact_item_image) protected ImageView contactImageView;
	@BindView(R.id.contact_item_label) protected TextView contactLabel;
	@BindView(R.id.contact_item_name) protected TextView contactName;
	@BindView(R.id.contact_item_presence) protected ImageView presenceIcon;

	@Inject protected ContactsManager contactsManager;
	@Inject protected BuddyPresenceManager buddyPresenceManager;
	@Inject protected ContactsImageStore contactsImageStore;
	@Inject protected ContactFormatter contactFormatter;

	/**
	 * Null until initContactView runs, and stays null if the lookup finds nothing, which is why
	 * getPhoneNumber and onDestroyView check it.
	 */
	private Contact contact;
	private boolean isFromBridgedLinesContext;

	private ContactsSource contactsSource;

	public static ContactsQuickActionsDialog newInstance(int listYPosition, int yPosition, String contactId,
														 ContactsSource contactsSource,
														 boolean isFromDirectorySearch, boolean isFromBridgedLinesContext) {
		// Capacity hint matching the six entries put below.
		Bundle args = new Bundle(6);
		// The two position keys are literal strings, and nothing in this class reads them back.
		args.putInt("KEY_DIALOG_LIST_Y_POSITION", listYPosition);
		args.putInt("KEY_DIALOG_Y_POSITION", yPosition);
		args.putString(KEY_DIALOG_CONTACT_ID, contactId);
		args.putSerializable(KEY_DIALOG_CONTACT_SOURCE, contactsSource);
		args.putBoolean(KEY_ARGS_IS_FROM_DIRECTORY_SEARCH, isFromDirectorySearch);
		args.putBoolean(KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT, isFromBridgedLinesContext);

		ContactsQuickActionsDialog newFragmentToReturn = new ContactsQuickActionsDialog();
		newFragmentToReturn.setArguments(args);
		return newFragmentToReturn;
	}

	@Override
	protected void readArguments(Bundle args) {
		super.readArguments(args);
		// The cast holds because newInstance stored a ContactsSource enum here.
		contactsSource = (ContactsSource)args.getSerializable(KEY_DIALOG_CONTACT_SOURCE);
		isFromBridgedLinesContext = args.getBoolean(KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT);
	}

	@Override
	protected int getViewId() {
		return R.layout.layout_contact_quick_actions;
	}

	@Override
	protected int getLayoutGravity() {
		return Gravity.START;
	}

	@Override
	protected String getPhoneNumber() {
		// Returns null instead of failing when the lookup in initContactView found no contact.
		return contact != null ? ContactUtil.getDefaultPhoneNumber(contact, preferences) : null;
	}

	@Override
	protected Contact getContact() {
		return contact;
	}

	@Override
	protected String getAnalyticsMethodOfMakeCall() {
		return analyticsCallMakeMethod;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		// Runs after the base views are set up, and this is the first point where contact is
		// assigned.
		initContactView(rootView);
	}

	private void initContactView(View rootView) {
		View entryView = rootView.findViewById(R.id.contact_list_item);

		Bundle args = getArguments();
		final String selectedContactID = args.getString(KEY_DIALOG_CONTACT_ID);
		// May return null, and every later step below checks for that.
		contact = contactsManager.findContactByID(contactsSource, selectedContactID);
		boolean isFromSearchResult = args.getBoolean(KEY_ARGS_IS_FROM_DIRECTORY_SEARCH);

		// Presence is requested only for a found contact whose type is supported and whose
		// presence is available. Otherwise the icon is hidden and the label is cleared and hidden.
		if ((contact != null) && buddyPresenceManager.isSupportedContactType(contact)
				&& buddyPresenceManager.isPresenceAvailable(contact)) {
			if (isFromSearchResult) {
				buddyPresenceManager.requestPresenceUpdatesForSearchResult(contact, this);
			} else {
				buddyPresenceManager.requestPresenceUpdates(contact, this);
			}
			// Draws the current presence once; later changes arrive through onPresenceUpdated.
			PresenceUtil.displayPresenceForContact(contact, presenceIcon, contactLabel, getResources());
		} else {
			presenceIcon.setVisibility(View.GONE);
			contactLabel.setText("");
			contactLabel.setVisibility(View.GONE);
		}

		// Without a contact, the avatar, name and tap action are skipped, so the entry stays
		// inert.
		if (contact == null) {
			return;
		}
		loadBitmap(contact, contactImageView);

		String displayName =
				isFromSearchResult
						? contactFormatter.getDisplayNameForDirectorySearch(contact)
						: contactFormatter.getDisplayNameForContactsList(contact);
		contactName.setText(displayName);
		// The listener uses the id captured from the arguments, so it opens details for the same
		// contact that was looked up.
		entryView.setOnClickListener(view -> {
			fragmentViewControllerLazy.get().switchToContactsDetailsFragment(selectedContactID, getContext(), getFragmentManager());
			dismiss();
		});
	}

	@Override
	protected boolean shouldCallButtonBeEnabled() {
		Contact contact = getContact();
		// A newly created contact qualifies with phone numbers or IM addresses; any other contact
		// needs phone numbers. In both cases VoIP call origination is also required. For example,
		// a new contact with only an IM address is enabled under VoIP, but the same contact would
		// be disabled if it were not new.
		return (ContactUtil.isNewlyCreatedContact(contact) ? ContactUtil.hasPhoneNumbers(contact) || ContactUtil.hasIMAddresses(contact) : ContactUtil.hasPhoneNumbers(contact))
				&& callOrigination.isCallOriginationTypeVoIP();
	}

	@Override
	protected boolean shouldVideoCallButtonBeEnabled() {
		// Requires everything the voice button needs, plus the VoIP capability, video being
		// allowed, call-as set to the local user, and not being in the bridged-lines context.
		return shouldCallButtonBeEnabled()
				&& capabilities.can(Capabilities.Capability.VOIP_CALL)
				&& isVideoAllowed()
				&& bridgeLineManager.isCallAsPreferenceSetToLocalUser()
				&& !isFromBridgedLinesContext;
	}

	@Override
	protected void onVoiceButtonClicked() {
		handleCallButtonClicked(false);
	}

	@Override
	protected void onVideoButtonClicked() {
		handleCallButtonClicked(true);
	}

	private void handleCallButtonClicked(boolean shouldMakeVideoCall) {
		String numberToDial = getDialableString();

		// A null or empty dial string closes the dialog without recording analytics or calling.
		if (TextUtils.isEmpty(numberToDial)) {
			dismiss();
			return;
		}

		// Analytics are recorded before the dialog is dismissed and the call is made.
		analyticsSetMethodOfMakeCall(getAnalyticsMethodOfMakeCall());

		dismiss();

		if (isFromBridgedLinesContext) {
            // In this branch shouldMakeVideoCall is ignored; the number goes out as a
            // START_BRIDGE_LINE_CALL event with NO_CALL_ID.
            EventBus.getDefault().post(new NumberEnteredEvent(numberToDial, CallUtil.NO_CALL_ID, NumberEnteredEvent.NumberPurpose.START_BRIDGE_LINE_CALL, null));
        } else {
			getCallMakerInstance().makeCallWithCallAsConfirmation(numberToDial, getContact(), shouldMakeVideoCall, getActivity());
		}
	}

	private void loadBitmap(Contact contact, ImageView imageView) {
		// The same default avatar is given for both fallback drawables.
		contactsImageStore.setContactImageView(imageView, contact, null, R.drawable.ic_common_avatar_48, R.drawable.ic_common_avatar_48);
	}

	@Override
	public void onPresenceUpdated(Contact contact, Presence presence) {
		// The views may already be cleared by unbinding when a late update arrives.
		if ((presenceIcon != null) && (contactLabel != null)) {
			PresenceUtil.displayPresenceForContact(this.contact, presenceIcon, contactLabel, getResources());
		}
	}

	@Override
	public void onDestroyView() {
		// Guarded because the lookup may have produced no contact, in which case no listener was
		// ever requested.
		if (contact != null) {
			buddyPresenceManager.removePresenceListener(contact, ContactsQuickActionsDialog.this);
		}
		super.onDestroyView();
	}
}

/*
 * Shows one contact's details in a fragment and lets the user toggle that contact's favourite
 * status. The static factories store only the contact's matching address plus display options in
 * the arguments; onViewCreated looks the contact up again through ContactsManager, fills every
 * view, wires the click handlers and registers for presence, favourite-response and
 * participant-image callbacks, which onDestroyView removes again. A favourite toggle goes one of
 * three ways: it is handed to the parent EnterpriseContactOperationsFragment, sent as an edited
 * contact through ContactsManager.updateContact, or sent to the CES favourite operator, whose
 * answers come back through onFavouriteAddResponse or onFavouriteRemoveResponse. The contact may
 * be null, so each display step handles a missing contact, usually by hiding its view.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.FavoriteButton;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.UpdateContactCompletionHandler;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import static com.jaltatia.android.flare.capabilities.Capabilities.Capability.CES_CALL_BACK;
import static com.jaltatia.android.flare.capabilities.Capabilities.Capability.CES_ENABLED;
import static com.jaltatia.android.flare.contacts.ContactsSource.CORPORATE;
import static com.jaltatia.android.flare.contacts.ContactsSource.FAVORITE;

/**
 * This fragment implements a view containing contact details.
 * An object of this class is supposed to be instantiated using {@link #newInstance(Contact, String, boolean, boolean)} method.
 */
public class ContactInfoFragment extends Fragment implements PresenceSubscriptionListener, FavouriteOperationResponseListener,
        MessagingParticipantImageStatusListener {

    /**
     * Delay before a CES add or remove response is applied to the favourite button.
     */
    private static final int FAVORITE_DELAY_MS = 500;
    /**
     * Default for the display-favourite-button argument, used both by the short factory and when
     * the argument is absent.
     */
    private static final boolean FAVORITE_BUTTON_VISIBLE_BY_DEFAULT = true;

    public static final String TAG = ContactInfoFragment.class.getSimpleName();

    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
    private static final String KEY_ARGS_NAME = "KEY_ARGS_NAME";
    private static final String KEY_ARGS_ITEM_NAME = "KEY_ARGS_ITEM_NAME";
    private static final String KEY_ARGS_SEND_NN_EXTENSION = "KEY_ARGS_SEND_NN_EXTENSION";
    private static final String KEY_ARGS_IS_CONFERENCE = "KEY_ARGS_IS_CONFERENCE";
    private static final String KEY_ARGS_IS_FROM_DIRECTORY_SEARCH = "KEY_ARGS_IS_FROM_DIRECTORY_SEARCH";
    private static final String KEY_ARGS_DISPLAY_FAVORITE_BUTTON = "KEY_ARGS_DISPLAY_FAVORITE_BUTTON";
    private static final String KEY_ARGS_DISPLAY_MISSED_CALL_FWD_REASON_BUTTON = "KEY_ARGS_DISPLAY_MISSED_CALL_FWD_REASON_BUTTON";

    /**
     * Used as both image-resource arguments to setContactImageView when the avatar is filled from
     * the image store.
     */
    static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_96;

    private final Logger log = LoggerFactory.getLogger(ContactInfoFragment.class);

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the delayed favourite tasks run there.
     */
    final Handler handler = new Handler();
    /**
     * Set in onViewCreated from the stored address; null when no contact was passed or the lookup
     * failed, and every reader checks for that.
     */
    private Contact contact;
    private Unbinder unbinder;
    /**
     * Holds only the most recently posted favourite response so unregisterListeners can cancel it;
     * an earlier task still pending is not tracked once this is overwritten.
     */
    private Runnable favoriteTask;

    @Inject protected Capabilities capabilities;
    @Inject protected ContactService contactService;
    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected BuddyPresenceManager buddyPresenceManager;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected AnalyticsContactsTracking analyticsContactsTracking;
    @Inject protected SdkEnterpriseContactServiceAdapter sdkEnterpriseContactServiceAdapter;
    @Inject protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected CESFavoriteOperator cesFavoriteAdapter;

    @BindView(R.id.contact_image) ImageView avatar;
    @BindView(R.id.button_more_details) ImageView buttonMoreDetails;
    @BindView(R.id.button_less_details) ImageView buttonLessDetails;
    @BindView(R.id.contact_favorite) FavoriteButton favorite;

    @BindView(R.id.layout_more_info) protected View moreInfoLayout;
    @BindView(R.id.contact_name) protected TextView name;
    @BindView(R.id.contact_send_NN_extension) protected TextView sendNNExtension;
    @BindView(R.id.contact_nickname) protected TextView nickname;
    @BindView(R.id.contact_presence) protected ImageView presence;
    @BindView(R.id.contact_summary) protected TextView summary;
    @BindView(R.id.contact_title) protected TextView title;
    @BindView(R.id.contact_company) protected TextView company;
    @BindView(R.id.contact_street_address) protected TextView streetAddress;
    @BindView(R.id.contact_location) protected TextView location;
    @BindView(R.id.contact_postal_code) protected TextView postalCode;
    @BindView(R.id.contact_manager) protected TextView manager;
    @BindView(R.id.contact_department) protected TextView department;
    @BindView(R.id.contact_manager_layout) protected View managerLayout;
    @BindView(R.id.contact_department_layout) protected View departmentLayout;

    @BindView(R.id.contact_missed_call_fwd_reason) protected TextView missedCallFwdReason;
    @BindView(R.id.contact_missed_call_fwd_reason_label) protected TextView missedCallFwdReasonLabel;
    @BindView(R.id.missed_call_view) protected RelativeLayout missedCallView;

    @NonNull
    public static ContactInfoFragment newInstance(Contact contact, String name, boolean isConference, boolean isFromDirectorySearch) {
        // Passes no item name, extension or missed-call reason, so those views stay hidden and the
        // avatar gets a null item name.
        return newInstance(contact, name, null, null, isConference, isFromDirectorySearch, FAVORITE_BUTTON_VISIBLE_BY_DEFAULT,null);
    }

    @NonNull
    public static ContactInfoFragment newInstance(Contact contact, String name, String itemName, String sendExtension, boolean isConference,
                                                  boolean isFromDirectorySearch, boolean displayFavoriteButton, String missedCallFwdReason) {
        // The value passed is only an initial capacity; the Bundle still accepts all eight keys
        // written below.
        Bundle args = new Bundle(6);
        if (contact != null) {
            // Only the contact's matching address is stored, not the object; with a null contact
            // the key is absent and getContactFromArguments returns null.
            args.putString(KEY_ARGS_CONTACT_ID, contact.getUniqueAddressForMatching());
        }
        args.putString(KEY_ARGS_NAME, name);
        args.putString(KEY_ARGS_ITEM_NAME, itemName);
        args.putString(KEY_ARGS_SEND_NN_EXTENSION, sendExtension);
        args.putBoolean(KEY_ARGS_IS_CONFERENCE, isConference);
        args.putBoolean(KEY_ARGS_IS_FROM_DIRECTORY_SEARCH, isFromDirectorySearch);
        args.putBoolean(KEY_ARGS_DISPLAY_FAVORITE_BUTTON, displayFavoriteButton);
        args.putString(KEY_ARGS_DISPLAY_MISSED_CALL_FWD_REASON_BUTTON, missedCallFwdReason);

        ContactInfoFragment fragment = new ContactInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection must run before super.onAttach and before any view callback, because
        // onViewCreated and the display methods use the injected managers at once.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_info_fragment, container, false);
        // The bound views are valid only until onDestroyView calls unbind; callbacks arriving
        // later null-check the favourite button for that reason.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View contactView, Bundle savedInstanceState) {
        super.onViewCreated(contactView, savedInstanceState);
        // The contact has to be resolved before the display steps and listener registration, since
        // all of them read this field.
        this.contact = getContactFromArguments();

        displayDetails();
        setOnClickListeners();
        registerListeners();
    }

    /**
     * Runs each display step once in turn; later changes come only from presence updates, image
     * updates and favourite responses, which refresh their own views.
     */
    private void displayDetails() {
        displayAvatar();
        displayName();
        displaySendNNExtension();
        displayNickname();
        displayPresence();
        displayMissedCallFwdReason();
        displayTitle();
        displayCompany();
        displayFavorite();
        toggleButtonMore();
        displayStreetAddress();
        displayLocation();
        displayPostalCode();
        displayManager();
        displayDepartment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListeners();
        // Listeners are removed before unbinding so that no callback runs while the bound views
        // are being released.
        unbinder.unbind();
    }

    @Nullable
    private Contact getContactFromArguments() {
        String contactUniqueIdentifier = getArguments().getString(KEY_ARGS_CONTACT_ID);
        if (contactUniqueIdentifier == null) {
            return null;
        }

        // The lookup uses ContactsSource.NULL together with the stored address; a miss is only
        // logged and the fragment carries on showing argument data with a null contact.
        Contact contact = contactsManager.findContactByID(ContactsSource.NULL, contactUniqueIdentifier);
        if (contact == null) {
            log.error("can't find contact with id: {}", contactUniqueIdentifier);
        }
        return contact;
    }

    private void setOnClickListeners() {
        buttonMoreDetails.setOnClickListener(v -> moreClicked());
        buttonLessDetails.setOnClickListener(v -> lessClicked());
        favorite.setOnClickListener(v -> onFavouriteButtonPressed());
    }

    /**
     * Reveals the extra-details section and swaps the more button for the less button; lessClicked
     * reverses all three changes.
     */
    private void moreClicked() {
        moreInfoLayout.setVisibility(View.VISIBLE);
        buttonMoreDetails.setVisibility(View.GONE);
        buttonLessDetails.setVisibility(View.VISIBLE);
    }

    private void lessClicked() {
        moreInfoLayout.setVisibility(View.GONE);
        buttonMoreDetails.setVisibility(View.VISIBLE);
        buttonLessDetails.setVisibility(View.GONE);
    }

    /**
     * With no contact the press is only logged. Otherwise an unfavourited contact that can be
     * added as an Equinox contact goes to the parent fragment, enterprise-source contacts are
     * edited directly, sources that allow CES operations go to the CES operator, and any other
     * contact gets the cannot-add dialog.
     */
    private void onFavouriteButtonPressed() {
        if (contact == null) {
            log.error("onFavouriteButtonPressed() - contact is null!");
            return;
        }
        boolean isFavorite = isContactFavorite(contact);

        log.info("Favourite button pressed on {}, {}", ContactUtil.summarizeContact(contact), isFavorite ? "not selected" : "selected");

        // When this first branch is taken but the contact is neither local, enterprise nor CES,
        // nothing happens and no dialog is shown.
        if (!isFavorite && contactsManager.canBeAddedAsEquinoxContact(contact)) {
            // The parent is cast to EnterpriseContactOperationsFragment; a null parent only logs
            // an error.
            EnterpriseContactOperationsFragment enterpriseContactOperationsFragment = (EnterpriseContactOperationsFragment) getParentFragment();
            if (enterpriseContactOperationsFragment == null) {
                log.error("Can't get contact details fragment to add favorite");
            } else if (ContactUtil.isFromLocalSource(contact)) {
                enterpriseContactOperationsFragment.showAddFavoriteAsCommunicatorContactDialog();
            } else if (ContactUtil.isFromEnterpriseSource(contact) || ContactUtil.isCESContact(contact)) {
                // The spinner is shown here but not dismissed in this class on this path; the
                // parent's add operation is responsible for what follows.
                showProgressDialog(true);
                enterpriseContactOperationsFragment.addContactAsFavorite();
            }
        } else if (ContactUtil.isFromEnterpriseSource(contact)) {
            // The button stays disabled until the update finishes; each failure path in
            // toggleEnterpriseFavorite re-enables it.
            ViewUtil.disableView(favorite);
            toggleEnterpriseFavorite(contact, isFavorite);
        } else if (ContactUtil.getAppContactsSource(contact).canPerformCESFavoriteOperationOn()) {
            toggleCESFavorite((ContactsItem) contact, isFavorite);
        } else {
            showCannotAddContactAsFavoriteDialog();
        }
    }

    private void showCannotAddContactAsFavoriteDialog() {
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, getActivity(), R.string.mark_favorite_failed, R.string.ok, true);
    }

    /**
     * Edits a copy of the contact with the favourite field flipped and submits it; isFavorite is
     * the state before the press, so the success handler sets the button to its opposite.
     */
    private void toggleEnterpriseFavorite(final Contact contact, final boolean isFavorite) {
        EditableContact editableContact = contactsManager.createEditableContactFromContact(contact);
        // Phone numbers whose types are not in the service's supported list are removed from the
        // copy before it is submitted.
        ContactsUtil.removeUnsupportedPhoneNumbersByType(editableContact, contactService.getContactLimits().getSupportedPhoneNumberTypes());

        // If the favourite field cannot be edited, no update is sent; the user sees a mark or
        // unmark failure message and the button is enabled again.
        if (ContactUtil.canEditField(editableContact.isFavorite())) {
            editableContact.isFavorite().setValue(!isFavorite);

            showProgressDialog(true);
            // The completion handler may run after the view has gone, so both result handlers
            // check isAdded before touching the UI.
            contactsManager.updateContact(editableContact, new UpdateContactCompletionHandler() {
                @Override
                public void onSuccess(Contact servicesContact) {
                    handleChangeFavouriteStatusSuccess(isFavorite);
                }

                @Override
                public void onError(ContactException e) {
                    handleChangeFavouriteStatusFailure(e, isFavorite);
                }
            });
        } else {
            log.warn("Favorite operation failed. Can't edit favorite field");
            ViewUtil.showTransientDialog(getActivity(), isFavorite ? R.string.unmark_favorite_failed : R.string.mark_favorite_failed);
            ViewUtil.enableView(favorite);
        }
    }

    /**
     * The analytics event is sent even when the fragment is no longer attached; the spinner and
     * button are updated only while it is attached and the view is still bound.
     */
    private void handleChangeFavouriteStatusSuccess(boolean isFavorite) {
        analyticsContactsTracking.analyticsSendEditContactResultSuccessful();
        if(isAdded()) {
            showProgressDialog(false);
            if (favorite != null) {
                ViewUtil.enableView(favorite);
                favorite.setFavorite(!isFavorite);
            }
        }
    }

    /**
     * On failure the button keeps its old state; only the message and re-enabling happen, and only
     * while attached and bound.
     */
    private void handleChangeFavouriteStatusFailure(ContactException e, boolean isFavorite) {
        if(log.isWarnEnabled()) {
            log.warn("Favorite operation failed: {}", ContactsUtil.summarizeContactException(e));
        }
        analyticsContactsTracking.analyticsSendEditContactResultFailed(e);
        if(isAdded()) {
            showProgressDialog(false);
            if(favorite != null) {
                // Picks the message from the state before the press: a contact that was a
                // favourite gets the unmark-failed text.
                ViewUtil.showTransientDialog(getActivity(), isFavorite ? R.string.unmark_favorite_failed : R.string.mark_favorite_failed);
                ViewUtil.enableView(favorite);
            }
        }
    }

    /**
     * Without the CES_CALL_BACK capability the request is not sent and the button is left enabled.
     */
    private void toggleCESFavorite(final ContactsItem contact, final boolean isFavorite) {
        if (!capabilities.can(CES_CALL_BACK)) {
            ViewUtil.showTransientDialog(getActivity(), R.string.contacts_server_connection_failed);
            return;
        }

        // The button stays disabled until a matching add or remove response arrives and
        // updateViewAfterFavoriteOperationCompleted enables it again.
        ViewUtil.disableView(favorite);
        if (isFavorite) {
            cesFavoriteAdapter.removeContactAsFavourite(contact);
        } else {
            cesFavoriteAdapter.addContactAsFavourite(contact);
        }
    }

    private void registerListeners() {
        // Presence is requested only when the contact is non-null, of a supported type and has
        // presence available; network-only contacts use the search-result request form.
        if (isPresenceSupportedForContact(contact)) {
            if (contactsManager.isNetworkOnlyContact(contact)) {
                buddyPresenceManager.requestPresenceUpdatesForSearchResult(contact, this);
            } else {
                buddyPresenceManager.requestPresenceUpdates(contact, this);
            }
        }

        // Registered for every contact, including null; responses for other contacts are filtered
        // out by matchesContactID.
        cesFavoriteAdapter.addFavouriteResponseListener(this);

        if (ContactUtil.isMessagingParticipantContact(contact)) {
            messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        }
    }

    private void unregisterListeners() {
        // Drops any favourite response still waiting in the handler so it cannot run after the
        // view is unbound.
        handler.removeCallbacks(favoriteTask);

        if (ContactUtil.isMessagingParticipantContact(contact)) {
            messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        }

        // The presence listener is removed for any non-null contact, even when registerListeners
        // did not request presence for it.
        if(contact != null) {
            buddyPresenceManager.removePresenceListener(contact, this);
        }

        cesFavoriteAdapter.removeFavouriteResponseListener(this);
    }

    /**
     * Conference entries always show the group avatar; otherwise the image store fills the view
     * using the contact, which may be null, and the item-name argument.
     */
    private void displayAvatar() {
        if (isConference()) {
            avatar.setImageResource(R.drawable.ic_common_avatar_group_48);
        } else {
            contactsImageStore.setContactImageView(avatar, contact, getArguments().getString(KEY_ARGS_ITEM_NAME),
                    GENERIC_AVATAR_IMAGE_ID, GENERIC_AVATAR_IMAGE_ID);
        }
    }

    private void displayName() {
        String nameFromArguments = getArguments().getString(KEY_ARGS_NAME);
        // An explicit name argument always wins, for example a passed "Sales Bridge" is shown as
        // is; only when it is null does the contact's formatted name or the unknown-name string
        // get used.
        if (nameFromArguments == null) { // fall back to contact instance for name
            if (contact == null) {
                log.error("both contact and name supplied in arguments are null!");
                name.setText(R.string.contacts_display_name_unknown);
            } else {
                name.setText(getName(contact));
            }
        } else {
            name.setText(nameFromArguments);
        }
    }

    /**
     * Shown only for a non-empty extension, which is inserted into the call-log description
     * format; a null or empty value hides the view.
     */
    private void displaySendNNExtension (){
        String sendExtension = getArguments().getString(KEY_ARGS_SEND_NN_EXTENSION);
        if (sendExtension != null && !sendExtension.isEmpty()) {
            sendNNExtension.setVisibility(View.VISIBLE);
            String text = String.format(getResources().getString(R.string.send_nn_extension_description_in_call_log), sendExtension);
            sendNNExtension.setText(text);
        } else {
            sendNNExtension.setVisibility(View.GONE);
        }

    }

    private void displayNickname() {
        if (contact == null) {
            log.debug("displayNickname, contact is null - hiding view");
            nickname.setVisibility(View.GONE);
        } else {
            setOrHideText(nickname, getNickname(contact));
        }
    }

    /**
     * Returns null for an empty alias so setOrHideText hides the view; otherwise the alias is
     * wrapped in the nickname format string.
     */
    private String getNickname(Contact contact) {
        String nickname = ContactUtil.getContactStringField(contact.getNativeAlias());
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        return String.format(getString(R.string.nickname_placeholder), nickname);
    }

    /**
     * Directory-search entries and contacts-list entries are formatted with different formatter
     * methods.
     */
    private String getName(Contact contact) {
        if (isFromDirectorySearch()) {
            return contactFormatter.getDisplayNameForDirectorySearch(contact);
        }
        return contactFormatter.getDisplayNameForContactsList(contact);
    }

    /**
     * Both argument checks return false when the fragment has no arguments.
     */
    private boolean isConference() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(KEY_ARGS_IS_CONFERENCE);
    }

    private boolean isFromDirectorySearch() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(KEY_ARGS_IS_FROM_DIRECTORY_SEARCH);
    }

    /**
     * Also called from onPresenceUpdated, so the icon and summary can appear or disappear as
     * presence availability changes; conference entries never show presence.
     */
    private void displayPresence() {
        boolean isPresenceSupportedForThisContact = isPresenceSupportedForContact(contact) && !isConference();

        int visibleOrGone = ViewUtil.visibleOrGone(isPresenceSupportedForThisContact);
        presence.setVisibility(visibleOrGone);
        summary.setVisibility(visibleOrGone);

        if(isPresenceSupportedForThisContact) {
            PresenceUtil.displayPresenceForContact(contact, presence, summary, getResources());
        }
    }

    /**
     * Despite the key's name, the argument holds the reason text; when the custom call-log
     * preference is on, a fixed string replaces it, and any null or empty value hides all three
     * views.
     */
    private void displayMissedCallFwdReason() {
        String missedCallFromPartyPresentationName = getArguments().getString(KEY_ARGS_DISPLAY_MISSED_CALL_FWD_REASON_BUTTON);
        if (missedCallFromPartyPresentationName != null && !missedCallFromPartyPresentationName.isEmpty()) {
            missedCallView.setVisibility(View.VISIBLE);
            missedCallFwdReason.setVisibility(View.VISIBLE);
            missedCallFwdReasonLabel.setVisibility(View.VISIBLE);
            missedCallFwdReason.setText(PreferencesUtil.isLNCCCustomCallLogEnabled(preferences)
                    ? getString(R.string.missed_call_lncc_custom_call_log)
                    : missedCallFromPartyPresentationName);
        } else {
            missedCallView.setVisibility(View.GONE);
            missedCallFwdReason.setVisibility(View.GONE);
            missedCallFwdReasonLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Short-circuits on null, so the presence manager is never asked about a missing contact.
     */
    private boolean isPresenceSupportedForContact(@Nullable Contact contact) {
        return (contact != null)
                && buddyPresenceManager.isSupportedContactTypeForContactDetails(contact)
                && buddyPresenceManager.isPresenceAvailable(contact);
    }

    @Override
    public void onPresenceUpdated(Contact updatedContact, Presence presence) {
        log.debug("presence for {} is {}", ContactUtil.summarizeContact(updatedContact), PresenceUtil.summarizePresence(updatedContact));
        ThreadUtil.runOnUiThread(this, this::displayPresence);
    }

    private void displayTitle() {
        if (contact == null) {
            title.setVisibility(View.GONE);
        } else {
            setOrHideText(title, contact.getTitle());
        }
    }

    private void displayCompany() {
        if (contact == null) {
            company.setVisibility(View.GONE);
        } else {
            setOrHideText(company, contact.getCompany());
        }
    }

    /**
     * Reduces the field to its string and hides the view when that string is empty, otherwise
     * shows it with the text.
     */
    private static void setOrHideText(TextView view, ContactStringField field) {
        setOrHideText(view, ContactUtil.getContactStringField(field));
    }

    private static void setOrHideText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * The button is hidden for a null contact, when the argument turns it off, for
     * messaging-participant or newly created contacts, and when canShowFavoriteButton refuses;
     * only otherwise is it shown with the current favourite state.
     */
    private void displayFavorite() {
        if (contact == null) {
            log.debug("Hiding favorite button: contact is null");
            favorite.setVisibility(View.GONE);
            return;
        }

        boolean displayFavoriteButton = shouldDisplayFavoriteButton();
        boolean isMessagingParticipantContact = ContactUtil.isMessagingParticipantContact(contact);
        boolean isNewlyCreatedContact = ContactUtil.isNewlyCreatedContact(contact);
        if (!displayFavoriteButton  || isMessagingParticipantContact || isNewlyCreatedContact) {
            log.debug("Hiding favorite button: displayFavoriteButton {}, messagingParticipantContact {}, newlyCreatedContact {}",
                    displayFavoriteButton, isMessagingParticipantContact, isNewlyCreatedContact);
            favorite.setVisibility(View.GONE);
        } else if (canShowFavoriteButton(contact)) {
            favorite.setVisibility(View.VISIBLE);
            favorite.setFavorite(isContactFavorite(contact));
        } else {
            favorite.setVisibility(View.GONE);
        }
    }

    private boolean shouldDisplayFavoriteButton() {
        Bundle args = getArguments();

        // A missing key also falls back to the default, so the button shows unless the caller
        // turned it off.
        return args != null ? args.getBoolean(KEY_ARGS_DISPLAY_FAVORITE_BUTTON, FAVORITE_BUTTON_VISIBLE_BY_DEFAULT) : FAVORITE_BUTTON_VISIBLE_BY_DEFAULT;
    }

    /**
     * A contact from the FAVORITE source is reported as not favourite whenever VoIP or AADS is
     * enabled, whatever its favourite field holds.
     */
    private boolean isContactFavorite(Contact contact) {
        if (ContactUtil.getAppContactsSource(contact) == FAVORITE && PreferencesUtil.isVoIPOrAADSEnabled(preferences)){
            return false;
        }
        return ContactUtil.getContactBoolField(contact.isFavorite());
    }

    /**
     * With CES enabled and neither VoIP nor ACS on, only CORPORATE and FAVORITE sources qualify.
     * Otherwise all three must hold: the contact service is available, VoIP or AADS is enabled,
     * and adding contacts is allowed.
     */
    private boolean canShowFavoriteButton(Contact contact) {
        ContactsSource appContactsSource = ContactUtil.getAppContactsSource(contact);
        if (capabilities.can(CES_ENABLED) && !PreferencesUtil.isVoIPEnabled(preferences) && !PreferencesUtil.isACSEnabled(preferences)) {
            return appContactsSource == CORPORATE || appContactsSource == FAVORITE;
        } else {
            return !contactsManager.isServiceAvailable()
                    || !PreferencesUtil.isVoIPOrAADSEnabled(preferences)
                    || !contactService.getAddContactCapability().isAllowed()
                            ? false : true;
        }
    }

    private void toggleButtonMore() {
        // The more button appears only when the contact has extra details; it is the only way to
        // open the hidden details section.
        buttonMoreDetails.setVisibility(ViewUtil.visibleOrGone(ContactUtil.hasExtraDetails(contact)));
    }

    private void displayStreetAddress() {
        if (contact == null) {
            streetAddress.setVisibility(View.GONE);
        } else {
            setOrHideText(streetAddress, contact.getStreetAddress());
        }
    }

    private void displayLocation() {
        if (contact == null) {
            location.setVisibility(View.GONE);
        } else {
            // The text is set even when empty, then the view is hidden if the built location
            // string is empty.
            String locationString = ContactUtil.buildLocationString(contact);
            location.setText(locationString);
            location.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(locationString)));
        }
    }

    private void displayPostalCode() {
        if (contact == null) {
            postalCode.setVisibility(View.GONE);
        } else {
            setOrHideText(postalCode, contact.getPostalCode());
        }
    }

    /**
     * When the manager field has a value, only the text is set and the layout keeps its existing
     * visibility; any other case, including a null contact, hides the whole layout.
     */
    private void displayManager() {
        if (contact != null) {
            ContactStringField managerField = contact.getManager();
            if (ContactUtil.hasStringField(managerField)) {
                manager.setText(managerField.getValue());
                return;
            }
        }
        managerLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as displayManager: a value fills the text, while a missing field or contact
     * hides the department layout.
     */
    private void displayDepartment() {
        if (contact != null) {
            ContactStringField departmentField = contact.getDepartment();
            if (ContactUtil.hasStringField(departmentField)) {
                department.setText(departmentField.getValue());
                return;
            }
        }
        departmentLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing once the fragment has no activity. Showing and dismissing share
     * SpinnerDialogFragment.TAG, so a dismiss closes the spinner shown by an earlier call.
     */
    public void showProgressDialog(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (show) {
                SpinnerDialogFragment progressDialogFragment = SpinnerDialogFragment.newInstance(R.string.updating_contact);
                ViewUtil.showDialogFragment(fm, SpinnerDialogFragment.TAG, progressDialogFragment);
            } else {
                ViewUtil.dismissOpenDialogByTag(fm, SpinnerDialogFragment.TAG);
            }
        }
    }

    @Override
    public void onFavouriteAddResponse(final boolean isAdded, final String contactFavouritedID) {
        // Only responses for this fragment's contact are applied, after FAVORITE_DELAY_MS; a
        // successful add leaves the button marked.
        if (matchesContactID(contactFavouritedID)) {
            favoriteTask = () -> onFavouriteOperationCompleted(false, isAdded);
            handler.postDelayed(favoriteTask, FAVORITE_DELAY_MS);
        } else {
            log.warn("Response from contact favouriting operation reference a different contact ID: {}", contactFavouritedID);
        }
    }

    @Override
    public void onFavouriteRemoveResponse(final boolean isRemoved, final String contactUnfavouritedID) {
        if (matchesContactID(contactUnfavouritedID)) {
            // Passes isRemove as true, so a successful removal clears the button's favourite mark.
            favoriteTask = () -> onFavouriteOperationCompleted(true, isRemoved);
            handler.postDelayed(favoriteTask, FAVORITE_DELAY_MS);
        } else {
            log.warn("Response from contact favouriting operation reference a different contact ID: {}", contactUnfavouritedID);
        }
    }

    /**
     * With a null contact every response is rejected; TextUtils.equals also treats two null
     * addresses as equal.
     */
    private boolean matchesContactID(String operationId) {
        if (contact == null) {
            log.error("matchesContactID, contact is null!");
            return false;
        }
        return TextUtils.equals(contact.getUniqueAddressForMatching(), operationId);
    }

    /**
     * @param isRemove true if the favorite status was removed, false otherwise
     * @param success  true if the favorite operation was successful, false otherwise
     */
    private void onFavouriteOperationCompleted(final boolean isRemove, final boolean success) {
        // The delayed task hands the view update to the UI thread through ThreadUtil.
        ThreadUtil.runOnUiThread(this,
                () -> updateViewAfterFavoriteOperationCompleted(success, isRemove));
    }

    /**
     * Returns early once the view is unbound. The button is re-enabled after any response, and its
     * state changes only on success, to the opposite of isRemoved.
     */
    private void updateViewAfterFavoriteOperationCompleted(boolean success, boolean isRemoved) {
        if (favorite == null) {
            return;
        }

        ViewUtil.enableView(favorite);
        if (success) {
            favorite.setFavorite(!isRemoved);
        }
    }

    @Override
    public void onMessagingParticipantImageAvailable(String participantId, byte[] imageBytes) {
        // The participant id and bytes are not used; the avatar is reloaded from the image store
        // for this fragment's contact on the UI thread.
        ThreadUtil.runOnUiThread(this, this::displayAvatar);
    }
}

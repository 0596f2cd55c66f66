/*
 * Shows a list of phone rows for one contact or one call-history entry, each with a type label,
 * formatted number, default marker, call-history icon, and audio and video call buttons. The
 * factory methods store only identifiers in the arguments, and onViewCreated resolves them to a
 * RecentsItem and a Contact, builds the phone list, inflates one row per number and then registers
 * for call origination changes. The call buttons are kept in two lists so their enabled state can
 * be recomputed together. Tapping a button hands the number to CallMaker, and long-pressing a row
 * offers to copy it.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.ui.RecentsUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * Represents list of contact phones with information about contact's primary number and call log history.
 */
public class ContactPhonesFragment extends Fragment implements CallOriginationChangeListener {

    public static final String TAG = "ContactPhonesFragment";

    private final Logger log = LoggerFactory.getLogger(ContactPhonesFragment.class);

    /**
     * Argument keys: the contact key holds the contact's matching address and the recents key
     * holds the item's ID, and both are resolved back to objects in onViewCreated.
     */
    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
    private static final String KEY_ARGS_RECENT_ITEMS_ID = "KEY_ARGS_RECENT_ITEMS_ID";
    private static final String KEY_ARGS_METHOD_OF_CALL_ORIGINATION = "KEY_ARGS_METHOD_OF_CALL_ORIGINATION";

    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject protected CallOrigination callOrigination;
    @Inject protected Capabilities capabilities;
    @Inject protected CallService callService;
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactMatcher contactMatcher;
    @Inject protected RecentsManager recentsManager;
    @Inject protected Lazy<CallMaker> callMakerLazy;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    @BindView(R.id.linear_layout_phone_numbers)
    protected View phoneNumberLayout;
    @BindView(R.id.linear_layout_phone_numbers_list)
    ViewGroup phoneNumbersListLayout;
    @BindString(R.string.phone)
    protected String phoneLabel;

    private Unbinder unbinder;

    /**
     * Handed to analytics before every call placed from this screen.
     */
    private String methodOfCallOrigination;

    /**
     * Set only for a newly created contact, from its first IM address, and used as a fallback row
     * when there are no phone fields.
     */
    private String contactAlphaNumericURI;

    /**
     * These start empty so that toggling buttons before any rows exist iterates nothing;
     * displayPhoneNumbers replaces them with fresh lists.
     */
    private List<View> videoCallIcons = Collections.emptyList();
    private List<View> audioCallIcons = Collections.emptyList();

    /**
     * Filled as a side effect of shouldHidePhoneNumberLayout, either from the contact's sorted
     * numbers or from the recents item's remote number, and null when neither yields a number.
     */
    private List<ContactPhoneField> contactPhoneFields;
    private LayoutInflater layoutInflater;

    private SharedPreferences preferences;

    Contact contact;
    private RecentsItem recentsItem;

    /**
     * Stores only the contact's matching address, not the contact itself; the contact is looked up
     * again through ContactsManager when the view is created.
     */
    public static ContactPhonesFragment newInstance(Contact contact, String methodOfCallOrigination) {
        Bundle arguments = new Bundle(2);
        arguments.putString(KEY_ARGS_CONTACT_ID, contact.getUniqueAddressForMatching());
        arguments.putString(KEY_ARGS_METHOD_OF_CALL_ORIGINATION, methodOfCallOrigination);
        final ContactPhonesFragment fragment = new ContactPhonesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The contact address is added only when the item has a contact, but onViewCreated takes the
     * contact from the resolved recents item and reads this key only when the recents lookup
     * returns null.
     */
    public static ContactPhonesFragment newInstance(RecentsItem recentsItem, String methodOfCallOrigination) {
        Bundle arguments = new Bundle(2);
        arguments.putString(KEY_ARGS_RECENT_ITEMS_ID, recentsItem.getID());
        arguments.putString(KEY_ARGS_METHOD_OF_CALL_ORIGINATION, methodOfCallOrigination);
        if (recentsItem.hasContact()) {
            arguments.putString(KEY_ARGS_CONTACT_ID, recentsItem.getContact().getUniqueAddressForMatching());
        }
        final ContactPhonesFragment fragment = new ContactPhonesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so every injected field is set before the
        // fragment's own lifecycle work starts.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The preferences supply the local VoIP domain and are passed to number normalization when
        // numbers are compared.
        preferences = FlareApplication.getDefaultSharedPreferences(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.contact_phones_fragment, container, false);
        // The returned Unbinder is kept so onDestroyView can release it, which clears the bound
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the arguments exist, as set by newInstance, because getArguments() is
        // dereferenced without a null check here and in both lookup methods.
        recentsItem = getRecentsItem();
        // The recents item wins: if it was found, its own contact (possibly null) is used, and the
        // contact key is read only when there is no recents item or its lookup failed.
        contact = recentsItem == null ? getContact() : recentsItem.getContact();
        methodOfCallOrigination = getArguments().getString(KEY_ARGS_METHOD_OF_CALL_ORIGINATION);
        // Rows and icon lists are built before registering, so the first origination callback acts
        // on the current buttons.
        populateContactPhoneDetails();
        callOrigination.addListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbinding, so the origination source stops calling into
        // this fragment once its views are released.
        callOrigination.removeListener(this);
        unbinder.unbind();
    }

    private void populateContactPhoneDetails() {
        // This check must run first because it fills contactPhoneFields and
        // contactAlphaNumericURI, which the rest of the method reads. For example, with no contact
        // and a recents item whose remote number is empty, both stay empty and the whole phone
        // section is gone.
        if(shouldHidePhoneNumberLayout(contact)) {
            log.error("Couldn't prepare the phone fields list");
            phoneNumberLayout.setVisibility(GONE);
            return;
        }

        final List<ContactPhoneField> phoneFieldList = new ArrayList<>();

        // The IM address row is added only when there are no phone fields at all; it is created as
        // a WORK number marked as default, with an empty second argument.
        if (contactPhoneFields == null && !TextUtils.isEmpty(contactAlphaNumericURI)) {
            final ContactPhoneField newlyCreatedContactPhoneField = CsdkContactFieldUtil.createContactPhoneField(contactAlphaNumericURI, "", ContactPhoneNumberType.WORK, true);
            phoneFieldList.add(newlyCreatedContactPhoneField);
        }

        if (contactPhoneFields != null) {
            phoneFieldList.addAll(contactPhoneFields);
        }

        displayPhoneNumbers(phoneFieldList);
    }

    private boolean shouldHidePhoneNumberLayout(@Nullable Contact contact) {
        // When the contact is null or has no numbers, this falls back to a single field built from
        // the recents item's remote number, or to null.
        contactPhoneFields = (contact == null || !ContactUtil.hasPhoneNumbers(contact)) ? createContactPhoneFieldsList() : ContactUtil.getSortedPhoneNumbers(contact);

        if (ContactUtil.isNewlyCreatedContact(contact)) {
            contactAlphaNumericURI = ContactUtil.getFirstImAddressForContact(contact);
        }

        // The section is hidden only when there is neither a phone field nor an alphanumeric URI;
        // either one alone keeps it visible.
        return (contactPhoneFields == null || contactPhoneFields.isEmpty()) && TextUtils.isEmpty(contactAlphaNumericURI);
    }

    @Nullable
    private List<ContactPhoneField> createContactPhoneFieldsList() {
        // Returns null when there is no recents item or its remote number is empty, and otherwise
        // a one-element immutable list holding a field built from that number.
        if (recentsItem == null) {
            return null;
        } else {
            final String phoneNumber = recentsItem.getRemoteNumber();

            if (TextUtils.isEmpty(phoneNumber)) {
                return null;
            } else {
                return Collections.singletonList(CsdkContactFieldUtil.createContactPhoneField(phoneNumber));
            }
        }
    }

    @Nullable
    private Contact getContact() {
        final String contactId = getArguments().getString(KEY_ARGS_CONTACT_ID);
        if (contactId == null) {
            return null;
        }
        log.debug("getContact, looking for Contact with ID: {}", contactId);
        // Looked up with ContactsSource.NULL, returning whatever the manager finds, which may be
        // null.
        return contactsManager.findContactByID(ContactsSource.NULL, contactId);
    }

    @Nullable
    private RecentsItem getRecentsItem() {
        final String recentsItemId = getArguments().getString(KEY_ARGS_RECENT_ITEMS_ID);
        if (recentsItemId == null) {
            return null;
        }
        log.debug("getRecentsItem, looking for RecentsItem with ID: {}", recentsItemId);
        // May return null if RecentsManager no longer knows the item; onViewCreated then falls
        // back to the contact key.
        return recentsManager.getRecentsItemByID(recentsItemId);
    }

    private void displayPhoneNumbers(final List<ContactPhoneField> contactPhoneFields) {
        final String recentsItemString = recentsItem == null ? "null" : recentsItem.toShortString();
        final String contactsString = contact == null ? "null" : ContactUtil.summarizeContact(contact);
        log.debug("displaying phone numbers for RecentsItem: {} and Contact: {}", recentsItemString, contactsString);

        // The numbers are passed with the local VoIP account domain (empty if unset) so
        // removeDomains can strip it. The map keys are the numbers shown and dialled, so numbers
        // that reduce to the same key collapse into one row.
        final String localDomain = preferences.getString("prefs_voip_account_domain", "");
        final Map<String, ContactPhoneField> computedNumbers = ContactUtil.removeDomains(contactPhoneFields, localDomain);

        // New lists on each call mean icons from an earlier pass are not toggled; each list is
        // sized to the number of rows.
        videoCallIcons = new ArrayList<>(computedNumbers.size());
        audioCallIcons = new ArrayList<>(computedNumbers.size());

        // Matched once for all rows, against the fields as passed in rather than the stripped
        // keys.
        final ContactPhoneField matchingPhone = getMatchingPhone(contactPhoneFields);

        for (Map.Entry<String, ContactPhoneField> stripedPhone : computedNumbers.entrySet()) {
            final String phoneNumber = stripedPhone.getKey();
            final ContactPhoneField contactPhoneField = stripedPhone.getValue();
            // Inflated with attachToRoot false and added at the end of the loop, after every part
            // of the row is set up.
            final View contactPhoneView = layoutInflater.inflate(R.layout.contact_details_phone, phoneNumbersListLayout, false);

            preparePhoneDefaultIcon(contactPhoneField, contactPhoneView);
            prepareCallLogType(contactPhoneField, contactPhoneView);
            preparePhoneNumber(phoneNumber, contactPhoneView);
            prepareCallHistoryIcon(contactPhoneField, matchingPhone, contactPhoneView);
            // Whitespace is stripped only for dialling; the number that is shown and copied keeps
            // its spacing.
            final String cleanedPhoneNumber = StringUtil.removeAllWhitespace(phoneNumber);
            prepareAudioCallIcon(contactPhoneView, cleanedPhoneNumber);
            prepareVideoCallIcon(contactPhoneView, cleanedPhoneNumber);
            preparePhoneContainer(phoneNumber, contactPhoneView);
            phoneNumbersListLayout.addView(contactPhoneView);
        }
        // Audio and video states are applied once after all rows exist, since the icon lists are
        // filled inside the loop.
        toggleAudioCallButtons();
        toggleVideoCallButtons(callOrigination.getCallOriginationType());
    }

    /**
     * There are three cases. With no recents item the icon is GONE and frees its space. On the
     * matched row it shows the recents item's call type. On other rows it is INVISIBLE, which
     * keeps the same space so the numbers stay aligned.
     */
    private void prepareCallHistoryIcon(ContactPhoneField contactPhoneField, ContactPhoneField matchingPhone, View contactPhoneView) {
        final ImageView callTypeView = contactPhoneView.findViewById(R.id.iv_call_log_type);
        if (recentsItem == null) {
            callTypeView.setVisibility(GONE);
        } else if (contactPhoneField == matchingPhone) {
            callTypeView.setVisibility(VISIBLE);
            RecentsUtil.setCallTypeImage(callTypeView, recentsItem);
        } else {
            callTypeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Null without a recents item; otherwise whatever ContactMatcher returns for the item's remote
     * number against these fields.
     */
    private ContactPhoneField getMatchingPhone(final List<ContactPhoneField> contactPhoneFields) {
        if (recentsItem == null) {
            return null;
        } else {
            return contactMatcher.matchPhone(recentsItem.getRemoteNumber(), contactPhoneFields);
        }
    }

    /**
     * With a recents item the default marker is GONE on every row; without one, each row's marker
     * follows its field's isDefault flag.
     */
    private void preparePhoneDefaultIcon(ContactPhoneField contactPhoneField, View contactPhoneView) {
        contactPhoneView.findViewById(R.id.contact_details_phone_default).setVisibility(shouldShowDefaultPhoneIcon() ? ViewUtil.visibleOrInvisible(contactPhoneField.isDefault()) : GONE);
    }

    private boolean shouldShowDefaultPhoneIcon() {
        return recentsItem == null;
    }

    /**
     * The type label is hidden when the resolved label is empty, so untyped numbers show only the
     * number.
     */
    private void prepareCallLogType(ContactPhoneField contactPhoneField, View contactPhoneView) {
        final TextView callLogTypeView = contactPhoneView.findViewById(R.id.contact_details_phone_call_log_type);
        final String contactPhoneTypeLabel = ContactUtil.getLabelFromContactPhoneNumberType(getResources(), contactPhoneField.getType());
        callLogTypeView.setText(contactPhoneTypeLabel);
        callLogTypeView.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(contactPhoneTypeLabel)));
    }

    private static void preparePhoneNumber(String phoneNumber, View contactPhoneView) {
        final TextView phoneNumberView = contactPhoneView.findViewById(R.id.contact_details_phone_number);
        phoneNumberView.setText(PhoneNumberUtils.formatNumber(phoneNumber));
    }

    private void prepareAudioCallIcon(View contactPhoneView, String contactPhone) {
        final View audioCallView = contactPhoneView.findViewById(R.id.contact_details_phone_audio_call_icon);
        // The lambda captures this row's whitespace-free number, and the icon is recorded so it
        // can be enabled or disabled later.
        audioCallView.setOnClickListener(event -> makeCall(contactPhone, false));
        audioCallIcons.add(audioCallView);
    }

    private void prepareVideoCallIcon(View contactPhoneView, String contactPhone) {
        final View videoCallView = contactPhoneView.findViewById(R.id.contact_details_phone_video_call_icon);
        videoCallView.setOnClickListener(event -> makeCall(contactPhone, true));
        videoCallIcons.add(videoCallView);
    }

    /**
     * The origination method is recorded before the call is placed. If there is a recents item and
     * the tapped number normalizes to its remote number, the call goes through the recents item
     * using the item's own number; otherwise it goes through the number and the contact. CallMaker
     * is obtained lazily, on the first tap.
     */
    private void makeCall(String contactPhone, boolean videoCall) {
        analyticsCallsTracking.setMethodOfCallOrigination(methodOfCallOrigination);
        final FragmentActivity activity = getActivity();
        final boolean arePhoneNumberEqual = recentsItem != null && arePhoneNumbersEquals(contactPhone, recentsItem.getRemoteNumber());
        if (arePhoneNumberEqual) {
            callMakerLazy.get().makeCallWithCallAsConfirmation(recentsItem, recentsItem.getRemoteNumber(), videoCall, activity);
        } else {
            callMakerLazy.get().makeCallWithCallAsConfirmation(contactPhone, contact, videoCall, activity);
        }
    }

    /**
     * Both numbers are normalized as phone numbers with the shared preferences before an exact
     * string comparison.
     */
    private boolean arePhoneNumbersEquals(String phone1, String phone2) {
        final String normalizedPhone1 = ContactMatcherUtil.normalize(phone1, ContactMatcher.Modality.PHONE, preferences);
        final String normalizedPhone2 = ContactMatcherUtil.normalize(phone2, ContactMatcher.Modality.PHONE, preferences);
        return normalizedPhone1.equals(normalizedPhone2);
    }

    private void preparePhoneContainer(String phoneNumber, View contactPhoneView) {
        // Returning true consumes the long press. The dialog gets the number as shown, not the
        // whitespace-stripped one, with the phone label as its caption.
        contactPhoneView.findViewById(R.id.phone_container).setOnLongClickListener(view -> {
            ViewUtil.showCopyToClipboardDialog(getActivity(), phoneNumber, phoneLabel);
            return true;
        });
    }

    /**
     * Enabled only if the origination type allows video and call-as is set to the local user; any
     * one false condition disables every video button.
     */
    private void toggleVideoCallButtons(CallOrigination.CallOriginationType callOriginationType) {
        final boolean videoCallButtonEnable = shouldVideoCallButtonBeEnabled(callOriginationType) && bridgeLineManager.isCallAsPreferenceSetToLocalUser();
        for (View videoCallView : videoCallIcons) {
            ViewUtil.toggleViewEnable(videoCallView, videoCallButtonEnable);
        }
    }

    private void toggleAudioCallButtons() {
        // Enabled for any contact that is not newly created, while a newly created contact can be
        // called by audio only when origination is VoIP. This is computed only during display, not
        // on origination changes.
        final boolean audioCallButtonEnable = !ContactUtil.isNewlyCreatedContact(contact) || callOrigination.isCallOriginationTypeVoIP();
        for (View audioCallView : audioCallIcons) {
            ViewUtil.toggleViewEnable(audioCallView, audioCallButtonEnable);
        }
    }

    /**
     * All four conditions must hold: origination type VOIP, the VOIP_CALL capability, video
     * allowed by the call service, and an available camera. For example, VoIP with no camera
     * available gives false.
     */
    private boolean shouldVideoCallButtonBeEnabled(CallOrigination.CallOriginationType callOriginationType) {
        return CallOrigination.CallOriginationType.VOIP == callOriginationType
                && capabilities.can(Capabilities.Capability.VOIP_CALL)
                && callService.getVideoCapability().isAllowed()
                && cameraAvailabilityManager.isCameraAvailable();
    }

    @Override
    public void onCallOriginationChanged(CallOrigination.CallOriginationType callOriginationType) {
        // The callback may arrive on any thread, so the toggling is posted to the UI thread; only
        // the video buttons are refreshed here.
        ThreadUtil.runOnUiThread(this, () -> toggleVideoCallButtons(callOriginationType));
    }
}

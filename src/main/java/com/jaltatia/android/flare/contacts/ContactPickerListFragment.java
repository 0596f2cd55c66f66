package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.DialpadOriginationContext;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.commonViews.ContactPickerDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.contacts.util.ContactsSourceAdapterOrigination;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contacts list for picking the party of a call feature: the target of a transfer, a party to
 * add to a call or conference, or the callee of a bridged line call. The number picked (from a
 * contact, the search or the dialpad) goes to the call screens as a {@link NumberEnteredEvent},
 * and the picker closes.
 * <p>
 * It is also the base of the group pickers, which pick several contacts with the list's check
 * buttons and show the picker header, the sources filter and the footer themselves.
 */
public class ContactPickerListFragment extends ContactsListFragment {

    /**
     * Why the contact is picked; decides what the picked number is used for.
     */
    public enum ContactPickerOriginationReason {
        PICK_CONTACT_FOR_TRANSFER(NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_BLIND_TRANSFER,
                DialpadOriginationContext.ENTER_NUMBER_FOR_TRANSFER, R.string.blind_transfer_dialpad_message),
        PICK_CONTACT_FOR_ADD_PARTICIPANT(NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL,
                DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CALL, R.string.dialpad_message_add_number_to_call),
        PICK_CONTACT_FOR_CONFERENCE_FROM_CALL_CONTROLS(NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_CALL_CONTROLS,
                DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_CALL_CONTROLS, R.string.dialpad_message_add_number_or_ip_address),
        PICK_CONTACT_FOR_CONFERENCE_FROM_ROSTER_LIST(NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_CONFERENCE_FROM_ROSTER_LIST,
                DialpadOriginationContext.ENTER_NUMBER_FOR_ADD_PARTICIPANT_CONFERENCE_FROM_ROSTER_LIST, R.string.dialpad_message_add_number_or_ip_address),
        PICK_CONTACT_FOR_BRIDGE_CALL(NumberEnteredEvent.NumberPurpose.START_BRIDGE_LINE_CALL,
                DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL, R.string.bridged_line_call_dialpad_title);

        private final NumberEnteredEvent.NumberPurpose numberPurpose;
        private final DialpadOriginationContext dialpadOriginationContext;
        private final int headerMessageResId;

        ContactPickerOriginationReason(NumberEnteredEvent.NumberPurpose numberPurpose,
                                       DialpadOriginationContext dialpadOriginationContext, int headerMessageResId) {
            this.numberPurpose = numberPurpose;
            this.dialpadOriginationContext = dialpadOriginationContext;
            this.headerMessageResId = headerMessageResId;
        }

        public NumberEnteredEvent.NumberPurpose getNumberPurpose() {
            return numberPurpose;
        }
    }

    public static final String TAG = ContactPickerListFragment.class.getSimpleName();

    private static final String KEY_ORIGINATION_REASON = "KEY_CONTACT_PICKER_ORIGINATION_REASON";
    private static final String KEY_CALL_ID = "KEY_CALL_ID";
    private static final String KEY_TARGET_CALL_ID = "KEY_TARGET_CALL_ID";
    private static final String KEY_TRANSFER_TARGET_NUMBER = "KEY_TRANSFER_TARGET_NUMBER";

    /** Request code of the search screen, as ContactsListFragment starts it. */
    private static final int REQUEST_CODE_SEARCH = 25;
    /** Id of the number picker dialog shown for a contact with several numbers. */
    private static final int LIST_DIALOG_ID_PICK_NUMBER = 21;

    private final Logger log = LoggerFactory.getLogger(ContactPickerListFragment.class);

    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected VoipSessionProvider sessionProvider;

    @BindView(R.id.contact_picker_header)
    protected View pickerHeader;
    @BindView(R.id.tv_contact_picker_header_message)
    protected TextView headerMessage;
    @BindView(R.id.contact_picker_source_filter)
    protected Spinner contactSourceFilter;
    @BindView(R.id.contact_picker_dialpad_button)
    protected View dialpadButton;

    private ContactPickerOriginationReason originationReason;
    private int targetCallId = CallUtil.NO_CALL_ID;
    private String transferTargetNumber;
    private ContactsSourceAdapterImpl contactsSourceAdapter;

    /**
     * @param originationReason what the picked number is for
     * @param callId the call the picker belongs to
     * @param targetCallId the call the picked number is applied to
     * @param transferTargetNumber the number of the party being transferred, if any
     */
    public static ContactPickerListFragment newInstance(ContactPickerOriginationReason originationReason,
                                                        int callId, int targetCallId, String transferTargetNumber) {
        Bundle args = new Bundle(5);
        args.putSerializable(KEY_ORIGINATION_REASON, originationReason);
        args.putInt(KEY_CALL_ID, callId);
        args.putInt(KEY_TARGET_CALL_ID, targetCallId);
        args.putString(KEY_TRANSFER_TARGET_NUMBER, transferTargetNumber);
        args.putInt(CONTACT_SOURCE, ContactsSource.ALL_CONTACTS.getCode());

        ContactPickerListFragment fragment = new ContactPickerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_ORIGINATION_REASON)) {
            originationReason = (ContactPickerOriginationReason) args.getSerializable(KEY_ORIGINATION_REASON);
            targetCallId = args.getInt(KEY_TARGET_CALL_ID, CallUtil.NO_CALL_ID);
            transferTargetNumber = args.getString(KEY_TRANSFER_TARGET_NUMBER);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pickerHeader.setVisibility(View.VISIBLE);
        headerMessage.setText(getContactPickerHeaderMessage());
        setupSourceFilter();

        dialpadButton.setVisibility(ViewUtil.visibleOrGone(originationReason != null));
        dialpadButton.setOnClickListener(v -> launchDialpad());

        if (originationReason != null) {
            // Only contacts with a number can be called, and a call is not transferred to the
            // party it is with.
            getContactsListAdapter().setContactsListItemAvailabilityProvider(contact ->
                    ContactUtil.hasPhoneNumbers(contact)
                            && (TextUtils.isEmpty(transferTargetNumber) || !ContactUtil.hasPhoneNumber(contact, transferTargetNumber)));
        }
    }

    private void setupSourceFilter() {
        contactsSourceAdapter = new ContactsSourceAdapterImpl(
                ContactsSourceAdapterOrigination.CONTACTS_SOURCE_ADAPTER_ORIGINATION_CONTACT_PICKER, contactsSourcesChangeNotifier);
        contactSourceFilter.setAdapter(contactsSourceAdapter);
        int index = contactsSourceAdapter.getContactsSourceIndex(contactSource);
        if (index != -1) {
            contactSourceFilter.setSelection(index);
        }
        contactSourceFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ContactsSource source = contactsSourceAdapter.getItem(position);
                if (source != null && source != contactSource) {
                    updateContactSource(source);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        contactSourceFilter.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (contactsSourceAdapter != null) {
            contactsSourceAdapter.destroy();
            contactsSourceAdapter = null;
        }
        super.onDestroyView();
    }

    /**
     * @return the text of the picker's header
     */
    protected String getContactPickerHeaderMessage() {
        return originationReason == null ? "" : getString(originationReason.headerMessageResId);
    }

    /**
     * The search screen hands back a picked number instead of opening the contact.
     */
    @Override
    protected UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle() {
        return UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_INVITE_CONTACT;
    }

    @Override
    protected boolean isFromBridgedLinesContext() {
        return originationReason == ContactPickerOriginationReason.PICK_CONTACT_FOR_BRIDGE_CALL;
    }

    /**
     * A contact with one number is used at once; for several numbers the user picks one. A greyed
     * contact (the call's own party, or one without a number) picks nothing.
     */
    @Override
    protected void handleContactSelected(AbstractContactsListContactItem listItem, int position) {
        Contact contact = listItem.getContact();
        List<ContactPhoneField> phoneNumbers = ContactUtil.getSortedPhoneNumbers(contact);
        if (!getContactsListAdapter().isEnabled(contact)) {
            return;
        } else if (phoneNumbers.isEmpty()) {
            log.warn("handleContactSelected, contact {} has no phone numbers", ContactUtil.summarizeContact(contact));
        } else if (phoneNumbers.size() == 1) {
            onNumberPicked(phoneNumbers.get(0).getPhoneNumber());
        } else {
            ContactPickerDialog dialog = ContactPickerDialog.newInstance(LIST_DIALOG_ID_PICK_NUMBER, getResources(),
                    contact, contactFormatter.getDisplayNameForContactsList(contact));
            ViewUtil.showDialogFragment(getFragmentManager(), ContactPickerDialog.TAG, dialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        if (event.getId() == LIST_DIALOG_ID_PICK_NUMBER) {
            onNumberPicked((String) event.getListOptionsItem().getValue());
        }
    }

    /**
     * A number entered on the dialpad opened from this picker ends the picking too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberEnteredEvent(NumberEnteredEvent event) {
        if (originationReason != null && event.getNumberPurpose() == originationReason.getNumberPurpose()) {
            finishPicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            String number = data.getStringExtra(UnifiedSearchActivity.KEY_EXTRA_SELECTED_NUMBER);
            if (!TextUtils.isEmpty(number)) {
                onNumberPicked(number);
            }
        }
    }

    private void onNumberPicked(String number) {
        if (originationReason == null) {
            log.warn("onNumberPicked, no origination reason, ignoring the number");
            return;
        }
        if (isForCallOfItsOwn() && sessionProvider.getVoipSessionByID(targetCallId) == null) {
            log.warn("onNumberPicked, the call {} has ended", targetCallId);
            finishPicker();
            return;
        }
        log.debug("onNumberPicked for {}", originationReason);
        EventBus.getDefault().post(new NumberEnteredEvent(number, targetCallId, originationReason.getNumberPurpose()));
        finishPicker();
    }

    /**
     * A transfer and an added party apply to the call given as target, which may have ended
     * while the user was picking.
     */
    private boolean isForCallOfItsOwn() {
        return originationReason == ContactPickerOriginationReason.PICK_CONTACT_FOR_TRANSFER
                || originationReason == ContactPickerOriginationReason.PICK_CONTACT_FOR_ADD_PARTICIPANT;
    }

    private void launchDialpad() {
        FragmentActivity activity = getActivity();
        if (activity == null || originationReason == null) {
            return;
        }
        DialpadFragment.launchDialpadFragment(activity.getSupportFragmentManager(), "",
                originationReason.dialpadOriginationContext, targetCallId);
    }

    private void finishPicker() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

/*
 * Builds a form for creating a new enterprise contact, optionally prefilled from a SharedContact
 * passed in the arguments, and turns the entered values into an EditableContact. Phone, IM and
 * email rows are generated as AddressInputLayout children of three containers, and each container
 * has its own CompoundButtonGroup of default-address radio buttons. Phone and email edit texts
 * share one EditTextGroup, and the name fields sit in a NamesGroup. Whenever either group reports
 * a change, the fragment recolours the hints, swaps the requirement text for the favourite button
 * and tells the host activity whether adding is possible. Rows and plain field texts are saved
 * into the instance-state Bundle and rebuilt from it in onViewStateRestored, which must run after
 * onViewCreated has filled the helper lists.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.commonViews.CompoundButtonGroup;
import com.jaltatia.android.flare.commonViews.FavoriteButton;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.AddressInputLayoutCallback;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.android.flare.contacts.common.SharedContact;
import com.jaltatia.android.flare.contacts.common.required.EditTextGroup;
import com.jaltatia.android.flare.contacts.common.required.EditTextGroupCallback;
import com.jaltatia.android.flare.contacts.common.required.EditTextGroupStrategy;
import com.jaltatia.android.flare.contacts.common.required.NamesGroup;
import com.jaltatia.android.flare.contacts.common.required.NamesGroupCallback;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.Restorable;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for creating Enterprise contact,
 * optionally filled with initial values from {@link SharedContact}.
 */
public class AddContactFragment extends EnterpriseContactOperationsFragment implements AddressInputLayoutCallback, EditTextGroupCallback, NamesGroupCallback {

    public static final String TAG = "AddContactFragment";

    /**
     * Used with the container index appended, for example "KEY_STATES0" for phones, "KEY_STATES1"
     * for IM and "KEY_STATES2" for emails, so save and restore must walk layoutsWithGeneratedViews
     * in the same order.
     */
    private static final String KEY_STATES = "KEY_STATES";
    /**
     * Holds the texts of clearableFields in list order: first name, last name, nickname, notes.
     */
    private static final String KEY_STATE_TEXTS = "KEY_STATE_TEXTS";
    private static final String KEY_ARGS_SHARED_CONTACT = "KEY_ARGS_SHARED_CONTACT";


    @BindView(R.id.contact_favorite)
    protected FavoriteButton favoriteButton;
    @BindView(R.id.linear_layout_phone_numbers)
    protected ViewGroup layoutPhoneNumbers;
    @BindView(R.id.image_view_add_phone_number)
    protected View buttonAddPhoneNumber;
    @BindView(R.id.linear_layout_im_addresses)
    protected ViewGroup layoutIMAddresses;
    @BindView(R.id.image_view_add_im_address)
    protected View buttonAddIMAddress;
    @BindView(R.id.linear_layout_emails)
    protected ViewGroup layoutEmails;
    @BindView(R.id.image_view_add_email)
    protected View buttonAddEmail;
    @BindView(R.id.edit_text_first_name)
    protected ClearableInputField fieldFirstName;
    @BindView(R.id.edit_text_last_name)
    protected ClearableInputField fieldLastName;
    @BindView(R.id.edit_text_nickname)
    protected ClearableInputField fieldNickname;
    @BindView(R.id.edit_text_notes)
    protected ClearableInputField fieldNotes;
    @BindView(R.id.text_view_requirement)
    protected View textViewRequirement;
    @BindColor(R.color.mid_gray)
    protected int midGray;
    @BindColor(R.color.presence_red)
    protected int presenceRed;


    private Unbinder unbinder;

    /**
     * Chosen once in onCreate from the contacts manager; every phone row is built with this list.
     */
    private List<LabelType> phoneLabelTypes;
    /**
     * Shared by email and IM rows, so IM rows also report their label through
     * getSelectedContactEmailAddressType.
     */
    private List<LabelType> emailLabelTypes;
    /**
     * Fixed order phones, IM, emails; the index into this list is the suffix of the KEY_STATES
     * keys.
     */
    private List<ViewGroup> layoutsWithGeneratedViews;
    private List<ClearableInputField> clearableFields;
    /**
     * One radio-button group per container, so each kind of address has its own default
     * independent of the other two.
     */
    private Map<ViewGroup, CompoundButtonGroup> compoundButtonGroupMap;

    private SharedPreferences preferences;
    /**
     * Cached in onCreate, so a preference change made later is not seen until the fragment is
     * recreated.
     */
    private boolean isAcsEnabled;
    private AddContactFragmentCallback callback;

    /**
     * Final and created with the fragment, so it outlives view recreation; onDestroyView must
     * remove the old edit texts from it before new rows are registered.
     */
    private final EditTextGroup handlesEditTextGroup = new EditTextGroup(EditTextGroupStrategy.AT_LEAST_ONE);
    /**
     * Null until prepareRequiredFieldsGroup runs in onViewCreated; hasAllRequiredFields checks for
     * this.
     */
    private NamesGroup namesGroup;

    /**
     * Creates a new instance of this fragment with filled values from supplied {@link SharedContact}.
     */
    public static AddContactFragment newInstance(SharedContact sharedContact) {
        // The arguments must exist because setValuesFromArguments reads them unconditionally; a
        // null sharedContact is stored as-is and simply skips the prefill.
        Bundle args = new Bundle(1);
        args.putParcelable(KEY_ARGS_SHARED_CONTACT, sharedContact);

        AddContactFragment fragment = new AddContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        // The field must be set before isAcsEnabled() runs, since that method reads it, and
        // getSupportedEmailLabelTypes in turn reads the cached flag, so these three steps only
        // work in this order.
        this.preferences = preferences;
        isAcsEnabled = isAcsEnabled();

        emailLabelTypes = getSupportedEmailLabelTypes();
        phoneLabelTypes = LabelType.getSupportedPhoneLabelTypes(contactsManager);
    }

    private List<LabelType> getSupportedEmailLabelTypes() {
        return isAcsEnabled ? ContactUtil.AADS_SUPPORTED_EMAIL_LABELS : ContactUtil.PPM_SUPPORTED_EMAIL_LABELS;
    }

    private boolean isAcsEnabled() {
        return PreferencesUtil.isACSEnabled(preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        log.lifecycle("onCreateView({}, {}, {})", inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.fragment_add_contact, container, false);
        // Views and colours are injected here; the Unbinder is kept so onDestroyView can release
        // them.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("onViewCreated({}, {})", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Must come first: the click handlers and the later restore code use the container list
        // and radio-group map it creates.
        populateHelperFields();

        favoriteButton.setOnClickListener(v -> onFavouriteButtonPressed());

        buttonAddPhoneNumber.setOnClickListener(v -> addPhoneNumberLayout(false));
        // The add button is recomputed on every row added or removed, so deleting a row below the
        // limit shows the button again.
        layoutPhoneNumbers.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                toggleAddPhoneNumberButtonVisibility();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                toggleAddPhoneNumberButtonVisibility();
            }
        });

        buttonAddIMAddress.setOnClickListener(v -> addIMAddressLayout(false));
        // IM and email rows can be added only when ACS is enabled; unlike phones, their visibility
        // does not depend on the row count.
        toggleButtonAddIMAddressVisibility();

        buttonAddEmail.setOnClickListener(v -> addEmailLayout(false));
        toggleButtonAddEmailVisibility();

        prepareRequiredFieldsGroup();
    }

    private void prepareRequiredFieldsGroup() {
        // The handles group is a long-lived field, so only its callback is attached here, while
        // the name groups are rebuilt with every view.
        handlesEditTextGroup.setCallback(this);

        // First and last name go in one group with the EVERY_ONE strategy and the nickname in a
        // second group with AT_LEAST_ONE; NamesGroup combines both to decide
        // hasRequiredNameFields.
        EditTextGroup namesGroup = new EditTextGroup(EditTextGroupStrategy.EVERY_ONE);
        namesGroup.addEditText(fieldFirstName.getEditText());
        namesGroup.addEditText(fieldLastName.getEditText());

        EditTextGroup nicknameGroup = new EditTextGroup(EditTextGroupStrategy.AT_LEAST_ONE);
        nicknameGroup.addEditText(fieldNickname.getEditText());

        this.namesGroup = new NamesGroup(namesGroup, nicknameGroup);
        // Starts red, matching the empty state; onNamesChanged switches it to grey once names are
        // entered.
        this.namesGroup.setHintColor(presenceRed);
        this.namesGroup.addCallback(this);
    }

    private void toggleAddPhoneNumberButtonVisibility() {
        buttonAddPhoneNumber.setVisibility(ViewUtil.visibleOrInvisible(canAddMorePhoneNumbers()));
    }

    private boolean canAddMorePhoneNumbers() {
        // With ACS on there is no limit; otherwise rows can be added while fewer than six exist,
        // so with six phone rows the button turns invisible.
        return isAcsEnabled || layoutPhoneNumbers.getChildCount() < 6;
    }

    private void toggleButtonAddEmailVisibility() {
        buttonAddEmail.setVisibility(ViewUtil.visibleOrInvisible(isAcsEnabled));
    }

    private void toggleButtonAddIMAddressVisibility() {
        buttonAddIMAddress.setVisibility(ViewUtil.visibleOrInvisible(isAcsEnabled));
    }

    private void populateHelperFields() {
        // Each container gets a fresh, empty button group; the order of this list fixes the
        // KEY_STATES suffixes.
        layoutsWithGeneratedViews = Arrays.asList(layoutPhoneNumbers, layoutIMAddresses, layoutEmails);
        compoundButtonGroupMap = new HashMap<>(layoutsWithGeneratedViews.size());
        for (ViewGroup viewGroup : layoutsWithGeneratedViews) {
            compoundButtonGroupMap.put(viewGroup, new CompoundButtonGroup());
        }

        clearableFields = Arrays.asList(fieldFirstName, fieldLastName, fieldNickname, fieldNotes);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        log.lifecycle("onViewStateRestored({})", savedInstanceState);
        super.onViewStateRestored(savedInstanceState);

        // A null Bundle means a fresh form: one row per container is generated and then prefilled.
        // Otherwise no rows are generated, because the saved arrays already describe every row,
        // including the first.
        if (savedInstanceState == null) {
            generateAddressInputViews();
            setValuesFromArguments();
        } else {
            restoreAddressInputLayouts(savedInstanceState);
            restoreInputFields(savedInstanceState);
        }
    }

    private void generateAddressInputViews() {
        // Passing true gives each first row its default value; later rows added through the
        // buttons pass false.
        addPhoneNumberLayout(true);
        addIMAddressLayout(true);
        addEmailLayout(true);
    }

    private void setValuesFromArguments() {
        Bundle args = getArguments();
        SharedContact sharedContact = args.getParcelable(KEY_ARGS_SHARED_CONTACT);
        if (sharedContact != null) {
            // A single recent number takes precedence: it goes into the first phone row and the
            // phone-number map is ignored.
            String recentSingleNumber = sharedContact.getRecentSingleNumber();
            if (!TextUtils.isEmpty(recentSingleNumber)) {
                // Relies on generateAddressInputViews having already created row 0 in each
                // container.
                AddressInputLayout addressInputLayout = (AddressInputLayout) layoutPhoneNumbers.getChildAt(0);
                addressInputLayout.getAddressField().getEditText().setText(recentSingleNumber);
            } else {
                Map<String, String> phoneNumbers = sharedContact.getPhoneNumbers();
                fillPhoneNumbersLayout(phoneNumbers);
            }

            String imAddress = sharedContact.getImAddress();
            if (!TextUtils.isEmpty(imAddress)) {
                AddressInputLayout addressInputLayout = (AddressInputLayout) layoutIMAddresses.getChildAt(0);
                addressInputLayout.getAddressField().getEditText().setText(imAddress);
            }

            String emailAddress = sharedContact.getEmailAddress();
            if (!TextUtils.isEmpty(emailAddress)) {
                AddressInputLayout addressInputLayout = (AddressInputLayout) layoutEmails.getChildAt(0);
                addressInputLayout.getAddressField().getEditText().setText(emailAddress);
            }

            // Only the first name is prefilled; last name, nickname and notes stay empty.
            String firstName = sharedContact.getFirstName();
            if (!TextUtils.isEmpty(firstName)) {
                fieldFirstName.getEditText().setText(firstName);
            }
        }
    }

    /**
     * Each map entry supplies a row's text (the key) and its label type (the value). Row 0 already
     * exists and is reused, and one row is added per further entry: a three-entry map ends with
     * three rows. An empty map leaves the first row untouched.
     */
    private void fillPhoneNumbersLayout(Map<String, String> phoneNumbers) {
        Iterator<Map.Entry<String, String>> phoneNumberIterator = phoneNumbers.entrySet().iterator();
        int i = 0;
        while (i < phoneNumbers.size()) {
            if (i > 0) {
                addPhoneNumberLayout(false);
            }

            Map.Entry<String, String> phoneNumberEntry = phoneNumberIterator.next();
            AddressInputLayout addressInputLayout = (AddressInputLayout) layoutPhoneNumbers.getChildAt(i);
            addressInputLayout.getAddressField().getEditText().setText(phoneNumberEntry.getKey());
            addressInputLayout.setType(phoneNumberEntry.getValue());
            i++;
        }
    }

    /**
     * The hint text and colour follow the group's current state so a new row matches existing
     * ones; the edit text is then registered so it counts toward the at-least-one requirement.
     */
    private void addPhoneNumberLayout(boolean addDefaultValue) {
        AddressInputLayout addressInputLayout = addAddressInputLayout(layoutPhoneNumbers, phoneLabelTypes,
                getPhoneNumberHintStringResID(), getHintTextColor(handlesEditTextGroup.isTextSupplied()), addDefaultValue, true, InputType.TYPE_CLASS_PHONE, true, true);
        handlesEditTextGroup.addEditText(addressInputLayout.getAddressField().getEditText());
    }

    private int getPhoneNumberHintStringResID() {
        return getPhoneNumberHintStringResID(handlesEditTextGroup.isTextSupplied());
    }

    private void addIMAddressLayout(boolean addDefaultValue) {
        // IM rows are not required, so they get a fixed grey "address" hint and are never added to
        // handlesEditTextGroup.
        addAddressInputLayout(layoutIMAddresses, emailLabelTypes, R.string.address, midGray, addDefaultValue, true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE, false, true);
    }

    private void addEmailLayout(boolean addDefaultValue) {
        // Like phone rows, email rows are registered in the handles group; the last argument
        // depends on the ACS flag here rather than being always true.
        AddressInputLayout addressInputLayout = addAddressInputLayout(layoutEmails, emailLabelTypes, getEmailHintStringResID(), getHintTextColor(handlesEditTextGroup.isTextSupplied()), addDefaultValue, true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE, false, isAcsEnabled);
        handlesEditTextGroup.addEditText(addressInputLayout.getAddressField().getEditText());
    }

    private int getEmailHintStringResID() {
        return getEmailHintStringResID(handlesEditTextGroup.isTextSupplied());
    }

    private void onFavouriteButtonPressed() {
        favoriteButton.setFavorite(!favoriteButton.isFavorite());
    }

    /**
     * Adds a row to the container, puts its default radio button in that container's group, and
     * selects it when it is the group's only button, so the first row of each kind starts as the
     * default.
     */
    private AddressInputLayout addAddressInputLayout(ViewGroup viewGroup, List<LabelType> labelTypes, int hintResID, int hintTextColor, boolean addDefaultValue, boolean isDeletable, int inputType, boolean hasLabel, boolean shouldAddShortlyAddress) {
        AddressInputLayout addressInputLayout = new AddressInputLayout(getActivity(), labelTypes, -1, hintResID, hintTextColor, addDefaultValue, isDeletable, this, inputType, true, hasLabel, shouldAddShortlyAddress, true);
        viewGroup.addView(addressInputLayout, createLayoutParams());

        RadioButton radioButtonDefaultAddress = addressInputLayout.getRadioButtonDefaultAddress();
        CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
        compoundButtonGroup.addCompoundButton(radioButtonDefaultAddress);
        if (compoundButtonGroup.getButtonsCount() == 1) {
            compoundButtonGroup.selectFirst();
        }

        return addressInputLayout;
    }

    private static LinearLayout.LayoutParams createLayoutParams() {
        // A new instance per row, full width and wrap-content height.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void restoreAddressInputLayouts(Bundle savedInstanceState) {
        for (int i = 0; i < layoutsWithGeneratedViews.size(); i++) {
            ViewGroup viewGroup = layoutsWithGeneratedViews.get(i);
            CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
            // A Bundle per saved row in saved order; each rebuilt row is added as the next child,
            // which keeps the original row order.
            Parcelable[] savedParcelables = savedInstanceState.getParcelableArray(KEY_STATES + i);
            for (Parcelable savedParcelable : savedParcelables) {
                AddressInputLayout addressInputLayout = new AddressInputLayout(getActivity());

                // Only phone and email rows join the handles group, as in addPhoneNumberLayout and
                // addEmailLayout; this happens before the row's saved state is applied.
                if (hasRequiredEditText(viewGroup)) {
                    handlesEditTextGroup.addEditText(addressInputLayout.getAddressField().getEditText());
                }

                addressInputLayout.setCallback(this);
                addressInputLayout.onRestoreInstanceState((Bundle) savedParcelable);
                viewGroup.addView(addressInputLayout, createLayoutParams());

                // No selectFirst call here, unlike addAddressInputLayout.
                compoundButtonGroup.addCompoundButton(addressInputLayout.getRadioButtonDefaultAddress());
            }
        }
    }

    private void restoreInputFields(Bundle savedInstanceState) {
        // Indices match saveInputFieldsState, which writes the fields in clearableFields order.
        CharSequence[] textArray = savedInstanceState.getCharSequenceArray(KEY_STATE_TEXTS);
        for (int i = 0; i < clearableFields.size(); i++) {
            ClearableInputField clearableInputField = clearableFields.get(i);
            clearableInputField.getEditText().setText(textArray[i]);
        }
    }

    @Override
    protected void onAddOperationStateChanged(boolean enable) {
        // Whether the base class enables adding feeds into the availability the host is told
        // about.
        notifyCallbackAddContactOperationAvailabilityChanged();
    }

    @Override
    protected void onRemoveOperationStateChanged(boolean enable) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        log.lifecycle("onSaveInstanceState({})", outState);
        super.onSaveInstanceState(outState);

        saveAddressInputViewsState(outState);
        saveInputFieldsState(outState);
    }

    /**
     * Every child is cast to Restorable, so each container may hold only rows that implement it;
     * an empty container is saved as a zero-length array.
     */
    private void saveAddressInputViewsState(Bundle outState) {
        for (int i = 0; i < layoutsWithGeneratedViews.size(); i++) {
            ViewGroup viewGroup = layoutsWithGeneratedViews.get(i);

            int childCount = viewGroup.getChildCount();
            Parcelable[] statesArray = new Parcelable[childCount];
            for (int j = 0; j < childCount; j++) {
                Bundle bundle = new Bundle();

                Restorable view = (Restorable) viewGroup.getChildAt(j);
                view.onSaveInstanceState(bundle);
                statesArray[j] = bundle;
            }
            outState.putParcelableArray(KEY_STATES + i, statesArray);
        }
    }

    private void saveInputFieldsState(Bundle outState) {
        CharSequence[] textArray = new CharSequence[clearableFields.size()];
        for (int i = 0; i < clearableFields.size(); i++) {
            ClearableInputField clearableInputField = clearableFields.get(i);
            // Stores the Editable itself, as a CharSequence, under the same index that
            // restoreInputFields reads.
            textArray[i] = clearableInputField.getEditText().getText();
        }
        outState.putCharSequenceArray(KEY_STATE_TEXTS, textArray);
    }

    /**
     * Label changes need no immediate reaction; selected types are read when createEditableContact
     * builds the fields.
     */
    @Override
    public void onSelectedItemChanged() {
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView()");
        super.onDestroyView();

        // Undoes everything the rows registered: radio groups are emptied and phone and email edit
        // texts leave the long-lived handles group, so a recreated view starts with no stale
        // entries.
        for (ViewGroup viewGroup : layoutsWithGeneratedViews) {
            CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
            compoundButtonGroup.removeAll();

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                AddressInputLayout addressInputLayout = (AddressInputLayout) viewGroup.getChildAt(i);
                if (hasRequiredEditText(viewGroup)) {
                    handlesEditTextGroup.removeEditText(addressInputLayout.getAddressField().getEditText());
                }
                addressInputLayout.setCallback(null);
            }
        }

        // Unbinding happens last because the loop above still reads the injected containers.
        unbinder.unbind();
    }

    @Override
    public void onDeleteClicked(AddressInputLayout addressInputLayout) {
        for (ViewGroup viewGroup : layoutsWithGeneratedViews) {
            // A row belongs to exactly one container; once it is found, the loop stops.
            if (viewGroup.indexOfChild(addressInputLayout) != -1) {
                RadioButton radioButtonDefaultAddress = addressInputLayout.getRadioButtonDefaultAddress();

                CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
                compoundButtonGroup.removeCompoundButton(radioButtonDefaultAddress);
                // If the deleted row was the default, the first remaining button in that group is
                // selected.
                if (radioButtonDefaultAddress.isChecked()) {
                    compoundButtonGroup.selectFirst();
                }

                if (hasRequiredEditText(viewGroup)) {
                    handlesEditTextGroup.removeEditText(addressInputLayout.getAddressField().getEditText());
                }

                addressInputLayout.setCallback(null);
                // Removing the view fires the hierarchy listener for phone rows, which may show
                // the add button again.
                viewGroup.removeView(addressInputLayout);

                break;
            }
        }
    }

    private boolean hasRequiredEditText(ViewGroup layout) {
        // Phone and email edit texts count toward the handles requirement; IM rows do not.
        return layout == layoutPhoneNumbers || layout == layoutEmails;
    }

    @Override
    protected EditableContact createEditableContact() {
        EditableContact editableContact = contactsManager.createEditableContact();

        String firstName = fieldFirstName.getEditText().getText().toString();
        // Each name is written to both the native and the ASCII variant, but only where
        // ContactUtil.canEditField allows it; an empty field writes an empty string.
        if (ContactUtil.canEditField(editableContact.getNativeFirstName())) {
            editableContact.getNativeFirstName().setValue(firstName);
        }
        if (ContactUtil.canEditField(editableContact.getASCIIFirstName())) {
            editableContact.getASCIIFirstName().setValue(firstName);
        }

        String lastName = fieldLastName.getEditText().getText().toString();
        if (ContactUtil.canEditField(editableContact.getNativeLastName())) {
            editableContact.getNativeLastName().setValue(lastName);
        }
        if (ContactUtil.canEditField(editableContact.getASCIILastName())) {
            editableContact.getASCIILastName().setValue(lastName);
        }

        String nicknameText = fieldNickname.getEditText().getText().toString();
        if (ContactUtil.canEditField(editableContact.getNativeAlias())) {
            editableContact.getNativeAlias().setValue(nicknameText);
        }
        if (ContactUtil.canEditField(editableContact.getASCIIAlias())) {
            editableContact.getASCIIAlias().setValue(nicknameText);
        }

        // A contact added here is always marked as a buddy when the field is editable.
        if (ContactUtil.canEditField(editableContact.isBuddy())) {
            editableContact.isBuddy().setValue(true);
        }

        if (ContactUtil.canEditField(editableContact.isFavorite())) {
            editableContact.isFavorite().setValue(favoriteButton.isFavorite());
        }

        // Only non-empty phone rows become fields; ContactUtil then picks the default number using
        // the preferences.
        List<EditableContactPhoneField> contactPhoneFields = ContactUtil.createEditableContactPhoneList(getPhoneNumbers());
        ContactUtil.setDefaultPhoneNumber(contactPhoneFields, preferences);
        editableContact.getPhoneNumbers().setValues(contactPhoneFields);

        editableContact.getEmailAddresses().setValues(ContactUtil.createEditableContactEmailAddressList(getEmailAddresses()));
        editableContact.getIMAddresses().setValues(ContactUtil.createEditableContactIMAddressesList(getIMAddresses()));

        String notes = fieldNotes.getEditText().getText().toString();
        if (ContactUtil.canEditField(editableContact.getNotes())) {
            editableContact.getNotes().setValue(notes);
        }

        log.debug("createEditableContact, returning: {}", ContactUtil.toString(editableContact));
        return editableContact;
    }

    /**
     * Walks the given containers in order and converts each row with non-empty text, so blank rows
     * are skipped and a form with no filled rows yields an empty list.
     */
    private static <T extends ContactField> List<T> getContactFields(Converter<T> converter, ViewGroup... viewGroups) {
        List<T> list = new ArrayList<>();

        for (ViewGroup viewGroup : viewGroups) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                AddressInputLayout addressInputLayout = (AddressInputLayout) viewGroup.getChildAt(i);
                if (!TextUtils.isEmpty(addressInputLayout.getText())) {
                    list.add(converter.getContactField(addressInputLayout));
                }
            }
        }
        return list;
    }

    private List<ContactPhoneField> getPhoneNumbers() {
        return getContactFields(addressInputLayout -> {
            // A row with no selected label becomes OTHER; isChecked is the row's default flag.
            ContactPhoneNumberType phoneNumberType = addressInputLayout.getSelectedContactPhoneNumberType();
            return CsdkContactFieldUtil.createContactPhoneField(addressInputLayout.getText(), "", phoneNumberType != null ? phoneNumberType : ContactPhoneNumberType.OTHER, addressInputLayout.isChecked());
        }, layoutPhoneNumbers);
    }

    private List<ContactEmailAddressField> getEmailAddresses() {
        return getContactFields(addressInputLayout -> {
            String emailAddress = addressInputLayout.getText();
            boolean isDefault = addressInputLayout.isChecked();
            ContactEmailAddressType addressType = addressInputLayout.getSelectedContactEmailAddressType();

            return CsdkContactFieldUtil.createContactEmailAddressField(emailAddress,
                    addressType != null ? addressType : ContactEmailAddressType.OTHER,
                    isDefault);
        }, layoutEmails);
    }

    private List<? extends ContactIMAddressField> getIMAddresses() {
        return getContactFields(addressInputLayout -> {
            // IM rows carry email label types, so an unset type defaults to
            // ContactEmailAddressType.OTHER.
            ContactEmailAddressType addressType = addressInputLayout.getSelectedContactEmailAddressType();
            return CsdkContactFieldUtil.createContactIMAddressField(addressInputLayout.getText(), addressType != null ? addressType : ContactEmailAddressType.OTHER);
        }, layoutIMAddresses);
    }

    @Override
    protected Contact getSourceContactForAddOperation() {
        // Always returns null.
        return null;
    }

    @Override
    protected void onEnterpriseContactAdded(Contact contact) {
        // The callback is null once the fragment is detached, so a late result is dropped.
        if (callback != null) {
            callback.onContactAdded(contact);
        }
    }

    @Override
    public void onTextInGroupChanged(EditTextGroup editTextGroup, boolean isTextEntered) {
        // Only the handles group is handled here; name changes come through onNamesChanged.
        if (editTextGroup == handlesEditTextGroup) {
            int hintTextColor = getHintTextColor(isTextEntered);

            for (EditText editText : editTextGroup.getEditTexts()) {
                editText.setHintTextColor(hintTextColor);
                // Email and IM rows share the same input-type mask, and phone rows use
                // TYPE_CLASS_PHONE, so the mask tells which hint a row needs.
                editText.setHint(isEmailEditText(editText) ? getEmailHintStringResID(isTextEntered) : getPhoneNumberHintStringResID(isTextEntered));
            }

            // The favourite button shows only when the handles group and the name groups are both
            // satisfied.
            onRequiredFieldsChanged(isTextEntered && namesGroup.hasRequiredNameFields());
        }
    }

    private int getHintTextColor(boolean isTextEntered) {
        // Grey once text is entered, red while a requirement is unmet.
        return isTextEntered ? midGray : presenceRed;
    }

    private static boolean isEmailEditText(EditText editText) {
        // Exact equality with the mask set in addEmailLayout and addIMAddressLayout; any extra
        // flag would make this false.
        return editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    @Override
    public void onNamesChanged(boolean isTextEntered) {
        namesGroup.setHintColor(getHintTextColor(isTextEntered));

        // Mirrors onTextInGroupChanged: both groups must be satisfied.
        onRequiredFieldsChanged(isTextEntered && handlesEditTextGroup.isTextSupplied());
    }

    private void onRequiredFieldsChanged(boolean isFavoriteButtonVisible) {
        // The requirement text and the favourite button are always shown opposite to each other.
        textViewRequirement.setVisibility(ViewUtil.visibleOrInvisible(!isFavoriteButtonVisible));
        favoriteButton.setVisibility(ViewUtil.visibleOrInvisible(isFavoriteButtonVisible));

        notifyCallbackAddContactOperationAvailabilityChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement AddContactFragmentCallback, otherwise this cast throws
        // ClassCastException.
        this.callback = (AddContactFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public void addEnterpriseContact() {
        addContact();
    }

    private void notifyCallbackAddContactOperationAvailabilityChanged() {
        if (callback != null) {
            // Adding is offered only while no add is in progress and every required field is
            // filled.
            callback.onAddContactOperationAvailabilityChanged(!isAddingContact() && hasAllRequiredFields());
        }
    }

    private boolean hasAllRequiredFields() {
        // The handles group is checked first; namesGroup may still be null before onViewCreated,
        // in which case the result is false.
        return handlesEditTextGroup.isTextSupplied() && (namesGroup != null) && namesGroup.hasRequiredNameFields();
    }

    private static int getEmailHintStringResID(boolean isTextEntered) {
        return isTextEntered ? R.string.address : R.string.add_contact_address_required;
    }

    private static int getPhoneNumberHintStringResID(boolean isTextEntered) {
        return isTextEntered ? R.string.number_label : R.string.add_contact_number_required;
    }

    @FunctionalInterface
    private interface Converter<T extends ContactField> {

        T getContactField(AddressInputLayout addressInputLayout);
    }
}

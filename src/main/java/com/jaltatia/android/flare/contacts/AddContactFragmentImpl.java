package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.commonViews.CompoundButtonGroup;
import com.jaltatia.android.flare.commonViews.FavoriteButton;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.AddressInputLayoutCallback;
import com.jaltatia.android.flare.contacts.common.LabelType;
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
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment that receives row delete clicks, required-group changes and name-group changes from
 * its own views. The hosting activity must implement AddContactFragmentCallback, because onAttach
 * casts the activity to that type.
 */
public class AddContactFragmentImpl extends EnterpriseContactOperationsFragment implements AddressInputLayoutCallback,
        EditTextGroupCallback, AddContactFragment, NamesGroupCallback {

    public static final String TAG = AddContactFragmentImpl.class.getSimpleName();
    private static final boolean DEBUG_LIFECYCLE = false;

    /**
     * The container's index in layoutsWithGeneratedViews is appended to this key, giving one saved
     * array per container: 0 for phones, 1 for IM and 2 for emails. Saving and restoring both rely
     * on that same order.
     */
    private static final String KEY_STATES = "KEY_STATES";
    /**
     * Holds one text per entry of clearableFields, stored and read back by position.
     */
    private static final String KEY_STATE_TEXTS = "KEY_STATE_TEXTS";

    private static final String KEY_ARGS_PHONE_NUMBER = "KEY_ARGS_PHONE_NUMBER";
    private static final String KEY_ARGS_IM_ADDRESS = "KEY_ARGS_IM_ADDR";
    private static final String KEY_ARGS_EMAIL_ADDRESS = "KEY_ARGS_EMAIL_ADDR";

    /**
     * Set in onAttach and cleared in onDetach. While it is null, availability and contact-added
     * notifications are dropped.
     */
    @Nullable
    private AddContactFragmentCallback callback;

    @Inject
    private SharedPreferences preferences;

    @BindColor(R.color.mid_gray)
    protected int midGray;

    @BindColor(R.color.presence_red)
    protected int presenceRed;

    @BindView(R.id.contact_favorite)
    protected FavoriteButton favoriteButton;

    @BindView(R.id.edit_text_first_name)
    protected ClearableInputField fieldFirstName;
    @BindView(R.id.edit_text_last_name)
    protected ClearableInputField fieldLastName;
    @BindView(R.id.edit_text_nickname)
    protected ClearableInputField fieldNickname;
    @BindView(R.id.edit_text_notes)
    protected ClearableInputField fieldNotes;

    /**
     * The order of this list defines the index of each field's text in the KEY_STATE_TEXTS array.
     */
    private List<ClearableInputField> clearableFields;

    @BindView(R.id.image_view_add_phone_number)
    protected View buttonAddPhoneNumber;
    @BindView(R.id.linear_layout_phone_numbers)
    protected ViewGroup layoutPhoneNumbers;

    @BindView(R.id.image_view_add_im_address)
    protected View buttonAddIMAddress;
    @BindView(R.id.linear_layout_im_addresses)
    protected ViewGroup layoutIMAddresses;

    @BindView(R.id.image_view_add_email)
    protected View buttonAddEmail;
    @BindView(R.id.linear_layout_emails)
    protected ViewGroup layoutEmails;

    @BindView(R.id.text_view_requirement)
    protected View textViewRequirement;

    /**
     * Fixed order of phone, IM and email containers. Each container's position is used as the
     * KEY_STATES suffix.
     */
    private List<ViewGroup> layoutsWithGeneratedViews;
    /**
     * One CompoundButtonGroup per container, looked up by the container instance.
     */
    private Map<ViewGroup, CompoundButtonGroup> compoundButtonGroupMap;

    /**
     * Read once in onCreate. It selects the email label set, shows or hides the IM and email add
     * buttons, lifts the six-row phone limit and decides whether email rows get a delete button.
     */
    private boolean isAcsEnabled;
    private List<LabelType> emailLabelTypes;
    private List<LabelType> phoneLabelTypes;

    /**
     * Collects the edit texts of every phone and email row, whether created or restored. Its
     * isTextSupplied result drives the hint text and color of those rows and part of the add
     * availability. It is a field rather than part of the view, so onDestroyView removes the old
     * rows' edit texts from it.
     */
    private final EditTextGroup handlesEditTextGroup = new EditTextGroup(EditTextGroupStrategy.AT_LEAST_ONE);
    private NamesGroup namesGroup;

    private Unbinder unbinder;

    @NonNull
    public static AddContactFragmentImpl newInstance(
            @Nullable String phoneNumber, @Nullable String imAddr, @Nullable String emailAddr) {
        // The capacity of 1 is only an initial size, and all three values are stored. Null values
        // are allowed; setValuesFromArguments treats null and empty alike through
        // TextUtils.isEmpty.
        Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_PHONE_NUMBER, phoneNumber);
        args.putString(KEY_ARGS_EMAIL_ADDRESS, emailAddr);
        args.putString(KEY_ARGS_IM_ADDRESS, imAddr);
        AddContactFragmentImpl addContactFragment = new AddContactFragmentImpl();
        addContactFragment.setArguments(args);
        return addContactFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be assigned first, because getSupportedEmailLabelTypes reads the field rather
        // than calling the method again.
        isAcsEnabled = isAcsEnabled();
        emailLabelTypes = getSupportedEmailLabelTypes();
        phoneLabelTypes = LabelType.getSupportedPhoneLabelTypes(contactsManager);
    }

    @NonNull
    private List<LabelType> getSupportedEmailLabelTypes() {
        return isAcsEnabled ? ContactUtil.AADS_SUPPORTED_EMAIL_LABELS : ContactUtil.PPM_SUPPORTED_EMAIL_LABELS;
    }

    private boolean isAcsEnabled() {
        return PreferencesUtil.isACSEnabled(preferences);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run before any row is added, because addAddressInputLayout looks up the
        // container's CompoundButtonGroup in the map built here.
        populateHelperFields();
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFavouriteButtonPressed();
            }
        });

        buttonAddPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneNumberLayout(false);
            }
        });
        // Recomputes the phone add button's visibility on every child added or removed. This
        // covers the generated first row, restored rows and deleted rows, so the six-row limit
        // stays in sync.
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

        buttonAddIMAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addIMAddressLayout(false);
            }
        });
        // The IM and email buttons depend only on isAcsEnabled, not on row counts, so each is set
        // once here.
        toggleButtonAddIMAddressVisibility();

        buttonAddEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEmailLayout(false);
            }
        });
        toggleButtonAddEmailVisibility();

        // Runs before onViewStateRestored adds rows, so namesGroup exists and the callback is
        // registered before row edit texts join handlesEditTextGroup.
        prepareRequiredFieldsGroup();
    }

    private void prepareRequiredFieldsGroup() {
        // EditTexts in the PhoneNumbers and Emails are required here
        handlesEditTextGroup.setCallback(this);

        // FirstName and LastName are required here
        EditTextGroup firstNameLastNameGroup = new EditTextGroup(EditTextGroupStrategy.EVERY_ONE);
        // Both name edit texts go into an EVERY_ONE group, while the nickname sits alone in an
        // AT_LEAST_ONE group. NamesGroup receives both groups and reports through onNamesChanged.
        firstNameLastNameGroup.addEditText(fieldFirstName.getEditText());
        firstNameLastNameGroup.addEditText(fieldLastName.getEditText());

        // nickname (displayName) is required here
        EditTextGroup nickNameGroup = new EditTextGroup(EditTextGroupStrategy.AT_LEAST_ONE);
        nickNameGroup.addEditText(fieldNickname.getEditText());

        namesGroup = new NamesGroup(firstNameLastNameGroup, nickNameGroup);
        namesGroup.setHintColor(presenceRed);
        namesGroup.addCallback(this);
    }

    private void toggleAddPhoneNumberButtonVisibility() {
        buttonAddPhoneNumber.setVisibility(ViewUtil.visibleOrInvisible(canAddMorePhoneNumbers()));
    }

    private boolean canAddMorePhoneNumbers() {
        // Without ACS at most six phone rows can be added: with 5 rows 5 < 6 keeps the button
        // visible, and with 6 rows it becomes invisible. With ACS there is no limit.
        return isAcsEnabled || layoutPhoneNumbers.getChildCount() < 6;
    }

    private void toggleButtonAddEmailVisibility() {
        buttonAddEmail.setVisibility(ViewUtil.visibleOrInvisible(isAcsEnabled));
    }

    private void toggleButtonAddIMAddressVisibility() {
        buttonAddIMAddress.setVisibility(ViewUtil.visibleOrInvisible(isAcsEnabled));
    }

    private void populateHelperFields() {
        // Fixes the container order that saving, restoring, onDestroyView and onDeleteClicked all
        // iterate in.
        layoutsWithGeneratedViews = Arrays.asList(layoutPhoneNumbers, layoutIMAddresses, layoutEmails);
        compoundButtonGroupMap = new HashMap<>(layoutsWithGeneratedViews.size());
        for (ViewGroup viewGroup : layoutsWithGeneratedViews) {
            compoundButtonGroupMap.put(viewGroup, new CompoundButtonGroup());
        }

        clearableFields = Arrays.asList(fieldFirstName, fieldLastName, fieldNickname, fieldNotes);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A null bundle means a first creation, so default rows are generated. Otherwise the saved
        // rows and texts are rebuilt.
        if (savedInstanceState == null) {
            generateAddressInputViews();
            setValuesFromArguments();
        } else {
            restoreAddressInputLayouts(savedInstanceState);
            restoreInputFields(savedInstanceState);
        }
    }

    private void generateAddressInputViews() {
        // Passes checked=true so each container's single initial row starts as the default.
        addPhoneNumberLayout(true);
        addIMAddressLayout(true);
        addEmailLayout(true);
    }

    private void setValuesFromArguments() {
        String phoneNumber = getArguments().getString(KEY_ARGS_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // getChildAt(0) relies on generateAddressInputViews having just added exactly one row
            // to this container.
            AddressInputLayout addressInputLayout = (AddressInputLayout) layoutPhoneNumbers.getChildAt(0);
            //noinspection ConstantConditions
            addressInputLayout.getAddressField().getEditText().setText(phoneNumber);
        }

        String imAddress = getArguments().getString(KEY_ARGS_IM_ADDRESS);
        if (!TextUtils.isEmpty(imAddress)) {
            AddressInputLayout addressInputLayout = (AddressInputLayout) layoutIMAddresses.getChildAt(0);
            //noinspection ConstantConditions
            addressInputLayout.getAddressField().getEditText().setText(imAddress);
        }

        String email = getArguments().getString(KEY_ARGS_EMAIL_ADDRESS);
        if (!TextUtils.isEmpty(email)) {
            AddressInputLayout addressInputLayout = (AddressInputLayout) layoutEmails.getChildAt(0);
            //noinspection ConstantConditions
            addressInputLayout.getAddressField().getEditText().setText(email);
        }
    }

    private void addPhoneNumberLayout(boolean checked) {
        // Hint text and color are taken from the current group state, so a new row matches the
        // existing ones. If any handle already has text it gets number_label in midGray; otherwise
        // it gets the required hint in presenceRed. The row is a phone-type input with its radio
        // and delete buttons shown.
        AddressInputLayout layout = addAddressInputLayout(layoutPhoneNumbers, phoneLabelTypes,
                getPhoneNumberHintStringResID(), getHintTextColor(handlesEditTextGroup.isTextSupplied()), checked,
                true, InputType.TYPE_CLASS_PHONE, true, true);
        //noinspection ConstantConditions
        handlesEditTextGroup.addEditText(layout.getAddressField().getEditText());
    }

    private int getPhoneNumberHintStringResID() {
        return getPhoneNumberHintStringResID(handlesEditTextGroup.isTextSupplied());
    }

    /** Returns the phone number hint string resource ID, based on the hasRequiredHandles argument */
    @StringRes
    private int getPhoneNumberHintStringResID(boolean hasRequiredHandles) {
        // A true value means a phone or email handle is already supplied, so the plain label
        // replaces the required-field hint.
        return hasRequiredHandles ?
                R.string.number_label :
                R.string.add_contact_number_required;
    }

    private void addIMAddressLayout(boolean checked) {
        // IM rows never join handlesEditTextGroup, so they do not count toward the required
        // handles and always use the gray address hint. They reuse the email label types and have
        // no radio button shown.
        addAddressInputLayout(layoutIMAddresses, emailLabelTypes, R.string.address, midGray, checked,
                true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false, true);
    }

    private void addEmailLayout(boolean checked) {
        // The delete button on email rows is shown only when isAcsEnabled is true.
        AddressInputLayout layout = addAddressInputLayout(layoutEmails, emailLabelTypes, getEmailHintStringResID(),
                getHintTextColor(handlesEditTextGroup.isTextSupplied()), checked, true,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false, isAcsEnabled);
        //noinspection ConstantConditions
        handlesEditTextGroup.addEditText(layout.getAddressField().getEditText());
    }

    private int getEmailHintStringResID() {
        return getEmailHintStringResID(handlesEditTextGroup.isTextSupplied());
    }

    /** Returns the email address hint string resource ID, based on the hasRequiredHandles argument */
    @StringRes
    private int getEmailHintStringResID(boolean hasRequiredHandles) {
        return hasRequiredHandles ?
                R.string.address :
                R.string.add_contact_address_required;
    }

    private void onFavouriteButtonPressed() {
        favoriteButton.setFavorite(!favoriteButton.isFavorite());
    }

    @SuppressWarnings("ConstantConditions")
    private AddressInputLayout addAddressInputLayout(@NonNull ViewGroup viewGroup, @NonNull List<LabelType> labelTypes,
            @StringRes int hintStringResId, int hintColor, boolean checked, boolean primaryEdit, int inputType,
            boolean showRadioButton, boolean showDeleteButton) {
        // Passes this fragment as the row callback so that delete clicks reach onDeleteClicked.
        AddressInputLayout addressInputLayout = new AddressInputLayout(getActivity(), labelTypes, -1,
                hintStringResId, hintColor, checked, primaryEdit, this, inputType, true, showRadioButton,
                showDeleteButton, true);
        viewGroup.addView(addressInputLayout, createLayoutParams());

        // add CompoundButton to a List associated with viewGroup
        CompoundButtonGroup cbGroup = compoundButtonGroupMap.get(viewGroup);
        cbGroup.addCompoundButton(addressInputLayout.getRadioButtonDefaultAddress());
        // Only the first button added to a container is selected automatically, which gives it a
        // default. Later rows leave the existing selection unchanged.
        if (cbGroup.getButtonsCount() == 1) {
            cbGroup.selectFirst();
        }
        return addressInputLayout;
    }

    @NonNull
    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void restoreAddressInputLayouts(@NonNull Bundle savedInstanceState) {
        // restore all AddressInputLayouts and CompoundButtons
        for (int i = 0; i < layoutsWithGeneratedViews.size(); i++) {
            ViewGroup viewGroup = layoutsWithGeneratedViews.get(i);
            CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
            // For example, index 1 reads "KEY_STATES1", the IM container's rows, as written by
            // saveAddressInputViewsState.
            Parcelable[] parcelables = savedInstanceState.getParcelableArray(KEY_STATES + i);
            assert parcelables != null;

            for (Parcelable parcelable : parcelables) {
                // Built from the activity alone; its contents and settings come from the saved
                // bundle restored below.
                AddressInputLayout addressInputLayout = new AddressInputLayout(getActivity());

                //noinspection ConstantConditions
                if (hasRequiredEditText(viewGroup)) {
                    // Only phone and email rows join the required-handle group, matching
                    // addPhoneNumberLayout and addEmailLayout.
                    handlesEditTextGroup.addEditText(addressInputLayout.getAddressField().getEditText());
                }

                // set the callback before restoring the saved state
                addressInputLayout.setCallback(this);
                // The cast matches saveAddressInputViewsState, which stores one Bundle per row.
                addressInputLayout.onRestoreInstanceState((Bundle) parcelable);
                viewGroup.addView(addressInputLayout, createLayoutParams());
                compoundButtonGroup.addCompoundButton(addressInputLayout.getRadioButtonDefaultAddress());
            }
        }
    }

    private void restoreInputFields(@NonNull Bundle savedInstanceState) {
        // Texts come back by position in clearableFields order, the same order
        // saveInputFieldsState used.
        CharSequence[] texts = savedInstanceState.getCharSequenceArray(KEY_STATE_TEXTS);
        assert texts != null;
        for (int i = 0; i < clearableFields.size(); i++) {
            clearableFields.get(i).getEditText().setText(texts[i]);
        }
    }

    @Override
    protected void onAddOperationStateChanged(boolean addingContact) {
        // A change in the adding state changes availability, because notifying requires that no
        // add is in progress.
        notifyCallbackAddContactOperationAvailabilityChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveAddressInputViewsState(outState);
        saveInputFieldsState(outState);
    }

    private void saveAddressInputViewsState(Bundle outState) {
        for (int i = 0; i < layoutsWithGeneratedViews.size(); i++) {
            ViewGroup viewGroup = layoutsWithGeneratedViews.get(i);
            int childCount = viewGroup.getChildCount();
            Parcelable[] parcelables = new Parcelable[childCount];
            for (int j = 0; j < childCount; j++) {
                Bundle bundle = new Bundle();
                // Every child is cast to Restorable, so the containers must hold only rows that
                // implement it.
                Restorable restorable = (Restorable) viewGroup.getChildAt(j);
                restorable.onSaveInstanceState(bundle);
                parcelables[j] = bundle;
            }
            outState.putParcelableArray(KEY_STATES + i, parcelables);
        }
    }

    private void saveInputFieldsState(Bundle outState) {
        CharSequence[] texts = new CharSequence[clearableFields.size()];
        for (int i = 0; i < clearableFields.size(); i++) {
            // Stores each field's current Editable as the CharSequence.
            texts[i] = clearableFields.get(i).getEditText().getText();
        }
        outState.putCharSequenceArray(KEY_STATE_TEXTS, texts);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the button groups, removes phone and email edit texts from the fragment-level
        // handlesEditTextGroup and detaches row callbacks, so no row of the destroyed view stays
        // referenced. A recreated view rebuilds all of these.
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
        // Unbinding comes last, because the loop above still reads the bound containers.
        unbinder.unbind();
    }

    @Override
    public void onDeleteClicked(AddressInputLayout addressInputLayout) {
        for (ViewGroup viewGroup : layoutsWithGeneratedViews) {
            // indexOfChild returns -1 when the row is not in this container, so the search moves
            // on to the next one.
            if (viewGroup.indexOfChild(addressInputLayout) == -1) {
                continue;
            }

            RadioButton radioButton = addressInputLayout.getRadioButtonDefaultAddress();
            CompoundButtonGroup compoundButtonGroup = compoundButtonGroupMap.get(viewGroup);
            compoundButtonGroup.removeCompoundButton(radioButton);

            // If the deleted row was the default, the first remaining button becomes the default.
            // This button has already been removed from the group, so it is not chosen again.
            if (radioButton.isChecked()) {
                compoundButtonGroup.selectFirst();
            }

            //noinspection ConstantConditions
            if (hasRequiredEditText(viewGroup)) {
                handlesEditTextGroup.removeEditText(addressInputLayout.getAddressField().getEditText());
            }

            addressInputLayout.setCallback(null);
            // For the phone container, this removal fires the hierarchy listener, which can show
            // the add button again.
            viewGroup.removeView(addressInputLayout);
            // A row sits in exactly one container, so the search stops after the first match.
            break;
        }
    }

    @Override
    public void onSelectedItemChanged() {
    }

    /**
     * Phone and email containers hold required handles; the IM container does not.
     */
    private boolean hasRequiredEditText(ViewGroup viewGroup) {
        return viewGroup == layoutPhoneNumbers || viewGroup == layoutEmails;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected EditableContact createEditableContact() {
        // Each scalar field below is written only when ContactUtil.canEditField allows it for the
        // new contact.
        EditableContact editableContact = contactsManager.createEditableContact();

        // The same typed name is written to both the native and the ASCII variant; the last name
        // and nickname follow the same pattern.
        String firstName = fieldFirstName.getEditText().getText().toString();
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

        String nickname = fieldNickname.getEditText().getText().toString();
        if (ContactUtil.canEditField(editableContact.getNativeDisplayName())) {
            editableContact.getNativeDisplayName().setValue(nickname);
        }

        if (ContactUtil.canEditField(editableContact.getASCIIDisplayName())) {
            editableContact.getASCIIDisplayName().setValue(nickname);
        }

        if (ContactUtil.canEditField(editableContact.isBuddy())) {
            // A contact created here is always flagged as a buddy when that field is editable.
            editableContact.isBuddy().setValue(true);
        }

        if (ContactUtil.canEditField(editableContact.isFavorite())) {
            editableContact.isFavorite().setValue(favoriteButton.isFavorite());
        }

        List<EditableContactPhoneField> editableContactPhoneList =
                ContactUtil.createEditableContactPhoneList(getPhoneNumbers());
        ContactUtil.setDefaultPhoneNumber(editableContactPhoneList, preferences);
        editableContact.getPhoneNumbers().setValues(editableContactPhoneList);

        editableContact.getEmailAddresses().setValues(
                ContactUtil.createEditableContactEmailAddressList(getEmailAddresses()));

        editableContact.getIMAddresses().setValues(
                ContactUtil.createEditableContactIMAddressesList(getIMAddresses()));

        String notes = fieldNotes.getEditText().getText().toString();
        if (ContactUtil.canEditField(editableContact.getNotes())) {
            editableContact.getNotes().setValue(notes);
        }

        log.debug("createEditableContact, returning: {}", ContactUtil.toString(editableContact));
        return editableContact;
    }

    @Override
    protected Contact getSourceContactForAddOperation() {
        return null;
    }

    @NonNull
    private static <T extends ContactField> List<T> getContactFields(
            Converter<T> converter, ViewGroup... viewGroups) {
        // Walks the given containers in order and converts only rows with non-empty text. For
        // example, three phone rows with the middle one blank yield two fields, from the first and
        // third rows.
        List<T> contactFieldList = new ArrayList<>();
        for (ViewGroup viewGroup : viewGroups) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                AddressInputLayout inputLayout = (AddressInputLayout) viewGroup.getChildAt(i);
                if (!TextUtils.isEmpty(inputLayout.getText())) {
                    T contactField = converter.getContactField(inputLayout);
                    contactFieldList.add(contactField);
                }
            }
        }
        return contactFieldList;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private List<ContactPhoneField> getPhoneNumbers() {
        return getContactFields(new Converter<ContactPhoneField>() {
            @Override
            public ContactPhoneField getContactField(AddressInputLayout addressInputLayout) {
                ContactPhoneNumberType labelType = addressInputLayout.getSelectedContactPhoneNumberType();
                String normal = addressInputLayout.getText();
                // Only the typed text is passed on; the e164 form is left as an empty string.
                String e164 = "";
                if (labelType == null) {
                    // A row with no selected label is saved with the OTHER type.
                    labelType = ContactPhoneNumberType.OTHER;
                }
                // The row's default flag comes from its checked state, which is kept by the
                // container's CompoundButtonGroup.
                boolean isDefault = addressInputLayout.isChecked();
                return CsdkContactFieldUtil.createContactPhoneField(normal, e164, labelType, isDefault);
            }
        }, layoutPhoneNumbers);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private List<ContactEmailAddressField> getEmailAddresses() {
        return getContactFields(new Converter<ContactEmailAddressField>() {
            @Override
            public ContactEmailAddressField getContactField(AddressInputLayout emailAddressInputLayout) {
                String normal = emailAddressInputLayout.getText();
                boolean isDefault = emailAddressInputLayout.isChecked();
                ContactEmailAddressType labelType = emailAddressInputLayout.getSelectedContactEmailAddressType();
                if (labelType == null) {
                    labelType = ContactEmailAddressType.OTHER;
                }
                return CsdkContactFieldUtil.createContactEmailAddressField(normal, labelType, isDefault);
            }
        }, layoutEmails);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private List<? extends ContactIMAddressField> getIMAddresses() {
        return getContactFields(new Converter<ContactIMAddressField>() {
            @Override
            public ContactIMAddressField getContactField(AddressInputLayout imAddressInputLayout) {
                String normal = imAddressInputLayout.getText();
                // IM rows carry email address types, matching the emailLabelTypes given to them in
                // addIMAddressLayout.
                ContactEmailAddressType labelType = imAddressInputLayout.getSelectedContactEmailAddressType();
                if (labelType == null) {
                    labelType = ContactEmailAddressType.OTHER;
                }
                return CsdkContactFieldUtil.createContactIMAddressField(normal, labelType);
            }
        }, layoutIMAddresses);
    }

    @Override
    protected void onEnterpriseContactAdded(Contact contact) {
        if (callback != null) {
            callback.onContactAdded(contact);
        }
    }

    @Override
    protected void onRemoveOperationStateChanged(boolean removingContact) {
    }

    @Override
    public void onTextInGroupChanged(@NonNull EditTextGroup editTextGroup, boolean textSupplied) {
        // Only the handle group is handled here; the name groups report through onNamesChanged.
        if (editTextGroup == handlesEditTextGroup) {
            int color = getHintTextColor(textSupplied);
            for (EditText editText : editTextGroup.getEditTexts()) {
                editText.setHintTextColor(color);
                // Each row is classed as email or phone by its input type, so both kinds in the
                // shared group get the hint that fits them.
                editText.setHint(isEmailEditText(editText) ?
                        getEmailHintStringResID(textSupplied) :
                        getPhoneNumberHintStringResID(textSupplied));
            }
            // Adding also needs the name fields, so both groups must be satisfied before the form
            // counts as complete.
            boolean hasAllRequiredFields = textSupplied && namesGroup.hasRequiredNameFields();
            onRequiredFieldsChanged(hasAllRequiredFields);
        }
    }

    @ColorInt
    private int getHintTextColor(boolean hasRequiredFields) {
        return hasRequiredFields ? midGray : presenceRed;
    }

    private boolean isEmailEditText(@NonNull EditText editText) {
        // TYPE_CLASS_TEXT and TYPE_TEXT_VARIATION_EMAIL_ADDRESS occupy different bits, so their
        // sum equals the bitwise OR used when creating email rows. IM rows share this type, but
        // they never enter handlesEditTextGroup, so in onTextInGroupChanged only email rows match.
        return editText.getInputType() == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    public void onNamesChanged(boolean hasRequiredNameFields) {
        namesGroup.setHintColor(getHintTextColor(hasRequiredNameFields));
        // Mirrors onTextInGroupChanged: the form is complete only when the names and at least the
        // handle group are both satisfied.
        boolean hasAllRequiredFields = hasRequiredNameFields && handlesEditTextGroup.isTextSupplied();
        onRequiredFieldsChanged(hasAllRequiredFields);
    }

    private void onRequiredFieldsChanged(boolean hasAllRequiredFields) {
        // The requirement text shows while something is missing, and the favorite button shows
        // only once everything is supplied.
        textViewRequirement.setVisibility(ViewUtil.visibleOrInvisible(!hasAllRequiredFields));
        favoriteButton.setVisibility(ViewUtil.visibleOrInvisible(hasAllRequiredFields));
        notifyCallbackAddContactOperationAvailabilityChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws a ClassCastException if the activity does not implement
        // AddContactFragmentCallback.
        callback = (AddContactFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void addEnterpriseContact() {
        addContact();
    }

    private void notifyCallbackAddContactOperationAvailabilityChanged() {
        if (callback != null) {
            // Adding is reported available only when no add is in progress and all required fields
            // are present.
            callback.onAddContactOperationAvailabilityChanged(!isAddingContact() && hasAllRequiredFields());
        }
    }

    private boolean hasAllRequiredFields() {
        // The namesGroup null check covers calls made before onViewCreated has built it, such as
        // an early add-state change.
        return handlesEditTextGroup.isTextSupplied() && namesGroup != null && namesGroup.hasRequiredNameFields();
    }

    /**
     * Maps one row to a contact field. getContactFields calls it only for rows with non-empty
     * text.
     */
    private interface Converter<T extends ContactField> {

        T getContactField(AddressInputLayout addressInputLayout);
    }
}

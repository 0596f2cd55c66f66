/*
 * Lets the user edit one contact, found through the source code and ID stored in the fragment's
 * arguments. onCreate loads the contact, and onViewCreated fills the name fields, the favorite
 * button and one list of address rows per field provider while the populating flag is set. Later
 * edits (text changes, favorite clicks, added or deleted rows, label changes) go through
 * onDataChanged. onDataChanged tells the host activity and re-checks the required fields.
 * getEditableContact builds a new editable copy from what is on screen, using each row's tag to
 * match it with the contact's existing value at that position.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.contacts.common.AddressInputLayoutCallback;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.EditableContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Edits an enterprise contact: its names, organization and address fields, favorite flag, phone
 * numbers, e-mail and IM addresses. Fields the contact service doesn't let the user change are
 * shown disabled. The host activity sends {@link #getEditableContact()} to the service.
 */
public class EditContactFragment extends DaggerFragment implements AddressInputLayoutCallback {

    public static final String TAG = "EditContactFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_ARGS_CONTACT_SOURCE_CODE = "KEY_ARGS_CONTACT_SOURCE_CODE";
    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";

    private final Logger log = LoggerFactory.getLogger(EditContactFragment.class);

    /**
     * contactsManager is already used in onCreate, so injection has to happen before then;
     * DaggerFragment does it in onAttach.
     */
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected ContactsImageStore contactsImageStore;

    @BindView(R.id.image_view_avatar)
    protected ImageView avatar;
    @BindView(R.id.contact_favorite)
    protected FavoriteButton favoriteButton;
    @BindView(R.id.linear_layout_phone_numbers)
    protected ViewGroup phoneNumbersLayout;
    @BindView(R.id.linear_layout_emails)
    protected ViewGroup emailLayout;
    @BindView(R.id.linear_layout_im_addresses)
    protected ViewGroup imAddressesLayout;
    @BindView(R.id.image_view_add_phone_number)
    protected View buttonAddPhoneNumber;
    @BindView(R.id.image_view_add_email)
    protected View buttonAddEmail;
    @BindView(R.id.image_view_add_im_address)
    protected View buttonAddIMAddress;
    @BindView(R.id.text_view_requirement)
    protected View textViewRequirement;
    @BindColor(R.color.presence_red)
    protected int presenceRed;
    /**
     * Hint color given to every AddressInputLayout row.
     */
    @BindColor(R.color.mid_gray)
    protected int midGray;

    /**
     * Returned by ButterKnife in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach, so every notification checks it for null rather
     * than assuming a host is attached.
     */
    private EditContactFragmentCallback callback;
    private SharedPreferences preferences;
    /**
     * Null when the lookup in onCreate fails; onViewCreated and getEditableContact both check for
     * this and then do nothing.
     */
    private Contact contact;

    /**
     * One entry per FieldType, holding whatever findViewById returned; an entry is null when the
     * layout lacks that ID, and every reader skips those. EnumMap iterates in enum declaration
     * order.
     */
    private final Map<FieldType, ClearableInputField> inputFields = new EnumMap<>(FieldType.class);
    /**
     * Starts empty, so the loop in onDestroyView and getEditableContact does nothing when the
     * contact was never found and onViewCreated returned early.
     */
    private List<ContactFieldInfoProvider<?, ?>> fieldInfoProviders = new ArrayList<>();
    /**
     * One radio group per address list, keyed by the list's container. This keeps a single default
     * row within each list, not across all lists.
     */
    private final Map<ViewGroup, CompoundButtonGroup> compoundButtonGroups = new HashMap<>();

    /** Set while the views are filled from the contact, so that filling is not taken for an edit. */
    private boolean populating;

    /**
     * One watcher is shared by every name field and address row; any finished text change counts
     * as an edit.
     */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onDataChanged();
        }
    };

    /**
     * @param contactSourceCode the {@link ContactsSource} code of the contact, -1 if unknown
     * @param contactID the contact's unique address for matching
     */
    public static EditContactFragment newInstance(int contactSourceCode, String contactID) {
        Bundle args = new Bundle(2);
        args.putInt(KEY_ARGS_CONTACT_SOURCE_CODE, contactSourceCode);
        args.putString(KEY_ARGS_CONTACT_ID, contactID);
        EditContactFragment fragment = new EditContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement EditContactFragmentCallback, or this cast throws
        // ClassCastException on attach.
        callback = (EditContactFragmentCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed later to decide whether the contact is a PPM contact and to read the VoIP domain
        // for phone numbers.
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        Bundle args = getArguments();
        // A missing source code falls back to -1, which newInstance also documents as "unknown".
        ContactsSource source = ContactsSource.lookup(args.getInt(KEY_ARGS_CONTACT_SOURCE_CODE, -1));
        String contactID = args.getString(KEY_ARGS_CONTACT_ID);
        // When no contact matches, only an error is logged here; the views are left empty and
        // editing is reported unavailable in onViewCreated.
        contact = contactsManager.findContactByID(source, contactID);
        if (contact == null) {
            log.error("onCreate, can't find contact with id {} in source {}", contactID, source);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_contact, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Input fields are found by ID rather than bound with @BindView, so one loop covers every
        // FieldType.
        for (FieldType fieldType : FieldType.values()) {
            inputFields.put(fieldType, (ClearableInputField) view.findViewById(fieldType.getLayoutId()));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no contact there is nothing to fill, so the host is told right away that the edit
        // can't be completed.
        if (contact == null) {
            notifyAvailabilityChanged(false);
            return;
        }

        // Filling the views can set text and selections; the flag makes onDataChanged ignore those
        // so they aren't reported as user edits.
        populating = true;
        // This copy is used only to ask which fields are editable; the address values themselves
        // are read from the contact.
        EditableContact editableContact = contactsManager.createEditableContactFromContact(contact);
        contactsImageStore.setContactImageView(avatar, contact, ContactUtil.getNativeDisplayNameIfExists(contact), R.drawable.ic_common_avatar_96);
        populateTextFields(editableContact);
        populateFavorite(editableContact);

        boolean isPPMContact = ContactUtil.isPPMContact(contact, preferences);
        // The order here (phones, e-mails, IM addresses) is the order getEditableContact applies
        // them in; onDestroyView reuses the same list.
        fieldInfoProviders = Arrays.asList(
                new PhoneFieldInfoProvider(phoneNumbersLayout, buttonAddPhoneNumber, PreferencesUtil.getVoIPDomain(preferences), isPPMContact),
                new EmailFieldInfoProvider(emailLayout, buttonAddEmail, isPPMContact),
                new IMAddressFieldInfoProvider(imAddressesLayout, buttonAddIMAddress, getResources(), isPPMContact));
        for (ContactFieldInfoProvider<?, ?> provider : fieldInfoProviders) {
            populateAddresses(provider, editableContact);
        }
        populating = false;

        // Change reports were suppressed while filling, so the requirement text and the host's
        // availability are set once here.
        updateRequiredFieldsState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Groups are emptied and every row's callback is detached, so rows left from the old view
        // can't call back into the fragment. inputFields is cleared so the next onCreateView
        // starts fresh.
        for (CompoundButtonGroup group : compoundButtonGroups.values()) {
            group.removeAll();
        }
        compoundButtonGroups.clear();
        for (ContactFieldInfoProvider<?, ?> provider : fieldInfoProviders) {
            ViewGroup viewGroup = provider.getViewGroup();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ((AddressInputLayout) viewGroup.getChildAt(i)).setCallback(null);
            }
        }
        inputFields.clear();
        unbinder.unbind();
    }

    private void populateTextFields(EditableContact editableContact) {
        for (Map.Entry<FieldType, ClearableInputField> entry : inputFields.entrySet()) {
            ClearableInputField inputField = entry.getValue();
            if (inputField == null) {
                continue;
            }
            EditableContactStringField field = entry.getKey().getContactField(editableContact);
            // A field missing from the contact shows as empty text. Whether the input is enabled
            // is still decided by canEditField.
            inputField.getEditText().setText(field == null ? "" : field.getValue());
            ViewUtil.toggleViewAndChildrenEnable(inputField, ContactUtil.canEditField(field));
            // The listener is added after setText, so the initial value doesn't fire the watcher.
            inputField.getEditText().addTextChangedListener(changeWatcher);
        }
    }

    private void populateFavorite(EditableContact editableContact) {
        // The shown state comes from the contact itself; editability comes from the editable copy.
        favoriteButton.setFavorite(ContactUtil.getContactBoolField(contact.isFavorite()));
        ViewUtil.toggleViewEnable(favoriteButton, ContactUtil.canEditField(editableContact.isFavorite()));
        favoriteButton.setOnClickListener(v -> {
            // Toggles the local state only; the contact is changed when getEditableContact copies
            // this state in.
            favoriteButton.setFavorite(!favoriteButton.isFavorite());
            onDataChanged();
        });
    }

    private <T extends ContactField, Y extends T> void populateAddresses(final ContactFieldInfoProvider<T, Y> provider,
                                                                         EditableContact editableContact) {
        // A new group is registered before any rows are added, because addAddressLayout looks the
        // group up by container.
        compoundButtonGroups.put(provider.getViewGroup(), new CompoundButtonGroup());
        // One flag for the whole list decides whether the add button shows and whether rows can be
        // edited.
        final boolean editable = provider.canItemsBeEdited(editableContact);
        List<? extends T> items = provider.getItems(contact);
        for (int i = 0; i < items.size(); i++) {
            // Position i becomes the row's tag, and applyAddresses uses it to update the existing
            // value at that position.
            addAddressLayout(provider, items.get(i), i, editable);
        }

        View buttonAdd = provider.getButtonAddItem();
        buttonAdd.setVisibility(ViewUtil.visibleOrInvisible(editable));
        buttonAdd.setOnClickListener(v -> {
            // A user-added row gets tag -1, which makes applyAddresses create a new field for it
            // instead of editing an existing one.
            addAddressLayout(provider, null, -1, true);
            onDataChanged();
        });
    }

    /**
     * Adds the input row of one address. The row's tag keeps the index of the field it shows,
     * so that {@link #getEditableContact()} edits that field rather than making a new one.
     */
    private <T extends ContactField, Y extends T> void addAddressLayout(ContactFieldInfoProvider<T, Y> provider, T item,
                                                                        int index, boolean editable) {
        // A row is editable only in an editable list, and only if it is new or its field isn't a
        // local contact field. For example, a local number in an editable list stays read-only.
        final boolean canEditItem = editable && (item == null || !provider.isLocalContactField(item));
        final boolean isDefault = item != null && provider.isDefault(item);
        // Changing the default needs an editable list, a provider that supports defaults, and a
        // contact that allows it.
        final boolean canChangeDefault = editable && provider.isDefaultFieldSupported() && provider.canChangeDefaultField(contact);

        AddressInputLayout layout = new AddressInputLayout(getActivity(), provider.getLabelTypes(contactsManager), -1,
                provider.getHintResID(), midGray, isDefault, canEditItem && provider.canChangeFieldType(), this,
                provider.getInputType(), canChangeDefault, provider.isDefaultFieldSupported(), canEditItem, canEditItem);
        if (item != null) {
            layout.getAddressField().getEditText().setText(provider.getAddress(item));
            // When the item's label isn't among the offered types (-1), the row keeps its initial
            // type selection.
            int labelIndex = provider.indexOfLabelType(contactsManager, item);
            if (labelIndex != -1) {
                layout.setTypeSelection(labelIndex);
            }
        }
        layout.setTag(index);
        layout.getAddressField().getEditText().addTextChangedListener(changeWatcher);

        ViewGroup viewGroup = provider.getViewGroup();
        viewGroup.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CompoundButtonGroup group = compoundButtonGroups.get(viewGroup);
        group.addCompoundButton(layout.getRadioButtonDefaultAddress());
        // The first row added by the user to an empty list becomes the default. On a second add
        // the count is 2, so the choice stays as it was.
        if (item == null && group.getButtonsCount() == 1) {
            group.selectFirst();
        }
    }

    /**
     * The contact with the values now on screen, or null if the contact is not known.
     */
    public EditableContact getEditableContact() {
        if (contact == null) {
            return null;
        }
        // A fresh copy on each call means disabled or untouched fields keep the contact's own
        // values, and repeated calls don't build on each other.
        EditableContact editableContact = contactsManager.createEditableContactFromContact(contact);

        for (Map.Entry<FieldType, ClearableInputField> entry : inputFields.entrySet()) {
            EditableContactStringField field = entry.getKey().getContactField(editableContact);
            if (entry.getValue() != null && ContactUtil.canEditField(field)) {
                // Stored trimmed, so "  Ann " is saved as "Ann"; fields the service marks
                // read-only are left as copied.
                field.setValue(entry.getValue().getEditText().getText().toString().trim());
            }
        }

        if (ContactUtil.canEditField(editableContact.isFavorite())) {
            editableContact.isFavorite().setValue(favoriteButton.isFavorite());
        }

        for (ContactFieldInfoProvider<?, ?> provider : fieldInfoProviders) {
            applyAddresses(provider, editableContact);
        }

        // Phone numbers whose types the service's contact limits don't support are dropped before
        // the contact is returned.
        ContactsUtil.removeUnsupportedPhoneNumbersByType(editableContact, contactsManager.getContactLimits().getSupportedPhoneNumberTypes());
        log.debug("getEditableContact, returning: {}", ContactUtil.toString(editableContact));
        return editableContact;
    }

    private <T extends ContactField, Y extends T> void applyAddresses(ContactFieldInfoProvider<T, Y> provider, EditableContact editableContact) {
        EditableContactMultiValueField<Y> field = provider.getField(editableContact);
        // A missing field or a non-editable list is left exactly as copied from the contact.
        if (field == null || !provider.canItemsBeEdited(editableContact)) {
            return;
        }
        List<Y> existing = field.getValues();
        List<Y> values = new ArrayList<>();
        ViewGroup viewGroup = provider.getViewGroup();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            AddressInputLayout layout = (AddressInputLayout) viewGroup.getChildAt(i);
            // Rows that are blank after trimming are left out, so clearing a row's text removes
            // that value.
            if (TextUtils.isEmpty(layout.getText().trim())) {
                continue;
            }
            int index = (Integer) layout.getTag();
            // For a contact with numbers A and B, rows tagged 0 and 1 plus an added row tagged -1
            // give [A edited, B edited, new]. If row 0 was deleted, the result is [B edited, new],
            // and A is gone.
            if (existing != null && index >= 0 && index < existing.size()) {
                Y item = existing.get(index);
                provider.editField(item, layout);
                values.add(item);
            } else {
                values.add(provider.createNewField(layout));
            }
        }
        // The whole list is replaced, in the order the rows appear on screen.
        field.setValues(values);
    }

    private void onDataChanged() {
        // Changes raised while populating are ignored, as they are not user edits.
        if (populating) {
            return;
        }
        if (callback != null) {
            callback.onContactDataChanged();
        }
        updateRequiredFieldsState();
    }

    /**
     * A contact needs a first and last name (or a nickname) and a number or e-mail address.
     */
    private void updateRequiredFieldsState() {
        // Only phone numbers and e-mails count; IM addresses don't. A first name "Ann" with no
        // last name or nickname fails, as does a nickname with only an IM address.
        boolean hasRequiredFields = hasNames() && (hasAddressText(phoneNumbersLayout) || hasAddressText(emailLayout));
        textViewRequirement.setVisibility(ViewUtil.visibleOrInvisible(!hasRequiredFields));
        notifyAvailabilityChanged(hasRequiredFields);
    }

    private boolean hasNames() {
        return (hasText(FieldType.FIRST_NAME) && hasText(FieldType.LAST_NAME)) || hasText(FieldType.NICKNAME);
    }

    private boolean hasText(FieldType fieldType) {
        ClearableInputField field = inputFields.get(fieldType);
        // Whitespace-only text counts as empty, and a FieldType missing from the layout counts as
        // having no text.
        return field != null && !TextUtils.isEmpty(field.getEditText().getText().toString().trim());
    }

    private static boolean hasAddressText(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (!TextUtils.isEmpty(((AddressInputLayout) viewGroup.getChildAt(i)).getText().trim())) {
                return true;
            }
        }
        return false;
    }

    private void notifyAvailabilityChanged(boolean allowed) {
        if (callback != null) {
            callback.onEditContactOperationAvailabilityChanged(allowed);
        }
    }

    //////////////////////// AddressInputLayoutCallback ////////////////////////

    @Override
    public void onSelectedItemChanged() {
        // Changing a row's label type or default choice counts as an edit.
        onDataChanged();
    }

    @Override
    public void onDeleteClicked(AddressInputLayout addressInputLayout) {
        ViewGroup viewGroup = (ViewGroup) addressInputLayout.getParent();
        // A row without a parent is already removed, so a repeated delete does nothing.
        if (viewGroup == null) {
            return;
        }
        CompoundButtonGroup group = compoundButtonGroups.get(viewGroup);
        if (group != null) {
            group.removeCompoundButton(addressInputLayout.getRadioButtonDefaultAddress());
            // When the deleted row held the default, the first remaining row in the list takes it.
            if (addressInputLayout.isChecked()) {
                group.selectFirst();
            }
        }
        // The callback is detached before removal, so the removed row no longer reaches this
        // fragment.
        addressInputLayout.setCallback(null);
        viewGroup.removeView(addressInputLayout);
        onDataChanged();
    }
}

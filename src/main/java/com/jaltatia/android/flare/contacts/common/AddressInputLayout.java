package com.jaltatia.android.flare.contacts.common;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.Restorable;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to display address like a phone number or an email address on the contact details screen.
 * <p>
 * AddressInputLayout consists of Spinner for type of address (taken from LabelType), trash can for removing
 * given address from contact, address itself (clearable input field), and a radio button marking the
 * default address. Also notifies the callback when the user changes the type of address.
 * <p>
 */
public class AddressInputLayout extends LinearLayout implements Restorable {

    private static final String KEY_STATE_SPINNER_ITEMS = "KEY_STATE_SPINNER_ITEMS";
    private static final String KEY_STATE_SELECTED_ITEM = "KEY_STATE_SELECTED_ITEM";
    private static final String KEY_STATE_SPINNER_ENABLED = "KEY_STATE_SPINNER_ENABLED";
    private static final String KEY_STATE_SPINNER_HINT_STRING_RES_ID =
            "KEY_STATE_SPINNER_HINT_STRING_RES_ID";
    private static final String KEY_STATE_DELETE_VISIBLE = "KEY_STATE_DELETE_VISIBLE";
    private static final String KEY_STATE_HINT = "KEY_STATE_HINT";
    private static final String KEY_STATE_ADDRESS = "KEY_STATE_ADDRESS";
    private static final String KEY_STATE_INPUT_TYPE = "KEY_STATE_INPUT_TYPE";
    private static final String KEY_STATE_HINT_COLOR = "KEY_STATE_HINT_COLOR";
    private static final String KEY_STATE_DIMENSION =
            "KEY_STATE_DIMENSION";
    private static final String KEY_STATE_INPUT_ENABLED = "KEY_STATE_INPUT_ENABLED";
    private static final String KEY_STATE_RADIO_BUTTON_CHECKED = "KEY_STATE_RADIO_BUTTON_CHECKED";
    private static final String KEY_STATE_RADIO_BUTTON_ENABLED = "KEY_STATE_RADIO_BUTTON_ENABLED";
    private static final String KEY_STATE_RADIO_BUTTON_VISIBLE = "KEY_STATE_RADIO_BUTTON_VISIBLE";

    /**
     * Keeps the spinner callback from firing for programmatic selections and reselections;
     * setTypeSelection updates it before it calls setSelection.
     */
    private int spinnerLastSelectedPosition = 0;
    private AddressInputLayoutCallback callback;
    private HandleLabelsAdapter<LabelType> adapter;
    private int spinnerHintStringResID;

    private Spinner addressTypeSpinner;
    private ClearableInputField addressField;
    private RadioButton radioButtonDefaultAddress;
    protected ImageView imageViewDelete;

    public AddressInputLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Creates and inflates the {@link AddressInputLayout} with given parameters.
     *
     * @param context                                    calling component context,
     * @param labels                                     list of labels for address from LabelType,
     * @param hintStringResId                            resource id for hint to be set as a hint in spinner,
     * @param addressFieldHintId                         string resource id for setting the hint for address field,
     * @param addressHintColor                           color which will be used in hint of address field
     * @param isAddressRadioButtonChecked                has address been selected as default,
     * @param isSpinnerEnabled                           is spinner layout for address type enable (active during edit),
     * @param addressInputLayoutCallback                 {@link AddressInputLayoutCallback} interface to enable controller to
     *                                                   do specific action like onSelectedItemChanged, onDeleteClicked,
     * @param addressFieldInputType                      used to set the inputType for address field,
     * @param isInputOfAddressFieldEnabled               disable/enable the default address radio button,
     * @param isRadioButtonVisible                       should radio button be shown in the address input layout,
     * @param isImageViewDeleteVisible                   should delete option be shown in the address input layout,
     * @param isAddressFieldEnabled                      set the state of address field layout (Enabled/disabled)
     */
    public AddressInputLayout(Context context,
                              List<LabelType> labels, int hintStringResId,
                              int addressFieldHintId, int addressHintColor,
                              boolean isAddressRadioButtonChecked, boolean isSpinnerEnabled,
                              AddressInputLayoutCallback addressInputLayoutCallback,
                              int addressFieldInputType,
                              boolean isInputOfAddressFieldEnabled, boolean isRadioButtonVisible,
                              boolean isImageViewDeleteVisible, boolean isAddressFieldEnabled) {
        // Inflation and child lookup in init must come first, since every step below reads the
        // child views.
        this(context);
        this.callback = addressInputLayoutCallback;
        this.spinnerHintStringResID = hintStringResId;

        // The adapter must exist before setType or getSelectedItem is called, or they hit a null
        // adapter.
        setAdapter(context, labels);
        prepareRadioButton(isAddressRadioButtonChecked, isInputOfAddressFieldEnabled, isRadioButtonVisible);
        prepareAddressField(context.getString(addressFieldHintId), addressHintColor,
                addressFieldInputType, null, isAddressFieldEnabled, context.getResources().getDimension(R.dimen.contacts_hint_error_text_size));
        ViewUtil.toggleViewEnable(addressTypeSpinner, isSpinnerEnabled);
        prepareImageViewDelete(isImageViewDeleteVisible);
    }

    /**
     * @return editText for address component of address input layout
     */
    public ClearableInputField getAddressField() {
        return addressField;
    }


    /**
     * @return radio button in address input layout
     */
    public RadioButton getRadioButtonDefaultAddress() {
        return radioButtonDefaultAddress;
    }

    /**
     * @return delete image view in address input layout
     */
    public ImageView getImageViewDelete() {
        return imageViewDelete;
    }

    public void setCallback(AddressInputLayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Used to set the type selection for address, passing label as a string for type of address
     * @param label {@link String} value which will be used as specific address type
     */
    public void setType(String label) {
        // The adapter holds LabelType items, so the label is matched against their text. A label
        // not in the list stays -1; -1 equals NO_HINT, so with a hint this selects the hint row.
        int indexOfLabel = HandleLabelsAdapter.NO_HINT;
        for (int i = 0; i < adapter.getItems().size() && indexOfLabel == HandleLabelsAdapter.NO_HINT; i++) {
            if (getContext().getString(adapter.getItems().get(i).getStringResID()).equalsIgnoreCase(label)) {
                indexOfLabel = i;
            }
        }
        setTypeSelection(indexOfLabel);
    }

    /**
     * Used to prepare address field input layout with given parameters.
     * @param hint                                      hint to be used in edit of address node,
     * @param hintColor                                 hint color to be used for address field,
     * @param inputType                                 input type to be used for address edit,
     * @param text                                      text to be passed as default address (null when creating AddressInputLayout),
     * @param isInputEnabled                            is input for address field enabled,
     * @param dimension                                 size dimension used for address field of address input layout
     */
    private void prepareAddressField(CharSequence hint, int hintColor,
                                     int inputType, CharSequence text, final boolean isInputEnabled, float dimension) {
        EditText editText = addressField.getEditText();
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        editText.setHintTextColor(hintColor);
        editText.setInputType(inputType);
        // Allows the address to wrap onto several lines, whatever the input type would otherwise
        // allow.
        editText.setSingleLine(false);

        // A null text leaves whatever the field already shows.
        if (text != null) {
            editText.setText(text);
        }

        if (isInputEnabled) {
            ViewUtil.toggleViewAndChildrenEnable(addressField, isInputEnabled);
        } else {
            ViewUtil.toggleViewAndChildrenEnable(addressField, isInputEnabled);
        }
    }

    /**
     * Used to prepare radio button for one address input layout
     * @param isRadioButtonChecked               is radio button selected/checked,
     * @param isInputEnabled                     is input enabled for radio button selection/check,
     * @param isRadioButtonVisible               is radio button visible
     */
    private void prepareRadioButton(boolean isRadioButtonChecked, boolean isInputEnabled, boolean isRadioButtonVisible) {
        radioButtonDefaultAddress.setChecked(isRadioButtonChecked);
        if (isInputEnabled) {
            ViewUtil.toggleViewEnable(radioButtonDefaultAddress, isInputEnabled);
        } else {
            ViewUtil.toggleViewEnable(radioButtonDefaultAddress, isInputEnabled);
        }

        if ((isRadioButtonVisible)) {
            radioButtonDefaultAddress.setVisibility(ViewUtil.visibleOrInvisible(true));
        } else {
            radioButtonDefaultAddress.setVisibility(ViewUtil.visibleOrInvisible(false));
        }
    }

    /**
     * Make state of delete ImageView visible or invisible
     * @param visible flag for marking visibility
     */
    private void prepareImageViewDelete(boolean visible) {
        if (visible) {
            imageViewDelete.setVisibility(ViewUtil.visibleOrInvisible(true));
        } else {
            imageViewDelete.setVisibility(ViewUtil.visibleOrInvisible(false));
        }

    }

    /**
     * Initialize {@link AddressInputLayout} from address_input_layout.xml
     * @param context context used for inflating the layout
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // The casts below depend on the child order in the layout: delete, spinner, address field,
        // radio button. Reordering the XML breaks them.
        inflate(context, R.layout.address_input_layout, this);

        imageViewDelete = (ImageView) getChildAt(0);
        imageViewDelete.setOnClickListener(v -> onDeleteClicked());
        imageViewDelete.setContentDescription(context.getString(R.string.clear));
        addressTypeSpinner = (Spinner) getChildAt(1);
        addressField = (ClearableInputField) getChildAt(2);
        radioButtonDefaultAddress = (RadioButton) getChildAt(3);
    }

    private void onDeleteClicked() {
        if (callback != null) {
            callback.onDeleteClicked(this);
        }
    }

    private void setAdapter(Context context, List<LabelType> list) {
        adapter = new HandleLabelsAdapter<>(context, list, spinnerHintStringResID);
        addressTypeSpinner.setAdapter(adapter);
        addressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real change in position reaches the callback, so the user picking the
                // current type again fires nothing.
                if (position != spinnerLastSelectedPosition) {
                    notifyCallbackSelectedItemChanged();
                    spinnerLastSelectedPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /*
                onNothingSelected won't be called for dropdown spinners like this one.
                Once the user makes a selection, even if it is the same as the current selection,
                onItemSelected is called.
                */
            }
        });
    }

    private void notifyCallbackSelectedItemChanged() {
        if (callback != null) {
            callback.onSelectedItemChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        outBundle.putParcelableArrayList(KEY_STATE_SPINNER_ITEMS, new ArrayList<>(adapter.getItems()));
        outBundle.putInt(KEY_STATE_SELECTED_ITEM, addressTypeSpinner.getSelectedItemPosition());
        outBundle.putBoolean(KEY_STATE_SPINNER_ENABLED, addressTypeSpinner.isEnabled());
        outBundle.putInt(KEY_STATE_SPINNER_HINT_STRING_RES_ID, spinnerHintStringResID);

        outBundle.putBoolean(KEY_STATE_DELETE_VISIBLE, ViewUtil.isVisible(imageViewDelete));

        EditText addressEditText = addressField.getEditText();
        outBundle.putCharSequence(KEY_STATE_HINT, addressEditText.getHint());
        // The address text is saved as a CharSequence, so any spans stay on the saved value.
        outBundle.putCharSequence(KEY_STATE_ADDRESS, addressEditText.getText());
        outBundle.putInt(KEY_STATE_HINT_COLOR, addressEditText.getCurrentHintTextColor());
        outBundle.putInt(KEY_STATE_INPUT_TYPE, addressEditText.getInputType());
        // getTextSize is in pixels, which matches the COMPLEX_UNIT_PX that prepareAddressField
        // uses when it restores it.
        outBundle.putFloat(KEY_STATE_DIMENSION, addressEditText.getTextSize());
        outBundle.putBoolean(KEY_STATE_INPUT_ENABLED, addressField.isEnabled());

        outBundle.putBoolean(KEY_STATE_RADIO_BUTTON_CHECKED, radioButtonDefaultAddress.isChecked());
        outBundle.putBoolean(KEY_STATE_RADIO_BUTTON_ENABLED, radioButtonDefaultAddress.isEnabled());
        outBundle.putBoolean(KEY_STATE_RADIO_BUTTON_VISIBLE, ViewUtil.isVisible(radioButtonDefaultAddress));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // The hint id must be restored before setAdapter, since the new adapter reads it to decide
        // whether to append the hint row.
        spinnerHintStringResID = savedInstanceState.getInt(KEY_STATE_SPINNER_HINT_STRING_RES_ID);
        setAdapter(getContext(), savedInstanceState.getParcelableArrayList(KEY_STATE_SPINNER_ITEMS));
        // The saved position may be the hint row, which equals getCount when a hint exists;
        // setSelection takes it as is.
        setTypeSelection(savedInstanceState.getInt(KEY_STATE_SELECTED_ITEM));
        ViewUtil.toggleViewEnable(addressTypeSpinner,
                                  savedInstanceState.getBoolean(KEY_STATE_SPINNER_ENABLED));
        // A missing hint falls back to an empty string. A missing address is null, so the current
        // text is kept.
        prepareAddressField(savedInstanceState.getCharSequence(KEY_STATE_HINT,""),
                            savedInstanceState.getInt(KEY_STATE_HINT_COLOR),
                            savedInstanceState.getInt(KEY_STATE_INPUT_TYPE),
                            savedInstanceState.getCharSequence(KEY_STATE_ADDRESS),
                            savedInstanceState.getBoolean(KEY_STATE_INPUT_ENABLED),
                            savedInstanceState.getFloat(KEY_STATE_DIMENSION));
        prepareRadioButton(savedInstanceState.getBoolean(KEY_STATE_RADIO_BUTTON_CHECKED),
                           savedInstanceState.getBoolean(KEY_STATE_RADIO_BUTTON_ENABLED),
                           savedInstanceState.getBoolean(KEY_STATE_RADIO_BUTTON_VISIBLE));
        prepareImageViewDelete(savedInstanceState.getBoolean(KEY_STATE_DELETE_VISIBLE));
    }

    /**
     * Returns null when the hidden hint row, at position getCount, is selected. Example: with 3
     * labels and a hint, position 3 is the hint.
     */
    private LabelType getSelectedItem() {
        int position = addressTypeSpinner.getSelectedItemPosition();
        if (isSpinnerHintSupplied()
            && position == addressTypeSpinner.getCount()) {
            return null;
        }
        return (LabelType) adapter.getItem(position);
    }

    /**
     * For contacts of type phone numbers returns mapped selected phone number type from {@link LabelType}
     * @return corresponding {@link ContactPhoneNumberType} if found, otherwise {@code null}
     */
    public ContactPhoneNumberType getSelectedContactPhoneNumberType() {
        final LabelType selectedMapType = getSelectedItem();

        if (selectedMapType == null) {
            return null;
        } else {
            return selectedMapType.getCorrespondingPhoneNumberType();
        }
    }

    /**
     *  For contacts of type email addresses returns mapped selected email address type from {@link LabelType}
     * @return corresponding {@link ContactEmailAddressType} if found, otherwise {@code null}
     */
    public ContactEmailAddressType getSelectedContactEmailAddressType() {
        final LabelType selectedMapType = getSelectedItem();

        if (selectedMapType == null) {
            return null;
        } else {
            return selectedMapType.getCorrespondingEmailAddressType();
        }
    }

    /**
     * Get String value of the text that was inserted in address field
     * @return value inserted in address field
     */
    public String getText() {
        EditText addressEditText = addressField.getEditText();
        return addressEditText.getText().toString();
    }

    /**
     * Is radio button that indicates that this address is the default one, checked
     * @return checked state of radio button indicating the default address from all added to contact
     */
    public boolean isChecked() {
        return radioButtonDefaultAddress.isChecked();
    }

    /**
     * Used to set spinner selection either from the value of position in adapter items or from label on address input layout
     * @param selectedItemPosition position in the adapter of selected label
     */
    public void setTypeSelection(int selectedItemPosition) {
        // NO_HINT (-1) means no type, so with a hint the trailing hint row at index getCount is
        // selected instead.
        int newSelectedItemPosition;
        if (selectedItemPosition == HandleLabelsAdapter.NO_HINT && isSpinnerHintSupplied()) {
            newSelectedItemPosition = addressTypeSpinner.getCount();
        } else {
            newSelectedItemPosition = selectedItemPosition;
        }
        // Set before setSelection so the listener this triggers sees no change and does not notify
        // the callback.
        spinnerLastSelectedPosition = newSelectedItemPosition;
        addressTypeSpinner.setSelection(newSelectedItemPosition);
    }

    private boolean isSpinnerHintSupplied() {
        return spinnerHintStringResID != HandleLabelsAdapter.NO_HINT;
    }

}

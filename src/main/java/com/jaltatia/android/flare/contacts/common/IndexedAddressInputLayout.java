package com.jaltatia.android.flare.contacts.common;

import android.content.Context;
import android.os.Bundle;

import com.jaltatia.android.flare.commonViews.ViewUtil;

import java.util.List;

/**
 * Extended {@link AddressInputLayout} to hold an index.
 */
public class IndexedAddressInputLayout extends AddressInputLayout {

    private static final String KEY_STATE_INDEX = "KEY_STATE_INDEX";
    private static final String KEY_STATE_IS_FROM_LOCAL_CONTACT = "KEY_STATE_IS_FROM_LOCAL_CONTACT";

    /**
     * -1 means no index has been set.
     */
    private int index = -1;
    private boolean isFromLocalContact;

    public IndexedAddressInputLayout(Context context) {
        super(context);
    }

    /**
     * Creates and inflates the {@link IndexedAddressInputLayout} with given parameters.
     *
     * @param context                                    calling component context,
     * @param labels                                     list of labels for address from LabelType,
     * @param hintStringResId                            resource id for hint to be set as a hint in spinner,
     * @param addressFieldHintId                         string resource id for setting the hint for address field,
     * @param addressHintColor                           color which will be used in hint of address field
     * @param isAddressRadioButtonChecked                has address been selected as default
     * @param isSpinnerEnabled                           is spinner layout for address type enable (active during edit),
     * @param isImageViewDeleteVisible                   should delete option be shown in the address input layout,
     * @param addressInputLayoutCallback                 {@link AddressInputLayoutCallback} interface to enable controller to
     *                                                   do specific action like onSelectedItemChanged, onDeleteClicked,
     * @param addressFieldInputType                      used to set the inputType for address field,
     * @param isInputOfAddressFieldEnabled               disable/enable the default address radio button,
     * @param typeSelection                              position of the initially selected address type,
     * @param isFromLocalContact                         marks as contact as local if it originates from local phone contacts,
     * @param isAddressRadioButtonVisible                should radio button be shown in the address input layout,
     * @param isAddressFieldEnabled                      set the state of address field layout (Enabled/disabled)
     */
    public IndexedAddressInputLayout(Context context,
                                     List<LabelType> labels, int hintStringResId,
                                     int addressFieldHintId, int addressHintColor,
                                     boolean isAddressRadioButtonChecked, final boolean isSpinnerEnabled,
                                     final boolean isImageViewDeleteVisible,
                                     AddressInputLayoutCallback addressInputLayoutCallback,
                                     int addressFieldInputType,
                                     final boolean isInputOfAddressFieldEnabled,
                                     final int typeSelection,
                                     final boolean isFromLocalContact,
                                     boolean isAddressRadioButtonVisible, boolean isAddressFieldEnabled) {
        super(context, labels, hintStringResId, addressFieldHintId, addressHintColor,
                isAddressRadioButtonChecked, isSpinnerEnabled, addressInputLayoutCallback, addressFieldInputType,
                isInputOfAddressFieldEnabled, isAddressRadioButtonVisible, isImageViewDeleteVisible, isAddressFieldEnabled);
        this.isFromLocalContact = isFromLocalContact;
        // Runs after super, whose constructor already built the adapter, so the given position (or
        // NO_HINT for the hint row) can be applied.
        setTypeSelection(typeSelection);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDeleteVisible() {
        return ViewUtil.isVisible(getImageViewDelete());
    }

    public boolean isFromLocalContact() {
        return isFromLocalContact;
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putInt(KEY_STATE_INDEX, index);
        outBundle.putBoolean(KEY_STATE_IS_FROM_LOCAL_CONTACT, isFromLocalContact);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // super already returns on a null bundle; this class checks again because it reads its own
        // keys next.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // A missing index falls back to -1, the same value as the field's initial one.
        index = savedInstanceState.getInt(KEY_STATE_INDEX, HandleLabelsAdapter.NO_HINT);
        isFromLocalContact = savedInstanceState.getBoolean(KEY_STATE_IS_FROM_LOCAL_CONTACT);
    }
}

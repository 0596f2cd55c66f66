package com.jaltatia.android.flare.calls.conferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;

/**
 * Mobile Link Dialog handles endpoint address input
 */
public class MobileLinkEndpointAddressInputDialog extends DialogFragment {

    /**
     * Tag used to find this dialog in the fragment manager.
     */
    public static final String TAG = "MOBILE_LINK_ENDPOINT_ADDRESS_INPUT_DIALOG_TAG";
    private String endpointAddress;
    private MobileLinkEndpointAddressInputDialog.OnMobileLinkEndpointAddressEnteredListener mobileLinkEndpointAddressEnteredListener;
    private EditText endpointAddressEditTextView;


    /**
     * Callback methods for enter address
     */
    public interface OnMobileLinkEndpointAddressEnteredListener {
        /**
         * @param endpointAddress the endpoint address entered by the user
         */
        void onMobileLinkEndpointAddressEntered(String endpointAddress);

    }

    /**
     * Public method that provides a new instance of this dialog fragment.
     *
     * @param mobileLinkEndpointAddressEnteredListener mobileLinkEndpointAddressEnteredListener
     * @return MobileLinkEndpointAddressInputDialog
     */
    public static MobileLinkEndpointAddressInputDialog newInstance(MobileLinkEndpointAddressInputDialog.OnMobileLinkEndpointAddressEnteredListener mobileLinkEndpointAddressEnteredListener) {
        final MobileLinkEndpointAddressInputDialog fragment = new MobileLinkEndpointAddressInputDialog();
        // The listener is kept only in a field and not in the arguments, so a dialog recreated by
        // the system takes it from its host when the host implements it.
        fragment.mobileLinkEndpointAddressEnteredListener = mobileLinkEndpointAddressEnteredListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mobileLinkEndpointAddressEnteredListener == null) {
            if (getParentFragment() instanceof OnMobileLinkEndpointAddressEnteredListener) {
                mobileLinkEndpointAddressEnteredListener = (OnMobileLinkEndpointAddressEnteredListener) getParentFragment();
            } else if (getActivity() instanceof OnMobileLinkEndpointAddressEnteredListener) {
                mobileLinkEndpointAddressEnteredListener = (OnMobileLinkEndpointAddressEnteredListener) getActivity();
            }
        }
        return createMobileLinkEndpointAddressInputDialog(new AlertDialog.Builder(getActivity()));
    }

    /**
     * a factory method that creates an AlertDialog.
     *
     * @param builder the AlertDialog.Builder instance used for defining and creating a Dialog
     * @return newly created AlertDialog
     */
    private AlertDialog createMobileLinkEndpointAddressInputDialog(AlertDialog.Builder builder) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.mobile_link_endpoint_address_input_dialog, null);
        builder.setView(view);
        // The text is read at click time; the OK button is enabled only while the field is
        // non-empty, so an empty address is never sent.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            //Get User provided address
            endpointAddress = endpointAddressEditTextView.getText().toString();

            //Send the address to listener , which implements functionality to connect with endpoint
            if (mobileLinkEndpointAddressEnteredListener != null) {
                mobileLinkEndpointAddressEnteredListener.onMobileLinkEndpointAddressEntered(endpointAddress);
            }
            //Hide the dialog
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, new ViewUtil.DismissOnClickListener());
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before buttons and views are looked up, because AlertDialog creates
        // its buttons only when shown.
        dialog.show();

        endpointAddressEditTextView = view.findViewById(R.id.mobile_link_endpoint_address_input_data);
        // A previously entered address is put back when the dialog is built again by this
        // instance.
        if (!TextUtils.isEmpty(endpointAddress)) {
            endpointAddressEditTextView.setText(endpointAddress);
        }
        // position the cursor on the end of text
        int length = endpointAddressEditTextView.length();
        // The cursor goes after any prefilled text, so typing appends to it.
        endpointAddressEditTextView.setSelection(length);

        endpointAddressEditTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // set the soft keyboard to appear when the user
                // needs to enter the endpoint address.
                getDialog().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK starts disabled when there is no prefilled address.
        okButton.setEnabled(!TextUtils.isEmpty(endpointAddress));
        endpointAddressEditTextView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                final int textLength = editable.length();
                boolean shouldEnableOkButton = textLength > 0;
                okButton.setEnabled(shouldEnableOkButton);
            }
        });

        endpointAddressEditTextView.setOnEditorActionListener((v, actionId, event) -> {
            // Enter or Done submits only while OK is enabled, so it follows the same non-empty
            // rule.
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                okButton.callOnClick();
                return true;
            }
            return false;
        });
        return dialog;
    }
}

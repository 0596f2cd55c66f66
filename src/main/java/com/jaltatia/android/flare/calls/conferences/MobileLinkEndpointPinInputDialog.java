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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;

/**
 * Mobile Link Dialog handles PIN of an endpoint
 */
public class MobileLinkEndpointPinInputDialog extends DialogFragment {

    /**
     * Tag used to find this dialog in the fragment manager.
     */
    public static final String TAG = "MOBILE_LINK_ENDPOINT_PIN_INPUT_DIALOG_TAG";
    private static final String KEY_ROOM_SYSTEM_NAME = "KEY_ROOM_SYSTEM_NAME";
    private static final String KEY_ROOM_SYSTEM_ADDRESS = "KEY_ROOM_SYSTEM_ADDRESS";
    private static final String KEY_PASSCODE = "KEY_PASSCODE";
    private static final String KEY_IS_ENDPOINT_INPUT_MANUAL = "KEY_IS_ENDPOINT_INPUT_MANUAL";
    private String endpointPin;
    private String roomSystemName;
    private String roomSystemAddress;
    /**
     * A non-empty passcode means an earlier try failed, so the dialog shows the incorrect-PIN
     * message.
     */
    private String passcode;
    private boolean isEndpointInputManual;
    private MobileLinkEndpointPinInputDialog.OnMobileLinkEndpointPinEnteredListener mobileLinkEndpointPinEnteredListener;
    private EditText endpointPinEditTextView;

    /**
     * Callback methods for the entered PIN
     */
    public interface OnMobileLinkEndpointPinEnteredListener {
        /**
         * @param roomSystemName name of the room system
         * @param roomSystemAddress address of the room system
         * @param endpointPin PIN entered by the user
         * @param isEndpointInputManual whether the endpoint was entered manually
         */
        void onMobileLinkEndpointPinEntered(String roomSystemName, String roomSystemAddress,
                                            String endpointPin, boolean isEndpointInputManual);

        /**
         * Called when the user presses Cancel, so the caller can stop the connection attempt.
         */
        void onMobileLinkEndpointPinDialogCancelled();
    }

    /**
     * Public method that provides a new instance of this dialog fragment.
     *
     * @param roomSystemName name of the room system
     * @param roomSystemAddress address of the room system
     * @param passcode previously tried passcode, empty if none
     * @param isEndpointInputManual whether the endpoint was entered manually
     * @param pinEnteredListener listener notified of the entered PIN
     * @return MobileLinkEndpointPinInputDialog
     */
    public static MobileLinkEndpointPinInputDialog newInstance(String roomSystemName, String roomSystemAddress, String passcode, boolean isEndpointInputManual, MobileLinkEndpointPinInputDialog.OnMobileLinkEndpointPinEnteredListener pinEnteredListener) {

        final MobileLinkEndpointPinInputDialog fragment = new MobileLinkEndpointPinInputDialog();
        Bundle args = new Bundle(4);
        args.putString(KEY_ROOM_SYSTEM_NAME, roomSystemName);
        args.putString(KEY_ROOM_SYSTEM_ADDRESS, roomSystemAddress);
        args.putString(KEY_PASSCODE, passcode);
        args.putBoolean(KEY_IS_ENDPOINT_INPUT_MANUAL, isEndpointInputManual);
        fragment.setArguments(args);
        // The room data travels in the arguments; the listener is kept only in a field, so a
        // dialog recreated by the system takes it from its host activity.
        fragment.mobileLinkEndpointPinEnteredListener = pinEnteredListener;
        return fragment;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        roomSystemName = getArguments().getString(KEY_ROOM_SYSTEM_NAME);
        roomSystemAddress = getArguments().getString(KEY_ROOM_SYSTEM_ADDRESS);
        passcode = getArguments().getString(KEY_PASSCODE);
        isEndpointInputManual = getArguments().getBoolean(KEY_IS_ENDPOINT_INPUT_MANUAL);
        if (mobileLinkEndpointPinEnteredListener == null && getActivity() instanceof OnMobileLinkEndpointPinEnteredListener) {
            mobileLinkEndpointPinEnteredListener = (OnMobileLinkEndpointPinEnteredListener) getActivity();
        }
        return createMobileLinkEndpointPinInputDialog(new AlertDialog.Builder(getActivity()));
    }

    /**
     * a factory method that creates an AlertDialog.
     *
     * @param builder the AlertDialog.Builder instance used for defining and creating a Dialog
     * @return newly created AlertDialog
     */
    private AlertDialog createMobileLinkEndpointPinInputDialog(AlertDialog.Builder builder) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.mobile_link_endpoint_pin_input_dialog, null);
        builder.setView(view);
        // The room name, address and manual flag are passed back with the PIN so the caller can
        // retry the same endpoint.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            //Get User provided PIN
            endpointPin = endpointPinEditTextView.getText().toString();

            //Send the address / pin / listener , which implements functionality to connect with endpoint
            mobileLinkEndpointPinEnteredListener.onMobileLinkEndpointPinEntered(roomSystemName, roomSystemAddress, endpointPin, isEndpointInputManual);
            //Hide the dialog
            dialog.dismiss();
        });
        // Unlike the address dialog, Cancel here also tells the listener before closing.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            mobileLinkEndpointPinEnteredListener.onMobileLinkEndpointPinDialogCancelled();
        //Hide the dialog
            dialog.dismiss();
        });
        final AlertDialog dialog = builder.create();
        // Both message strings take the room system name as their only format argument.
        dialog.setMessage(String.format(getString(
                                      TextUtils.isEmpty(passcode) ? R.string.mobile_link_endpoint_pin_input_dialog_message :
                                      R.string.mobile_link_endpoint_pin_incorrect_dialog_message),
                                      roomSystemName));
        dialog.setCanceledOnTouchOutside(false);
        // Shown before getButton, since AlertDialog buttons exist only after show.
        dialog.show();

        endpointPinEditTextView = view.findViewById(R.id.mobile_link_endpoint_pin_input_data);
        // Puts back a PIN entered earlier by this instance when the dialog is built again.
        if (!TextUtils.isEmpty(endpointPin)) {
            endpointPinEditTextView.setText(endpointPin);
        }
        // position the cursor on the end of text
        int length = endpointPinEditTextView.length();
        endpointPinEditTextView.setSelection(length);

        endpointPinEditTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // set the soft keyboard to appear when the user
                // needs to enter the endpoint PIN.
                getDialog().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK starts disabled unless a PIN was already filled in.
        okButton.setEnabled(!TextUtils.isEmpty(endpointPin));
        endpointPinEditTextView.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                final int textLength = editable.length();
                boolean shouldEnableOkButton = textLength > 0;
                okButton.setEnabled(shouldEnableOkButton);
            }
        });

        endpointPinEditTextView.setOnEditorActionListener((v, actionId, event) -> {
            // Enter or Done submits only when OK is enabled, so the PIN is never empty.
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                okButton.callOnClick();
                return true;
            }
            return false;
        });
        return dialog;
    }

}

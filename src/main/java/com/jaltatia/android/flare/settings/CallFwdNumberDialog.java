package com.jaltatia.android.flare.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.InputUtil;

/**
 * Class containing a custom dialog used to enter call forwarding number.
 *
 **/
public class CallFwdNumberDialog extends DialogFragment{

    public static final String TAG = "CallFwdNumberDialog";
    private OnCallFwdNumberDialogClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createCallFwdNumberDialog(new AlertDialog.Builder(getActivity()));
    }

    public void setListener(OnCallFwdNumberDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog is shown inside the builder step, before the listeners and text watcher are
     * attached. This order lets findViewById return the layout's OK button after show(). That
     * button is what actually drives the listener.
     */
    private AlertDialog createCallFwdNumberDialog(AlertDialog.Builder builder) {
        final View callFwdDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.call_forward_enable, null);
        final EditText callFwdInput = callFwdDialogView.findViewById(R.id.call_forward_number);
        final Button okButton = callFwdDialogView.findViewById(R.id.call_forward_dialog_ok);
        final Button cancelButton = callFwdDialogView.findViewById(R.id.call_forward_dialog_cancel);

        callFwdInput.setText(FlareApplication.getDefaultSharedPreferences(getContext())
                .getString("CallForwardNumber", ""));
        builder.setTitle(getString(R.string.call_forward_number_title));
        builder.setView(callFwdDialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        cancelButton.setOnClickListener(v -> dialog.cancel());
        // Clicking OK does not dismiss the dialog, and it does nothing if
        // setListener was never called, for example after the fragment is recreated.
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallFwdNumberDialogOkButtonClicked(callFwdInput.getText().toString());
            }
        });

        setCallForwardNumberTextWatcher(dialog, callFwdInput);

        callFwdInput.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done or Enter key submits only while OK is enabled. Returning false
            // lets the default editor handling run otherwise.
            if(okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                okButton.callOnClick();
                return true;
            } else {
                return false;
            }
        });
        return dialog;
    }

    /** Enables OK button only when some call forward number is provided */
    private static void setCallForwardNumberTextWatcher(AlertDialog dialog, EditText callFwdInput){
        if(callFwdInput.length() == 0) {
            dialog.findViewById(R.id.call_forward_dialog_ok).setEnabled(false);
        }

        callFwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Button ok = (Button) dialog.findViewById(R.id.call_forward_dialog_ok);
                String nr = callFwdInput.getText().toString();
                if(ok != null) {
                    ok.setEnabled(!nr.isEmpty());
                }
            }
        });
    }

    public interface OnCallFwdNumberDialogClickListener {
        void onCallFwdNumberDialogOkButtonClicked(String callFwdNumber);
    }
}

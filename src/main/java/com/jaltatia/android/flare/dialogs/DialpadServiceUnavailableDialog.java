/*
 * Shows an alert saying the dialpad call failed. The positive button forwards to the target
 * fragment's onOutgoingCallButtonClicked, and the negative button only dismisses the dialog.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public class DialpadServiceUnavailableDialog extends GenericOkCancelAlertDialogFragment {
    private DialpadServiceUnavailableDialog.OnServiceUnavailableDialogButtonClickListener listener;

    public static DialogFragment newInstance() {
        return initializeDialog(R.string.dialpad_call_error_message,
                0,
                R.string.outgoing_call,
                R.string.dismiss_dialog,
                new DialpadServiceUnavailableDialog()
        );
    }

    @Override
    protected void handlePositiveButtonClick() {
        if (listener != null) {
            listener.onOutgoingCallButtonClicked();
        }
    }

    @Override
    protected void handleNegativeButtonClick() {
        // No listener is involved here; the dialog simply closes.
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Casting null succeeds, so without a target fragment the listener stays null and the
            // positive click does nothing because of the null check.
            listener = (DialpadServiceUnavailableDialog.OnServiceUnavailableDialogButtonClickListener) getTargetFragment();
        } catch(ClassCastException e) {
            // This line is reached only when the target fragment is non-null but does not
            // implement the interface.
            throw new ClassCastException(getTargetFragment().toString()
                    + " must implement OnServiceUnavailableDialogButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public interface OnServiceUnavailableDialogButtonClickListener {
        void onOutgoingCallButtonClicked();
    }
}

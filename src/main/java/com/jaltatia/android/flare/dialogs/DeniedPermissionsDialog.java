/*
 * Shows an OK/cancel alert that explains the required permissions and lets the user grant them or
 * exit. The dialog is built through the base class's initializeDialog. Its two buttons are
 * forwarded to the hosting activity, which must implement OnPermissionsDialogButtonClickListener
 * or attaching throws. Tapping outside does not dismiss the dialog.
 */
package com.jaltatia.android.flare.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public class DeniedPermissionsDialog extends GenericOkCancelAlertDialogFragment {
    private DeniedPermissionsDialog.OnPermissionsDialogButtonClickListener listener;

    public static DialogFragment newInstance() {

        // Passes the text, title and both button string resources together with a fresh instance
        // to the base class, which returns the configured dialog.
        return initializeDialog(R.string.required_permissions_text,
                R.string.required_permissions_label,
                R.string.grant_permissions,
                R.string.exit,
                new DeniedPermissionsDialog()
        );
    }

    @Override
    protected void handlePositiveButtonClick() {
        // The listener is null after onDetach, so a late click is ignored instead of failing.
        if (listener != null) {
            listener.onGrantButtonClicked();
        }
    }

    @Override
    protected void handleNegativeButtonClick() {
        if (listener != null) {
            listener.onExitButtonClicked();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This forces the user to choose one of the two buttons rather than tapping outside the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Unlike the dialpad dialog, the listener comes from the attached Context, which is the
        // host activity, not from a target fragment.
        if (context instanceof DeniedPermissionsDialog.OnPermissionsDialogButtonClickListener ) {
            listener = (DeniedPermissionsDialog.OnPermissionsDialogButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPermissionsDialogButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public interface OnPermissionsDialogButtonClickListener {
        /**
         * Fired when you want to grant permissions
         */
        void onGrantButtonClicked();

        /**
         * Fired when user does not want to grant permissions and exit application
         */
        void onExitButtonClicked();
    }
}

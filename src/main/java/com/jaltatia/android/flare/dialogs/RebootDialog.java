/*
 * Shows an OK alert with the permissions exit message and passes the OK click to the hosting
 * context, which must implement OnRebootButtonClickListener; the listener is held only between
 * onAttach and onDetach.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public class RebootDialog extends GenericOkAlertDialogFragment {

    public static DialogFragment newInstance() {
        return initializeDialog(new RebootDialog(), R.string.permissions_exit_dialog_message);
    }

    private OnRebootButtonClickListener listener;

    @Override
    protected void handleOnButtonClick() {
        if (listener != null) {
            listener.onRebootButtonClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context is the only source of a listener, so attaching to any other context
        // fails at once with a RuntimeException rather than leaving clicks unhandled.
        if (context instanceof OnRebootButtonClickListener) {
            listener = (OnRebootButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRebootButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the reference is gone, so a later click hits the null check in
        // handleOnButtonClick and does nothing.
        listener = null;
    }

    public interface OnRebootButtonClickListener {
        /**
         * Callback method to be invoked when User click on "OK" button.
         */
        void onRebootButtonClicked();
    }
}

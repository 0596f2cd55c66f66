package com.jaltatia.android.flare.commonViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

/**
 * An OK/Cancel dialog showing the message whose string resource id the arguments hold under
 * "message_key". Pressing OK calls {@link #handleOKResult()}; pressing Cancel, or cancelling the
 * dialog with the back key or a touch outside, calls {@link #handleCancelResult()}.
 */
public abstract class AbstractCancelOkDialog extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int message = requireArguments().getInt(MESSAGE_KEY);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> handleOKResult())
                .setNegativeButton(R.string.cancel, (dialog, which) -> handleCancelResult())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        handleCancelResult();
    }

    /**
     * Called when the user presses OK.
     */
    protected abstract void handleOKResult();

    /**
     * Called when the user presses Cancel or cancels the dialog.
     */
    protected abstract void handleCancelResult();
}

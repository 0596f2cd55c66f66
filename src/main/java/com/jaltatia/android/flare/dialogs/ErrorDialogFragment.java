/*
 * Shows an alert whose message comes from a string resource, optionally formatted with an extra
 * parameter and given a title. The only button is a dismiss button. Clicking it finishes the host
 * activity, unless the four-argument factory was called with false. Both factories store
 * everything in the arguments, which onCreateDialog reads back.
 */
package com.jaltatia.android.flare.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public class ErrorDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String ERROR_DIALOG_TAG = "ERROR_DIALOG_TAG";
    private static final String ERROR_MESSAGE_RESOURCE_ID = "ERROR_MESSAGE_RESOURCE_ID";
    private static final String ERROR_TITLE_MESSAGE_ID = "ERROR_TITLE_ID";
    private static final String ERROR_EXTRA_PARAMETER_ID = "ERROR_EXTRA_PARAMETER_ID";
    private static final String ERROR_DISMISS_DIALOG = "ERROR_DISMISS_DIALOG";
    /**
     * Defaults to true and is overwritten from the arguments in onCreateDialog before any click
     * can happen.
     */
    private boolean shouldFinishActivity = true;


    /**
     * This factory stores only the message, so onCreateDialog reads the title as 0 (none), the
     * extra parameter as null and the finish flag as true.
     */
    public static ErrorDialogFragment newInstance(int messageId) {
        Bundle bundle = new Bundle(1);
        bundle.putInt(ERROR_MESSAGE_RESOURCE_ID, messageId);

        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    public static ErrorDialogFragment newInstance(int messageId, int titleMessageId, String extraParameter, boolean shouldCloseActivity) {
        Bundle bundle = new Bundle(4);
        bundle.putInt(ERROR_MESSAGE_RESOURCE_ID, messageId);
        bundle.putInt(ERROR_TITLE_MESSAGE_ID, titleMessageId);
        bundle.putString(ERROR_EXTRA_PARAMETER_ID, extraParameter);
        bundle.putBoolean(ERROR_DISMISS_DIALOG, shouldCloseActivity);

        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    /**
     * @return Error Dialog, with error message and 'DISMISS' button, that closes activity on button click
     * unless told not to.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is expected to be non-null because both factories set it.
        int messageResId = getArguments().getInt(ERROR_MESSAGE_RESOURCE_ID);
        int titleMessageResId = getArguments().getInt(ERROR_TITLE_MESSAGE_ID);
        String extraParameter = getArguments().getString(ERROR_EXTRA_PARAMETER_ID);
        // The default of true covers the one-argument factory, which never stores this key.
        shouldFinishActivity = getArguments().getBoolean(ERROR_DISMISS_DIALOG, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // extraParameter is passed as a format argument, so it fills a placeholder in the message
        // if there is one; if the message has no placeholder, the extra argument is ignored.
        builder.setMessage(getResources().getString(messageResId, extraParameter));
        // A missing key reads as 0, so only a positive id results in a title.
        if (titleMessageResId > 0) {
            builder.setTitle(titleMessageResId);
        }
        builder.setPositiveButton(R.string.dismiss_dialog, this);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onDismiss(dialog);
        // The activity is finished only while the fragment is still attached and the flag allows
        // it; for example, newInstance(id, 0, null, false) leaves the activity open.
        if (getActivity() != null && shouldFinishActivity) {
            getActivity().finish();
        }
    }
}

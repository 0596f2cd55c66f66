/*
 * Shows a one-button prompt with an icon explaining optional permissions, and forwards the press
 * to the hosting context. Touching outside the dialog does not dismiss it. newInstance builds and
 * configures the dialog through the GenericOkAlertDialogFragment helpers. The listener is taken
 * from the context in onAttach and released in onDetach.
 */
package com.jaltatia.android.flare.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public class OptionalPermissionsPromptDialog extends GenericOkAlertDialogFragment {

    private OnOptionalPermissionsPromptClickListener listener;

    @NonNull
    public static DialogFragment newInstance() {
        DialogFragment dialogFragment = initializeDialog(new OptionalPermissionsPromptDialog(),
                R.string.optional_permissions_explanation_message, R.string.permission_dialog_title);
        setIconId(dialogFragment, R.drawable.ic_permissions_title_icon);
        return dialogFragment;
    }

    @Override
    protected void handleOnButtonClick() {

        // The null check covers a press that arrives after onDetach has cleared the listener.
        if (listener != null){
            listener.onOptionalPermissionsPromptButtonClicked();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is the attached context itself, not a target fragment; any context that
        // does not implement the interface makes attaching throw.
        if (!(context instanceof OnOptionalPermissionsPromptClickListener)) {
            throw new RuntimeException(context.toString() + " must implement OnOptionalPermissionsPromptClickListener");
        }
        listener = (OnOptionalPermissionsPromptClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnOptionalPermissionsPromptClickListener {
        void onOptionalPermissionsPromptButtonClicked();
    }
}

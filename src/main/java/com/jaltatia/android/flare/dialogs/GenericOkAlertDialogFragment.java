package com.jaltatia.android.flare.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;

/**
 * Base for single-button alerts; subclasses are set up through initializeDialog and react by
 * overriding handleOnButtonClick.
 */
public abstract class GenericOkAlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    private static final String ARG_TITLE_ID = "ARG_TITLE_ID";
    private static final String ARG_BUTTON_ID = "ARG_BUTTON_ID";
    private static final String ARG_ICON_ID = "ARG_ICON_ID";

    /**
     * Performs some initialization of given {@link DialogFragment} instance that is needed
     * for this dialog. You should call this method after invoking dialog.newInstance().
     * Otherwise dialog will not work.
     *
     * This method ensures that dialog will have the message set to an appropriate message id.
     * @param messageId String resource id which identifies message that should be shown by the dialog.
     */
    public static DialogFragment initializeDialog(DialogFragment dialog, int messageId) {
        // Replaces any existing arguments, so call before setIconId, not after.
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Performs some initialization of given {@link DialogFragment} instance that is needed
     * for this dialog. You should call this method after invoking dialog.newInstance().
     * Otherwise dialog will not work.
     *
     * This method ensures that dialog will have the message and title set to appropriate values.
     * @param messageId String resource id which identifies message that should be shown by the dialog.
     * @param titleId String resource id which identifies title message that should be shown by the dialog.
     */
    public static DialogFragment initializeDialog(DialogFragment dialog, int messageId, int titleId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_TITLE_ID, titleId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Performs some initialization of given {@link DialogFragment} instance that is needed
     * for this dialog. You should call this method after invoking dialog.newInstance().
     * Otherwise dialog will not work.
     *
     * This method ensures that dialog will have the message, button and title set to appropriate values.
     * @param messageId String resource id which identifies message that should be shown by the dialog.
     * @param titleId String resource id which identifies title message that should be shown by the dialog.
     * @param buttonId String resource id which identifies the text of the button that is shown by the dialog.
     */
    public static DialogFragment initializeDialog(DialogFragment dialogFragment, int messageId, int titleId, int buttonId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_TITLE_ID, titleId);
        args.putInt(ARG_BUTTON_ID, buttonId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * This method ensures that dialog will have the icon set to appropriate values.
     * This is an optional method that can be used to change the icon that is shown by
     * {@link GenericOkAlertDialogFragment}.
     * This method should be called only on the dialogs instantiated with initializeDialog
     * or newInstance.
     *
     * @param iconId R.drawable.your_id. It can be any integer, however its value should
     *               be obtained by accessing R.drawable class.
     */
    public static DialogFragment setIconId(DialogFragment dialog, int iconId) {
        // Merges into existing arguments so the message and title set earlier are kept.
        Bundle args = dialog.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(ARG_ICON_ID, iconId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     *
     * @return Alert dialog with the message and a single positive button.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();

        int messageResId = getArguments().getInt(ARG_MESSAGE_ID);
        // 0 means no custom label, falling back to the OK string.
        int buttonResId = getArguments().getInt(ARG_BUTTON_ID, 0);
        int iconResId = getArguments().getInt(ARG_ICON_ID, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageResId);
        if (buttonResId == 0) {
            builder.setPositiveButton(R.string.ok, this);
        } else {
            builder.setPositiveButton(buttonResId, this);
        }
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }

        AlertDialog dialog = builder.create();

        // Presence of the key, not its value, decides; a stored title of 0 still takes the title
        // branch.
        if (getArguments().containsKey(ARG_TITLE_ID)) {
            // if the dialog contains a title, use the system title window
            dialog.setTitle(getArguments().getInt(ARG_TITLE_ID));
        } else {
            // otherwise, since the user didn't set a title resource id,
            // we want to remove that space from the window, so we do this
            Window window = dialog.getWindow();
            if (window != null) {
                // requestFeature must run before the dialog content is created, which is why it is
                // done here before the dialog is shown.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }

        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside touch counts as the button too, so subclasses get one callback
        // for both paths.
        dialog.cancel();

        handleOnButtonClick();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // positive button
        if (which == AlertDialog.BUTTON_POSITIVE) {
            dialog.dismiss();
            handleOnButtonClick();
        }
    }

    /**
     * Called when the button is clicked or the dialog is cancelled.
     */
    protected void handleOnButtonClick() {

    }
}

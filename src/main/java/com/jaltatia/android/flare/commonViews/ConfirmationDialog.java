/*
 * Builds a one-button message dialog whose message, title, icon, text size and button label are
 * read from the arguments Bundle that the static factories fill in. onCreateDialog inflates the
 * layout, applies whichever keys are present and wires the button. An optional Runnable is kept in
 * a plain field, not in the Bundle. It runs after the dialog is dismissed by the button and also
 * after it is cancelled, so callers get one callback for either way of closing it.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

/**
 * Dialog used to show confirmation and information messages.
 */
public class ConfirmationDialog extends DialogFragment {
    /**
     * Bundle keys read in onCreateDialog; a key's presence, not its value, decides whether the
     * matching option is applied.
     */
    private static final String MESSAGE_KEY = "message_key";
    private static final String MESSAGE_RESOURCE_KEY = "message_resource_key";
    private static final String TITLE_RESOURCE_KEY = "title_resource_key";
    private static final String ICON_RESOURCE_KEY = "icon_resource_key";
    private static final String TEXTSIZE_KEY = "text_size_key";
    private static final String BUTTON_TEXT_RESOURCE_KEY = "button_text_resource_key";

    /**
     * Lives only in this field, not in the arguments, so an instance re-created by the framework
     * from its arguments starts with task null until updateTaskIfEmpty copies one in.
     */
    private Runnable task = null;

    public static ConfirmationDialog newInstance(int messageResId) {
        return newInstance(messageResId, null);
    }

    @Deprecated
    public static ConfirmationDialog newInstance(int messageResId, Runnable task) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // The Runnable is assigned directly because a Bundle cannot carry it.
        dialog.task = task;
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_RESOURCE_KEY, messageResId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Deprecated
    public static ConfirmationDialog newInstance(int messageResId, int titleResId, float textSize, Runnable task) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.task = task;
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_RESOURCE_KEY, messageResId);
        bundle.putInt(TITLE_RESOURCE_KEY, titleResId);
        bundle.putFloat(TEXTSIZE_KEY, textSize);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static ConfirmationDialog newInstance(int messageResId, int titleResId, int iconResId, float textSize) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // Sized for the four entries stored below; this variant takes no Runnable, so task stays
        // null and closing the dialog runs nothing.
        Bundle bundle = new Bundle(4);
        bundle.putInt(MESSAGE_RESOURCE_KEY, messageResId);
        bundle.putInt(TITLE_RESOURCE_KEY, titleResId);
        bundle.putInt(ICON_RESOURCE_KEY, iconResId);
        bundle.putFloat(TEXTSIZE_KEY, textSize);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Deprecated
    public static ConfirmationDialog newInstance(int messageResId, int titleResId, float textSize, Runnable task, int buttonTextResId) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.task = task;
        Bundle bundle = new Bundle();
        bundle.putInt(MESSAGE_RESOURCE_KEY, messageResId);
        bundle.putInt(TITLE_RESOURCE_KEY, titleResId);
        bundle.putFloat(TEXTSIZE_KEY, textSize);
        // Only this factory stores a button label; without it the button falls back to
        // R.string.ok.
        bundle.putInt(BUTTON_TEXT_RESOURCE_KEY, buttonTextResId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static ConfirmationDialog newInstance(String message) {
        return newInstance(message, null);
    }

    @Deprecated
    public static ConfirmationDialog newInstance(String message, Runnable task) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.task = task;
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        // A literal string wins over a resource id: newInstance("Saved") stores MESSAGE_KEY and is
        // shown as is, while newInstance(R.string.x) has no MESSAGE_KEY and is resolved through
        // the context.
        String message = getArguments().containsKey(MESSAGE_KEY) ?
                getArguments().getString(MESSAGE_KEY) : context.getString(getArguments().getInt(MESSAGE_RESOURCE_KEY));
        final View confirmationDialogLayout = LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null);
        TextView messageTextView = confirmationDialogLayout.findViewById(R.id.confirmation_dialog_message);
        messageTextView.setText(message);
        if(getArguments().containsKey(TEXTSIZE_KEY)) {
            // TextView.setTextSize(float) interprets the stored value as scaled pixels.
            messageTextView.setTextSize(getArguments().getFloat(TEXTSIZE_KEY));
        }

        Button button = confirmationDialogLayout.findViewById(R.id.confirmation_dialog_button);
        if (getArguments().containsKey(BUTTON_TEXT_RESOURCE_KEY)) {
            button.setText(getArguments().getInt(BUTTON_TEXT_RESOURCE_KEY));
        } else {
            button.setText(R.string.ok);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(confirmationDialogLayout);
        final AlertDialog dialog = builder.create();
        if(getArguments().containsKey(TITLE_RESOURCE_KEY)) {
            dialog.setTitle(getArguments().getInt(TITLE_RESOURCE_KEY));
        } else {
            // With no title id stored, the window's title area is removed rather than left empty.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        if(getArguments().containsKey(ICON_RESOURCE_KEY)) {
            dialog.setIcon(getArguments().getInt(ICON_RESOURCE_KEY));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then runs the task, the same order onCancel uses.
                dialog.dismiss();
                runTask();
            }
        });

        return dialog;
    }

    /**
     * Null-safe, so every close path can call it whether or not a Runnable was supplied.
     */
    private void runTask() {
        if(task != null) {
            task.run();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dialog.dismiss();
        runTask();
    }

    /**
     * Copies the other dialog's Runnable only when this one has none; an existing task is never
     * replaced.
     */
    public void updateTaskIfEmpty(ConfirmationDialog dialog) {
        if (task == null) {
            task = dialog.task;
        }
    }
}

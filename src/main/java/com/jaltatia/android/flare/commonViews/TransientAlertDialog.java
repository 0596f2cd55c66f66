/*
 * Shows a short message in a title-less alert dialog that closes itself after
 * TIMEOUT_IN_MILLISECONDS. The message comes from the arguments as either a literal string or a
 * string resource id, and onCreateDialog prefers the string. Building the dialog schedules the
 * timed dismissal, which also reports RESULT_OK to a target fragment when one is set.
 * showTransientMessage replaces the arguments and shows the fragment in one call.
 */
package com.jaltatia.android.flare.commonViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;

public class TransientAlertDialog extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";
    private static final String RESOURCE_KEY = "resource_key";
    /**
     * 4000 ms, i.e. the dialog closes about four seconds after it is created.
     */
    public static final long TIMEOUT_IN_MILLISECONDS = 4000;

    public static TransientAlertDialog newInstance(int messageResource) {
        TransientAlertDialog transientAlertDialog = new TransientAlertDialog();
        Bundle args = new Bundle();
        args.putInt(RESOURCE_KEY, messageResource);
        transientAlertDialog.setArguments(args);
        return transientAlertDialog;
    }

    public static TransientAlertDialog newInstance(String message) {
        TransientAlertDialog transientAlertDialog = new TransientAlertDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        transientAlertDialog.setArguments(args);
        return transientAlertDialog;
    }

    public void showTransientMessage(FragmentActivity activity, String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        // The new Bundle replaces any earlier arguments, so a resource id stored by newInstance no
        // longer applies.
        this.setArguments(args);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        this.setShowsDialog(true);
        this.show(fragmentManager, "Transient Alert Dialog");
    }

    public void dismissDialogAfterTimeout(final Dialog dialog) {
        // The Handler is bound to the looper of the calling thread, so the delayed task runs on
        // the same thread that built the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The user may already have closed it by tapping outside or pressing back, so it
                // is dismissed only if still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The target is notified after the timeout even if the user closed the dialog
                // earlier.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                }
            }
        }, TIMEOUT_IN_MILLISECONDS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        String message;

        // A string message takes precedence over a resource id when both keys are present.
        if (getArguments().containsKey(MESSAGE_KEY)) {
            message = getArguments().getString(MESSAGE_KEY);
        } else {
            message = context.getString(getArguments().getInt(RESOURCE_KEY));
        }


        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(R.layout.transient_dialog, null);

        TextView messageTextView = (TextView) layout.findViewById(R.id.message);
        messageTextView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setCancelable(true);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        // requestFeature runs right after create and before the dialog is shown, while the window
        // has no content yet.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The timer starts when the dialog is built, not when it appears on screen.
        this.dismissDialogAfterTimeout(alertDialog);

        return alertDialog;
    }
}

/*
 * Shows an alert that can't be cancelled for a conference connection error, taking its message
 * from a fixed error-to-string table. newInstance() puts the error into the fragment arguments,
 * and onCreateDialog() reads it back into a field, picks the buttons and fills the custom layout.
 * For CONNECTION_FAILED_TO_RECOVER an extra button ends the call through the host activity. The
 * host gets that callback only if it implements ConferenceConnectionErrorDialogCallback, and only
 * between onAttach() and onDetach().
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.call.ConferenceConnectionError;

import java.util.EnumMap;
import java.util.Map;

public class ConferenceConnectionErrorDialog extends DialogFragment {

    private ConferenceConnectionError connectionError;

    private ConferenceConnectionErrorDialogCallback callback;

    /**
     * Maps each of the six listed error values to the string resource shown in the dialog body; it
     * is filled once, in the static block below.
     */
    private static final Map<ConferenceConnectionError, Integer> CONNECTION_ERROR_MESSAGES = new EnumMap<>(ConferenceConnectionError.class);

    public static final String TAG = "CONFERENCE_CONNECTION_ERROR_DIALOG_TAG";

    static {
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.SUCCESS, R.string.conference_connection_error_success);
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.CONNECTION_FAILED, R.string.conference_connection_error_connection_failed);
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.INVALID_CERTIFICATE, R.string.conference_connection_error_invalid_certificate);
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.NETWORK_NOT_AVAILABLE, R.string.conference_connection_error_network_not_available);
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.CONNECTION_FAILED_TO_RECOVER, R.string.conference_connection_error_failed_to_recover_connection);
        CONNECTION_ERROR_MESSAGES.put(ConferenceConnectionError.UNKNOWN, R.string.conference_connection_error_unknown);
    }

    /**
     * Creates a new instance of {@link ConferenceConnectionErrorDialog} and passes {@link ConferenceConnectionError} as argument.
     *
     * @param error {@link ConferenceConnectionError} conference connection error code
     *
     * @return {@link ConferenceConnectionErrorDialog} instance of the dialog
     */
    public static ConferenceConnectionErrorDialog newInstance(ConferenceConnectionError error) {
        ConferenceConnectionErrorDialog dialog = new ConferenceConnectionErrorDialog();
        Bundle args = new Bundle();
        // Same key that getSavedConferenceConnectionError() reads and onSaveInstanceState()
        // writes.
        args.putSerializable("KEY_EXTRA_CONFERENCE_CONNECTION_ERROR", error);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before the button choice below, which depends on connectionError.
        getSavedConferenceConnectionError(getArguments());
        // Back presses and taps outside won't close it; only the buttons do.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.conference_connection_error_title));
        builder.setIcon(R.drawable.ic_error_triangle);

        // Only this error offers both Dismiss and End call; every other value gets a single Close
        // button.
        if (connectionError == ConferenceConnectionError.CONNECTION_FAILED_TO_RECOVER) {
            builder.setPositiveButton(R.string.dismiss_dialog, (dialogInterface, btnClickedID) -> dialogInterface.dismiss());
            builder.setNegativeButton(R.string.desc_active_call_endcall, (dialogInterface, btnClickedID) -> onEndCallButtonPressed());
        } else {
            builder.setPositiveButton(R.string.close, (dialogInterface, btnClickedID) -> dialogInterface.dismiss());
        }


        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_conference_error, null);
        TextView errorMessage = (TextView) dialogLayout.findViewById(R.id.tv_label);
        // Looks up the text by the stored error; for example NETWORK_NOT_AVAILABLE shows
        // conference_connection_error_network_not_available.
        errorMessage.setText(CONNECTION_ERROR_MESSAGES.get(connectionError));

        builder.setView(dialogLayout);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the callback still shows the dialog; End call then only
        // dismisses it.
        if (context instanceof ConferenceConnectionErrorDialogCallback) {
            callback = (ConferenceConnectionErrorDialogCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    private void onEndCallButtonPressed() {
        if (callback != null) {
            callback.onEndCallButtonTapped();
        }
        dismiss();
    }

    private void getSavedConferenceConnectionError(Bundle args) {
        ConferenceConnectionError error = (ConferenceConnectionError) args.getSerializable("KEY_EXTRA_CONFERENCE_CONNECTION_ERROR");
        // The field is set only once, so a value already present is kept over the one in the
        // arguments.
        if (error != null && connectionError == null) {
            this.connectionError = error;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("KEY_EXTRA_CONFERENCE_CONNECTION_ERROR", connectionError);
    }

    /**
     * Implemented by the host activity to end the call when the user presses End call.
     */
    public interface ConferenceConnectionErrorDialogCallback {
        void onEndCallButtonTapped();
    }

}

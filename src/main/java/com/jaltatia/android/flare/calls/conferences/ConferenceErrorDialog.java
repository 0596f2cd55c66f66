/*
 * Shows an alert dialog with a title, an OK button and one error message chosen by conference
 * error type. A caller sets the type with setErrorType and then calls show. onCreateDialog builds
 * the dialog around a custom view whose text comes from the static type-to-string map, with the
 * unknown message as fallback. The type is held only in an instance field.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * A dialog to display an error related to conference call.
 */
public class ConferenceErrorDialog extends DialogFragment {
    /**
     * Tag under which show(FragmentManager) adds the dialog, so callers can find or remove it
     * through the fragment manager.
     */
    public static final String TAG = "CONFERENCE_ERROR_DIALOG_TAG";

    /**
     * Maps each error type to the string resource shown in the dialog; it is filled once in the
     * static block and only read after that.
     */
    private static final Map<ConferenceErrorType, Integer> ERROR_MESSAGES;

    static {
        // An EnumMap returns null for a null key instead of throwing, which lets a dialog with no
        // type reach the fallback message.
        ERROR_MESSAGES = new EnumMap<>(ConferenceErrorType.class);
        ERROR_MESSAGES.put(ConferenceErrorType.CONTINUATION_ACTIVATION, R.string.conference_error_continuation_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.CONTINUATION_DEACTIVATION, R.string.conference_error_continuation_deactivation);
        ERROR_MESSAGES.put(ConferenceErrorType.LOCK_ACTIVATION, R.string.conference_error_lock_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.LOCK_DEACTIVATION, R.string.conference_error_lock_deactivation);
        ERROR_MESSAGES.put(ConferenceErrorType.ENTRY_TONES_ACTIVATION, R.string.conference_error_entry_tones_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.ENTRY_TONES_DEACTIVATION, R.string.conference_error_entry_tones_deactivation);
        ERROR_MESSAGES.put(ConferenceErrorType.LECTURE_MODE_ACTIVATION, R.string.conference_error_lecture_mode_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.LECTURE_MODE_DEACTIVATION, R.string.conference_error_lecture_mode_deactivation);
        ERROR_MESSAGES.put(ConferenceErrorType.DESTROY_CONFERENCE, R.string.conference_error_destroy_conference);
        ERROR_MESSAGES.put(ConferenceErrorType.ACTIVATE_RECORDING_NOT_AUTHORIZED, R.string.conference_error_activate_recording_not_authorized);
        ERROR_MESSAGES.put(ConferenceErrorType.ACTIVATE_RECORDING_SYSTEM_FAILED, R.string.conference_error_activate_recording_system_failed);
        ERROR_MESSAGES.put(ConferenceErrorType.ACTIVATE_RECORDING_RECORDING_FAILED, R.string.conference_error_activate_recording_recording_failed);
        ERROR_MESSAGES.put(ConferenceErrorType.DEACTIVATE_RECORDING, R.string.conference_error_deactivate_recording);
        ERROR_MESSAGES.put(ConferenceErrorType.UNKNOWN, R.string.conference_error_unknown);
        ERROR_MESSAGES.put(ConferenceErrorType.MUTE_EVERYONE_ACTIVATION_FAILED, R.string.conference_error_mute_everyone_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.UNMUTE_EVERYONE_ACTIVATION_FAILED, R.string.conference_error_unmute_everyone_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.LEAVE_MEETING_ACTIVATION_FAILED, R.string.conference_error_leave_meeting_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.START_PRESENTING_ACTIVATION_FAILED, R.string.conference_error_start_presenting_activation);
        ERROR_MESSAGES.put(ConferenceErrorType.END_MEETING_ACTIVATION_FAILED, R.string.conference_error_end_meeting_activation);
    }

    /**
     * Must be set before the dialog is created. It is not written to the arguments or to saved
     * state, so a dialog rebuilt by the framework starts with null here and shows the unknown
     * message.
     */
    private ConferenceErrorType errorType;

    public void setErrorType(ConferenceErrorType errorType) {
        this.errorType = errorType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button only dismisses the dialog; no result goes back to the caller.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.conference_error_title))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .setView(inflateConferenceErrorView())
                .create();
    }

    /**
     * The lint suppression covers inflating with a null parent, which is expected here because
     * AlertDialog attaches the view itself through setView.
     */
    @SuppressLint("InflateParams")
    private View inflateConferenceErrorView() {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_conference_error, null);

        final TextView errorTextView = view.findViewById(R.id.tv_label);
        // Types without an entry in ERROR_MESSAGES, such as BECOME_MODERATOR_FAILED, or a dialog
        // whose setErrorType was never called, show the unknown error message; keep this map in
        // step with ConferenceErrorType.
        final Integer messageId = ERROR_MESSAGES.get(errorType);
        errorTextView.setText(messageId != null ? messageId : R.string.conference_error_unknown);

        return view;
    }

    /**
     * Convenience that always uses TAG, so every dialog shown this way sits under the same tag.
     */
    public void show(FragmentManager fm) {
        show(fm, TAG);
    }
}

package com.jaltatia.android.flare;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * Shows an error as a dialog over whatever is on screen, for errors found where there is no
 * activity at hand (services, managers) or that need their own window. The error is the
 * {@link ErrorType} passed in the "ERROR_TYPE" extra; the activity finishes when the dialog
 * closes.
 */
public class ErrorDialogActivity extends FlareDaggerAppCompatActivity {

    public static final String EXTRA_ERROR_TYPE = "ERROR_TYPE";

    /**
     * The errors this activity shows, each with its title and message.
     */
    public enum ErrorType {
        CALL_PARK_ERROR(R.string.error_dialog_call_park_title, R.string.error_dialog_call_park_message),
        CALL_UNPARK_ERROR(R.string.error_dialog_call_unpark_title, R.string.error_dialog_call_unpark_message),
        MAX_HTML_LENGTH_ERROR(R.string.error_dialog_max_html_length_title, R.string.error_dialog_max_html_length_message),
        PRESENCE_FOLLOWERS_ERROR(R.string.error_dialog_presence_followers_title, R.string.error_dialog_presence_followers_message),
        TEAM_BUTTON_INCOMING_CALL_PICKUP_ERROR(R.string.error_dialog_team_button_pickup_title, R.string.error_dialog_team_button_pickup_message),
        TEAM_BUTTON_SPEED_DIAL_ERROR(R.string.error_dialog_team_button_speed_dial_title, R.string.error_dialog_team_button_speed_dial_message);

        @StringRes private final int titleId;
        @StringRes private final int messageId;

        ErrorType(@StringRes int titleId, @StringRes int messageId) {
            this.titleId = titleId;
            this.messageId = messageId;
        }

        @StringRes
        public int getTitleId() {
            return titleId;
        }

        @StringRes
        public int getMessageId() {
            return messageId;
        }
    }

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ErrorType errorType = (ErrorType) getIntent().getSerializableExtra(EXTRA_ERROR_TYPE);
        if (errorType == null) {
            finish();
            return;
        }
        dialog = new AlertDialog.Builder(this)
                .setTitle(errorType.getTitleId())
                .setMessage(errorType.getMessageId())
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(d -> finish())
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

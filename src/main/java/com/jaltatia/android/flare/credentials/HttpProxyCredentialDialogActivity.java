/*
 * Asks the user for the username and password of an HTTP proxy, with the message chosen by the
 * wrong-credentials flag and the username field filled in from the intent. OK with both fields
 * filled reports the credentials and finishes; with a field empty it asks the listener for
 * re-entry and stays open. Cancel and back report a cancel that says whether anything was typed.
 * The reported flag lets onDestroy report a cancel only when the dialog finishes without OK or
 * cancel having reported first.
 */
package com.jaltatia.android.flare.credentials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;

import javax.inject.Inject;

/**
 * Dialog asking the user for the username and password of an HTTP proxy. What the user does is
 * reported to the {@link CredentialsDialogEventListener}.
 */
public class HttpProxyCredentialDialogActivity extends FlareDaggerAppCompatActivity {

    private static final String EXTRA_PROXY = "com.jaltatia.android.flare.credentials.PROXY";
    private static final String EXTRA_USERNAME = "com.jaltatia.android.flare.credentials.USERNAME";
    private static final String EXTRA_WRONG_CREDENTIALS = "com.jaltatia.android.flare.credentials.WRONG_CREDENTIALS";

    @Inject
    protected CredentialsDialogEventListener credentialsDialogEventListener;

    private EditText usernameField;
    private EditText passwordField;
    private String initialUsername;
    private boolean reported;

    /**
     * The username may be null, leaving the field empty; wrongCredentials picks the message shown.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String proxy, @Nullable String username,
                                      boolean wrongCredentials) {
        return new Intent(context, HttpProxyCredentialDialogActivity.class)
                .putExtra(EXTRA_PROXY, proxy)
                .putExtra(EXTRA_USERNAME, username)
                .putExtra(EXTRA_WRONG_CREDENTIALS, wrongCredentials);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_proxy_credential_dialog);
        setTitle(R.string.http_proxy_credentials_title);
        // A touch outside does not close the dialog, so it ends through a button, back, or being
        // finished some other way.
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        String proxy = intent.getStringExtra(EXTRA_PROXY);
        initialUsername = intent.getStringExtra(EXTRA_USERNAME);
        boolean wrongCredentials = intent.getBooleanExtra(EXTRA_WRONG_CREDENTIALS, false);

        TextView message = findViewById(R.id.http_proxy_credentials_message);
        // The proxy is put into the chosen message string.
        message.setText(getString(wrongCredentials
                ? R.string.http_proxy_wrong_credentials_message
                : R.string.http_proxy_credentials_message, proxy));
        usernameField = findViewById(R.id.http_proxy_username);
        passwordField = findViewById(R.id.http_proxy_password);
        if (initialUsername != null) {
            usernameField.setText(initialUsername);
        }

        Button okButton = findViewById(R.id.http_proxy_ok_button);
        okButton.setOnClickListener(v -> onOkClicked());
        Button cancelButton = findViewById(R.id.http_proxy_cancel_button);
        cancelButton.setOnClickListener(v -> cancel());
    }

    private void onOkClicked() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // The dialog stays open and reported stays false, so the user may still finish or cancel
        // later.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            credentialsDialogEventListener.onCredentialsReenteringRequired(username, password);
            return;
        }
        // Set before the listener call and finish, so onDestroy does not add a cancel.
        reported = true;
        credentialsDialogEventListener.onCredentialsEntered(username, password);
        finish();
    }

    private void cancel() {
        reported = true;
        String username = usernameField.getText().toString();
        // True when the username still equals the initial one (null counts as "") and the password
        // is empty: with initial "bob", "bob" and no password give true, while "bobby" gives
        // false.
        credentialsDialogEventListener.onCredentialsDialogCancelled(
                TextUtils.equals(username, initialUsername == null ? "" : initialUsername)
                        && passwordField.getText().length() == 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes back through cancel so it is reported the same way as the cancel button.
        cancel();
    }

    @Override
    protected void onDestroy() {
        // leaving the dialog any other way counts as cancelling it
        if (!reported && isFinishing()) {
            // Reported as if nothing was typed. isFinishing() is false when the activity is only
            // being recreated, such as on rotation, so no cancel is reported then.
            credentialsDialogEventListener.onCredentialsDialogCancelled(true);
        }
        super.onDestroy();
    }
}

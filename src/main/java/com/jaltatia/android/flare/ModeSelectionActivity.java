/*
 * Lets the user choose between joining a meeting and configuring an account. Either choice is
 * recorded in the default shared preferences before the next screen starts. If an unattended
 * configuration URI is present, onResume goes straight to the account wizard once, with no tap
 * needed.
 */
package com.jaltatia.android.flare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;

public class ModeSelectionActivity extends FlareDaggerAppCompatActivity {
    private SharedPreferences preferences;

    /**
     * Set in onCreate and cleared after the wizard is launched once, so coming back to this screen
     * does not start the wizard again.
     */
    private boolean isUnattendedConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_selection);

        preferences = FlareApplication.getDefaultSharedPreferences(this);
        isUnattendedConfig = AutoConfigUtil.isUnattendedConfigUriProvided(this);

        Button joinMeetingButton = findViewById(R.id.join_meeting);
        Button configureAccountButton = findViewById(R.id.configure_account);

        joinMeetingButton.setOnClickListener(v -> handleJoinMeeting());
        configureAccountButton.setOnClickListener(v -> handleConfigureAccount());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs each time the user comes back to this screen. The flag is cleared in
        // handleConfigureAccount, so only the first resume after onCreate triggers the wizard.
        if (isUnattendedConfig) {
            handleConfigureAccount();
        }
    }

    private void handleJoinMeeting() {
        PreferencesUtil.setModeSelected(preferences, true);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // The meeting path finishes this screen, so Back does not return to it. The configure path
        // leaves it open, so Back from the wizard comes back here.
        finish();
    }

    private void handleConfigureAccount() {
        PreferencesUtil.setModeSelected(preferences, true);

        Intent intent = new Intent(this, WizardEmailPromptActivity.class);
        if (isUnattendedConfig) {
            // Tells the wizard that this launch came from an unattended configuration. The flag is
            // then cleared so that a later manual tap opens a normal wizard.
            intent.putExtra("unattended-config-enabled", true);
            isUnattendedConfig = false;
        }
        startActivity(intent);
    }
}

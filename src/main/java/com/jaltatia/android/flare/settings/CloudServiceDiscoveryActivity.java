/*
 * Hosts the e-mail fragment that starts cloud service discovery. It turns the fragment's
 * completion or cancel callbacks, and some back presses, into one activity result before
 * finishing. On success the result is RESULT_OK with the extra set to true. Otherwise it is
 * RESULT_CANCELED with the extra false.
 */
package com.jaltatia.android.flare.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.credentials.CloudDiscoveryCompletedListener;
import com.jaltatia.android.flare.settings.fragments.CloudDiscoveryBackButtonMarker;
import com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment;
import com.jaltatia.android.flare.settings.fragments.UserCloudDiscoveryCancelListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Checks which cloud services (meetings, Jaltatia cloud accounts) the user has, starting from the
 * user's e-mail address. The caller is told whether a service was configured: the result carries
 * KEY_AEMO_CONFIG_SUCCESSFUL.
 */
public class CloudServiceDiscoveryActivity extends FlareDaggerAppCompatActivity
        implements CloudDiscoveryCompletedListener, UserCloudDiscoveryCancelListener {

    private final Logger log = LoggerFactory.getLogger(CloudServiceDiscoveryActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_container_layout);
        // Add the fragment only on first creation; after recreation the fragment manager restores
        // it, and replacing it again would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new CloudServiceDiscoveryEmailFragment(), CloudServiceDiscoveryEmailFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void onCloudDiscoveryCompleted(boolean success) {
        log.debug("Cloud service discovery completed, success: {}", success);
        // For example, true gives RESULT_OK with the extra true, and false gives RESULT_CANCELED
        // with the extra false.
        setResult(success ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra("KEY_AEMO_CONFIG_SUCCESSFUL", success));
        finish();
    }

    @Override
    public void onCloudDiscoveryCancelled() {
        // A user cancel is reported to the caller exactly like a failed discovery.
        onCloudDiscoveryCompleted(false);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment that carries this marker ends discovery as a failure on back, rather than
        // getting the default back handling.
        if (fragment instanceof CloudDiscoveryBackButtonMarker) {
            onCloudDiscoveryCompleted(false);
        } else {
            super.onBackPressed();
        }
    }
}

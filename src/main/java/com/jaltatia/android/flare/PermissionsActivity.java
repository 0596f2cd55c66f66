/*
 * Requests a set of runtime permissions on behalf of a calling activity and finishes with a result
 * code. The caller starts it through the static startActivityForResult, which puts the permission
 * array in the intent. On a fresh start it either asks the system for the missing permissions or
 * finishes at once. A denial sets a flag, and onPostResume then shows DeniedPermissionsDialog. If
 * the user opens app settings from that dialog, every later resume checks the permissions again.
 */
package com.jaltatia.android.flare;

import static com.jaltatia.android.flare.PermissionsUtil.hasAllPermissionsGranted;
import static com.jaltatia.android.flare.PermissionsUtil.lacksPermissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jaltatia.android.flare.dialogs.DeniedPermissionsDialog;

public class PermissionsActivity extends FlareDaggerAppCompatActivity implements DeniedPermissionsDialog.OnPermissionsDialogButtonClickListener {

	/**
	 * onCreate throws if this extra is absent, which rejects any launch that bypassed
	 * startActivityForResult.
	 */
	private static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
	private static final String STATE_SENT_TO_SETTINGS = "STATE_SENT_TO_SETTINGS";
	private static final String PERMISSIONS_DENIED_DIALOG_TAG = "PERMISSIONS_DENIED_DIALOG_TAG";

	/**
	 * Set by the permission result callback and cleared when onPostResume shows the dialog, so the
	 * dialog appears only once per denial.
	 */
	private boolean showMissingPermissionsDialog = false;
	/**
	 * Survives recreation through the saved state. Once set it is never cleared, so each
	 * subsequent resume repeats the permission check.
	 */
	private boolean sentToAppSettings = false;

	public static void startActivityForResult(Activity parent, int requestCode, @NonNull String... permissions) {
		Intent intent = new Intent(parent, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(parent, intent, requestCode, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
			throw new RuntimeException("This Activity needs to be launched using the static startActivityForResult() method.");
		}

		// Only a fresh start triggers the check. After recreation, only the settings flag is
		// restored, and any re-check waits for onPostResume.
		if (savedInstanceState == null) {
			String[] permissions = getPermissions();
			if (lacksPermissions(this, permissions)) {
				requestPermissions(permissions);
			} else {
				allPermissionsGranted();
			}
		} else {
			// Restore state
			sentToAppSettings = savedInstanceState.getBoolean(STATE_SENT_TO_SETTINGS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(STATE_SENT_TO_SETTINGS, sentToAppSettings);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Showing the dialog is deferred to here so that the fragment transaction is committed
		// after the activity has resumed, not from inside the result callback.
		if (showMissingPermissionsDialog) {
			showMissingPermissionsDialog = false;
			showMissingPermissionDialog();
		} else if (sentToAppSettings) {
			String[] permissions = getPermissions();
			if (lacksPermissions(this, permissions)) {
				requestPermissions(permissions);
			} else {
				allPermissionsGranted();
			}
		}
	}

	@NonNull
	private String[] getPermissions() {
		return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
	}

	private void requestPermissions(String... permissions) {
		ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, PermissionsUtil.MANDATORY_PERMISSIONS_REQUEST_CODE);
	}

	private void allPermissionsGranted() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result means the request was interrupted; leaving both flags untouched lets the
		// activity stay as it is.
		if (grantResults.length == 0) {
			// the request was interrupted, nothing to evaluate
			return;
		} else if (requestCode == PermissionsUtil.MANDATORY_PERMISSIONS_REQUEST_CODE && hasAllPermissionsGranted(permissions, grantResults)) {
			allPermissionsGranted();
		} else {
			showMissingPermissionsDialog = true;
		}
	}

	private void showMissingPermissionDialog() {
		DeniedPermissionsDialog deniedPermissionsDialog = DeniedPermissionsDialog.newInstance();
		deniedPermissionsDialog.show(getSupportFragmentManager(), PERMISSIONS_DENIED_DIALOG_TAG);
	}

	@Override
	public void onSettingsButtonClicked() {
		// Set before settings open, so that on return onPostResume re-checks and either requests
		// again or finishes.
		sentToAppSettings = true;
		PermissionsUtil.startAppSettings(this);
	}

	@Override
	public void onExitButtonClicked() {
		setResult(RESULT_OK);
		finish();
	}

}

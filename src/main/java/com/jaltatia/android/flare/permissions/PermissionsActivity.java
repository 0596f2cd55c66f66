package com.jaltatia.android.flare.permissions;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

/**
 * The result codes here are inverted: RESULT_OK means the user chose to exit, and RESULT_CANCELED
 * means every permission was granted. Callers must check for exactly this.
 */
public class PermissionsActivity extends AbstractPermissionsActivity {

    /**
     * Display permissions activity asking user to provide features' permissions.
     *
     * @param activity {@link Activity} for use to start activity.
     * @param requestCode index to be passed to onActivityResult
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        // The request code comes back unchanged in the caller's onActivityResult, so the caller
        // tells this result apart by it.
        ActivityCompat.startActivityForResult(activity, new Intent(activity, PermissionsActivity.class), requestCode, null);
    }

    /**
     * Once all required permissions are granted this activity is no longer needed.
     */
    @Override
    protected void onAllPermissionsGranted() {
        // report RESULT_CANCELED to the calling activity
        setResult(RESULT_CANCELED);

        // finish this activity
        finish();
    }

    /**
     * Called when the Exit button is pressed.
     */
    @Override
    public void onExitButtonClicked(){
        // report RESULT_OK to the calling activity
        setResult(RESULT_OK);

        // finish this activity
        finish();
    }
}

package com.jaltatia.android.flare.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.dialogs.DeniedPermissionsDialog;
import com.jaltatia.android.flare.dialogs.MandatoryPermissionsPromptDialog;
import com.jaltatia.android.flare.dialogs.OptionalPermissionsPromptDialog;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import javax.inject.Inject;

/**
 * The parent class to provide the permissions checking as well as grant the same to the app as necessary.
 */
public abstract class AbstractPermissionsActivity extends FlareDaggerAppCompatActivity
        implements MandatoryPermissionsPromptDialog.OnMandatoryPermissionsPromptClickListener,
                   DeniedPermissionsDialog.OnPermissionsDialogButtonClickListener,
                   OptionalPermissionsPromptDialog.OnOptionalPermissionsPromptClickListener
{
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    /**
     * Static, so it lives for the process, is shared by all subclasses and is not persisted; a
     * fresh process asks for the optional permissions again.
     */
    public static boolean optionalsPermissionAsked;

    //
    // Lifecycle callbacks
    //

    @Override
    protected void onResume() {
        super.onResume();
        // Once all mandatory permissions are held, the optional set need not be granted; having
        // answered the optional request once in this process is enough to proceed.
        if (!PermissionsUtil.lacksMandatoryPermissions(this) && (optionalsPermissionAsked ||
                !PermissionsUtil.lacksOptionalPermissions(this))){
            onAllPermissionsGranted();
        }
    }

    //
    // This is called at the end of onResume()
    //

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on every resume, so the mandatory prompt or the denied dialog reappears until
        // every mandatory permission is granted.
        if (PermissionsUtil.lacksMandatoryPermissions(this)) {
            boolean hasMandatoryPermissionShown = PermissionsUtil.mandatoryPermissionsShown(preferences);

            // The first time the system request dialog is reached the prompt dialog is shown;
            // after any answered mandatory request the denied dialog is shown instead.
            if (hasMandatoryPermissionShown) {
                PermissionsUtil.showMissingPermissionDialog(getSupportFragmentManager());
            } else {
                PermissionsUtil.showMandatoryPermissionsPromptDialog(getSupportFragmentManager());
            }
        } else {
            // Optional permissions are offered only after all mandatory ones are held, and at most
            // once per process after the user answers.
            if (!optionalsPermissionAsked && PermissionsUtil.lacksOptionalPermissions(this)) {
                PermissionsUtil.showOptionalPermissionsPromptDialog(getSupportFragmentManager());
            }
        }
    }

    //
    // Subclasses implement this to do whatever they do
    //

    protected abstract void onAllPermissionsGranted();

    /**
     * The derived should call this super method from its onRequestPermissionsResult method before its own
     * implementation as the purpose running here service appropriately.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        // An empty result means the request was cancelled, so neither the shown flag nor the asked
        // flag is set and the prompt logic repeats on the next resume.
        if(grantResults.length == 0) {
            //if grantResults is empty the request was cancelled.
            return;
        }
        if (requestCode == PermissionsUtil.MANDATORY_PERMISSIONS_REQUEST_CODE) {
            // Set on any answered mandatory request, granted or not, so later resumes show the
            // denied dialog rather than the first prompt.
            PermissionsUtil.setMandatoryPermissionsShown(preferences);
            //check and start microphone service when user allowed microphone permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    &&isPermissionGranted(Manifest.permission.RECORD_AUDIO,permissions,grantResults)) {
                // The microphone foreground service starts only above Android 10, where a typed
                // foreground service is used.
                Intent serviceLauncher = new Intent(this, MicrophonePermissionService.class);
                startForegroundService(serviceLauncher);
            }
        }

        // Not an else branch; the two request codes differ, so at most one block runs.
        if(requestCode == PermissionsUtil.OPTIONAL_PERMISSIONS_REQUEST_CODE){
            optionalsPermissionAsked = true;
            //check and start camera service when user allowed camera permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    &&isPermissionGranted(Manifest.permission.CAMERA,permissions,grantResults)) {
                Intent serviceLauncher = new Intent(this, CameraPermissionService.class);
                startForegroundService(serviceLauncher);
            }
        }
    }

    /**
     * Returns false when the permission was not part of this request, so a service only starts for
     * a permission granted in this result.
     */
    private boolean isPermissionGranted(String permission, String[] permissions, int[] grantResults){
        boolean result = false;
        for(int i=0; i < permissions.length; i++){
            if(permissions[i].equals(permission)) {
                //res == 0 means permission is granted
                result = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                break;
            }
        }
        return result;
    }

    //
    // Callbacks for the 'permissions denied' dialog
    //

    @Override
    public void onGrantButtonClicked() {
        // The denied dialog's grant button re-issues the same system request as the first prompt.
        onMandatoryPermissionsPromptButtonClicked();
    }

    //
    // Callbacks for the permissions prompt dialogs
    //

    @Override
    public void onOptionalPermissionsPromptButtonClicked() {
        ActivityCompat.requestPermissions(this, PermissionsUtil.getOptionalPermissions(), PermissionsUtil.OPTIONAL_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onMandatoryPermissionsPromptButtonClicked() {
        // The list is rebuilt each time from the device and API level, so it matches what
        // lacksMandatoryPermissions checks.
        ActivityCompat.requestPermissions(this, PermissionsUtil.getMandatoryPermissions(this), PermissionsUtil.MANDATORY_PERMISSIONS_REQUEST_CODE);
    }
}

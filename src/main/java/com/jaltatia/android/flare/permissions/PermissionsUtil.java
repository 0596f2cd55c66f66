package com.jaltatia.android.flare.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.dialogs.DeniedPermissionsDialog;
import com.jaltatia.android.flare.dialogs.MandatoryPermissionsPromptDialog;
import com.jaltatia.android.flare.dialogs.OptionalPermissionsPromptDialog;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class to handle permissions.
 * <p>
 * All the mandatory permissions are asked in one go as the first priority. Then, as the second priority, all the
 * optional permissions are asked in one go. Without an optional permission the feature that needs it won't work,
 * e.g. video calling without camera permission.
 * </p>
 */
public final class PermissionsUtil {
    /**
     * Constant for storage the information whether the mandatory permissions prompts in the preferences (as those
     * prompts are shown at the very first time only).
     */
    public static final String KEY_MANDATORY_PREFERENCES_SHOWN =  "KEY_MANDATORY_PREFERENCES_SHOWN";

    /**
     * Request codes for the runtime permissions (that are prompted at the application run in the dialogs).
     */
    public static final int MANDATORY_PERMISSIONS_REQUEST_CODE = 404;
    /**
     * Request codes must differ so onRequestPermissionsResult can tell the two requests apart.
     */
    public static final int OPTIONAL_PERMISSIONS_REQUEST_CODE = 405;

    /**
     * Fragment tags used when showing the dialogs.
     */
    private static final String MANDATORY_PERMISSIONS_PROMPT_DIALOG = "MANDATORY_PERMISSIONS_PROMPT_DIALOG";
    private static final String OPTIONAL_PERMISSIONS_PROMPT_DIALOG = "OPTIONAL_PERMISSIONS_PROMPT_DIALOG";
    private static final String PERMISSIONS_DENIED_DIALOG_TAG = "PERMISSIONS_DENIED_DIALOG_TAG";

    private PermissionsUtil() {
        //util class constructor is never used
    }

    /**
     * Returns array of mandatory permissions.
     *
     * @param context the Context used to get device hardware info to decide mandatory permissions.
     */
    public static String[] getMandatoryPermissions(Context context) {
        // The result varies with device and API level, so it must not be cached across
        // configurations.
        List<String> permissions = new ArrayList<>();
        //always add phone state and microphone permissions
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        // Required from Android 11 (API 30)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.READ_PHONE_NUMBERS);
        }
        // On that device CALL_PHONE moves from the mandatory set to the optional set; the two
        // checks must stay complementary.
        if (!DeviceInfoKt.isRunningOnSamsungA5WithKnox()) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        // Only on Chromebooks up to Android 10; later versions do not ask for it.
        if(DeviceInfoKt.isRunningOnChromebook(context) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Required from Android 12 (API 31)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        // TIRAMISU is API 33, where notification posting became a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Returns array of optional permissions.
     *
     */
    public static String[] getOptionalPermissions() {
        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.READ_CALENDAR);

        // Mirrors the mandatory list's exclusion so CALL_PHONE is always requested in exactly one
        // set.
        if (DeviceInfoKt.isRunningOnSamsungA5WithKnox()) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Checks if any of the permissions are *NOT* granted.
     *
     * @param context the Context to be used to check permissions.
     * @return true if at least one of specified permissions is not granted, otherwise false (i.e. all permission are granted).
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first missing permission, so only that one is logged; an empty array yields
        // false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the permission is *NOT* granted.
     *
     * @param context the Context to be used to check permission.
     * @return true if permission is not granted, otherwise false.
     *         Always false for permissions that are not of "dangerous" protection level.
     */
    private static boolean lacksPermission(Context context, String permission) {
        // Non-dangerous permissions are granted at install, so they never count as lacking.
        boolean result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
        if (result) {
            LoggerFactory.getLogger(PermissionsUtil.class).warn("Permission {} not granted", permission);
        }
        return result;
    }

    /**
     * Returns true if the prompt for the mandatory permissions has already been shown.
     *
     * @param preferences the SharedPreferences object used to get information.
     */
    public static boolean mandatoryPermissionsShown(SharedPreferences preferences) {
        // Defaults to false, so a fresh install shows the first-time prompt.
        return preferences.getBoolean(KEY_MANDATORY_PREFERENCES_SHOWN, false);
    }

    /**
     * Persistently stores information about showing permissions prompt.
     * Stored information can be got using {@link #mandatoryPermissionsShown(SharedPreferences)} method.
     *
     * @param preferences the SharedPreferences to store information in.
     */
    public static void setMandatoryPermissionsShown(SharedPreferences preferences) {
        // apply() writes asynchronously; the in-memory value is visible to the next read at once.
        preferences.edit().putBoolean(KEY_MANDATORY_PREFERENCES_SHOWN, true).apply();
    }

    /**
     * Shows the 'mandatory permissions' prompt dialog.
     */
    public static void showMandatoryPermissionsPromptDialog(FragmentManager fm) {
        DialogFragment newFragment = MandatoryPermissionsPromptDialog.newInstance();
        newFragment.show(fm, MANDATORY_PERMISSIONS_PROMPT_DIALOG);
    }

    /**
     * Shows the 'optional permissions' prompt dialog.
     */
    public static void showOptionalPermissionsPromptDialog(FragmentManager fm) {
        DialogFragment newFragment = OptionalPermissionsPromptDialog.newInstance();
        newFragment.show(fm, OPTIONAL_PERMISSIONS_PROMPT_DIALOG);
    }

    /**
     * Shows the prompt if the permissions were not granted.
     */
    public static void showMissingPermissionDialog(FragmentManager fm) {
        DialogFragment newFragment = DeniedPermissionsDialog.newInstance();
        newFragment.show(fm, PERMISSIONS_DENIED_DIALOG_TAG);
    }

    //
    // Simple util methods of helpers
    //

    /**
     * Checks if it lacks permissions and has to show the mandatory permissions prompt.
     */
    public static boolean lacksMandatoryPermissions(Activity activity) {
        String[] permissions = getMandatoryPermissions(activity);
        return lacksPermissions(activity, permissions);
    }

    /**
     * A false result means every optional permission is held.
     */
    public static boolean lacksOptionalPermissions(Activity activity){
        String[] permissions = getOptionalPermissions();
        return lacksPermissions(activity,permissions);
    }



}

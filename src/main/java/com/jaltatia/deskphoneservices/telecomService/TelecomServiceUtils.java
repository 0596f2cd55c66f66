package com.jaltatia.deskphoneservices.telecomService;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.core.app.ActivityCompat;

import com.jaltatia.deskphoneservices.Log;
import com.jaltatia.deskphoneservices.R;

import java.util.List;

/**
 * Utility class for Telecom service.
 */
public class TelecomServiceUtils {
    private static final String TAG = "TelecomServiceUtils";

    /**
     * Private constructor to avoid object creation
     */
    private TelecomServiceUtils() {
    }

    /**
     * Creates the PhoneAccountHandle object with connection service and account id
     *
     * @param context   The application context
     * @param accountId The account identifier
     * @return The PhoneAccountHandle of the input accountId
     */
    public static PhoneAccountHandle createPhoneAccountHandle(final Context context, final String accountId) {
        Log.i(TAG + ":createPhoneAccountHandle");
        // The handle binds the account id to this app's TelecomConnectionService, so the same id
        // always yields an equal handle, which isRegistered and unregisterPhoneAccount rely on.
        ComponentName componentName = new ComponentName(context, TelecomConnectionService.class);
        return new PhoneAccountHandle(componentName, accountId);
    }

    /**
     * Registers the new phone account locally with the telecom manager
     *
     * @param context   The application context
     * @param accountId The account identifier
     * @throws SecurityException Exception thrown if the account is not registered properly
     */
    public static void registerNewPhoneAccount(final Context context, final String accountId) throws SecurityException {

        // Build the PhoneAccount
        final PhoneAccountHandle phoneAccountHandle = createPhoneAccountHandle(context, accountId);
        // The label shown for the account comes from the app_name string resource, and only tel:
        // URIs are accepted.
        final PhoneAccount phoneAccount = PhoneAccount.builder(phoneAccountHandle, context.getResources().getString(R.string.app_name))
        .addSupportedUriScheme(PhoneAccount.SCHEME_TEL)
        .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
        .build();

        final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        Log.i(TAG + ":About to register account...");
        telecomManager.registerPhoneAccount(phoneAccount);
        // Registration is checked afterwards by reading the account back; if it is not found, a
        // SecurityException is thrown to the caller.
        if (!isRegistered(context, telecomManager, phoneAccount)) {
            Log.w("The account was not registered with Telecom Manager.");
            throw new SecurityException("Can not register account with Telecom Manager");
        }
        Log.i(TAG + ":Account was registered..");
    }

    /**
     * Returns true when the handle is among the self-managed accounts, and also when
     * READ_PHONE_STATE is not granted, because the list cannot be read then.
     */
    private static boolean isRegistered(final Context context,
                                        final TelecomManager telecomManager,
                                        final PhoneAccount account) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG + "READ_PHONE_STATE permission is missing. This is unexpected situation" +
                    " Still we'll act as if the registration is successful.");
            return true;
        }
        List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getSelfManagedPhoneAccounts();
        for (PhoneAccountHandle handle : phoneAccountHandles) {
            // Handles compare by component and account id, so a freshly built handle for the same
            // id matches.
            if (handle.equals(account.getAccountHandle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters the phone account from the telecom manager
     *
     * @param context   The application context
     * @param accountId The account identifier
     */
    public static void unregisterPhoneAccount(final Context context, final String accountId) {
        // Rebuilt from the id, so it equals the handle used when the account was registered.
        PhoneAccountHandle phoneAccountHandle = createPhoneAccountHandle(context, accountId);

        final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        Log.i(TAG + ":About to unregister account...");
        telecomManager.unregisterPhoneAccount(phoneAccountHandle);

        Log.i(TAG + ":Account was unregistered..");
    }

    /**
     * Return the current Telecom service account name
     *
     * @return The Account Name
     */
    public static String getAccountName() {
        // Reads the shared static field directly, so the value reflects whatever
        // TelecomServiceLibrary last set.
        Log.d(TAG + ":The account name is " + TelecomServiceLibrary.mAccountName);
        return TelecomServiceLibrary.mAccountName;
    }
}

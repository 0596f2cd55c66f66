/*
 * Wraps the Android TelecomManager calls that register and unregister the app's self-managed phone
 * account and that check whether registration took effect. The account handle pairs
 * TelecomConnectionService with the account name held by TelecomServiceLibrary, so register and
 * unregister must get the same name to act on the same account. It also formats CallException
 * details into one line for logging.
 */
package com.jaltatia.android.telecomservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.CallException;

import java.util.List;

/**
 * The Class helps to interact with the Android Telecom Framework APIs
 */
public class TelecomServiceUtils {
    private static final Logger log = LoggerFactory.getLogger(TelecomServiceUtils.class);

    private TelecomServiceUtils() {
    }

    public static PhoneAccountHandle createPhoneAccountHandle(Context context, String accountName) {
        // Two handles built from the same context package and name are equal, which lets
        // unregister and isRegistered match the account registered here.
        return new PhoneAccountHandle(new ComponentName(context, TelecomConnectionService.class),
                accountName);
    }

    /**
     * Registers a self-managed account with Android's Telecom framework.
     * <p>
     * The account handle points at {@link TelecomConnectionService}, so that service is
     * the one Android uses for connections created with this account.
     *
     * @param context used to retrieve system services
     * @param accountName the account name
     */
    public static void registerPhoneAccount(Context context, String accountName) {

        // CAPABILITY_SELF_MANAGED makes the app provide its own call UI for this account; the
        // label comes from the app's string resources.
        PhoneAccount account = PhoneAccount.builder(createPhoneAccountHandle(context, accountName),
               context.getResources().getString(R.string.telecom_app_name)).addSupportedUriScheme("tel")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .build();

        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        // Registering again with the same handle replaces the earlier account, so repeated
        // initialization does not add duplicates.
        telecomManager.registerPhoneAccount(account);

        // A false result can also mean READ_PHONE_STATE is missing, because isRegistered cannot
        // list accounts without it, even if registration worked.
        if(!isRegistered(context, telecomManager, account)) {
            log.error("Phone account failed registration.");
        } else {
            log.info("Account was successfully registered.");
        }
    }

    public static void unregisterPhoneAccount(Context context, String accountName) {
        PhoneAccountHandle phoneAccountHandle = createPhoneAccountHandle(context, accountName);
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.unregisterPhoneAccount(phoneAccountHandle);
        log.info("Account was unregistered.");
    }

    /**
     * @return account name
     */
    public static String getAccountName() {
        return TelecomServiceLibrary.getAccountName();
    }

    private static boolean isRegistered(Context context, TelecomManager telecomManager, PhoneAccount phoneAccount) {

       // getSelfManagedPhoneAccounts needs this permission, so it is checked first and a missing
       // permission reports false.
       if(context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
               != PackageManager.PERMISSION_GRANTED) {
            log.error("READ_PHONE_STATE permission is required to retrieve self managed accounts but is missing.");
            return false;
        }

        List<PhoneAccountHandle> accounts = telecomManager.getSelfManagedPhoneAccounts();

        for (PhoneAccountHandle phoneAccountHandle : accounts){
            // Handles are compared by value; the PhoneAccount objects themselves are not compared.
            if (phoneAccountHandle.equals(phoneAccount.getAccountHandle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the error, then the message, protocol code and protocol reason, each with a space
     * before it. Example: error CALL_STATE_MISMATCH, message "busy", code 486, reason "Busy Here"
     * gives "CALL_STATE_MISMATCH busy 486 Busy Here".
     */
    public static String getCallExceptionReason(CallException exception) {
        StringBuilder sb = new StringBuilder(128);
        // Add exception type
        sb.append(exception.getError());
        // Add exception description (if available)
        String description = exception.getMessage();
        if (!TextUtils.isEmpty(description)) {
            sb.append(' ').append(description);
        }
        // Add protocol error code (if present)
        int protocolCode = exception.getProtocolErrorCode();
        // A code of zero or below is treated as absent and left out, just as empty strings are.
        if (protocolCode > 0) {
            sb.append(' ').append(protocolCode);
        }
        // Add protocol error reason (if present)
        String reason = exception.getProtocolErrorReason();
        if (!TextUtils.isEmpty(reason)) {
            sb.append(' ').append(reason);
        }
        return sb.toString();
    }
}

package com.jaltatia.android.flare.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Utility functions for interacting with device accounts.
 */
public final class AccountsUtil {
    private AccountsUtil() { }

    private static final Logger LOG = LoggerFactory.getLogger(AccountsUtil.class);

    /**
     * Checks if there is an account with Exchange directory.
     *
     * @param context Application context
     * @return true if an Exchange account exists otherwise false
     */
    public static boolean hasExchangeAccountType(Context context) {
        // Checks permission first, because the Directory query needs READ_CONTACTS.
        if (PermissionsUtil.lacksPermissions(context, android.Manifest.permission.READ_CONTACTS)) {
            // Without permission to read from the ContentResolver, the queries for
            // Contacts would fail anyway, so we can skip this whole method and just
            // assume no exchange account is configured.
            return false;
        }

        AccountManager accountManager = AccountManager.get(context);
        ContentResolver contentResolver = context.getContentResolver();
        Account[] accounts = accountManager.getAccounts();
        // Returns true at the first account with a real directory; no accounts means false.
        for (Account account : accounts) {
            if (hasDirectory(contentResolver, account.name, account.type)) {
                return true;
            }
        }
        LOG.debug("no exchange account found");
        return false;
    }

    /**
     * Checks if given account has an Exchange directory.
     *
     * @param contentResolver  Content Resolver
     * @param accountName      Name of the account
     * @param accountType      Account type
     * @return true if an Exchange directory found, otherwise false
     */
    private static boolean hasDirectory(ContentResolver contentResolver, String accountName, String accountType) {
        String[] projection = new String[]{ContactsContract.Directory._ID,
                ContactsContract.Directory.DISPLAY_NAME};

        // Placeholders bind the name and type as arguments, so values with special characters
        // cannot change the query.
        String selection = ContactsContract.Directory.ACCOUNT_NAME + "=? AND " + ContactsContract.Directory.ACCOUNT_TYPE + "=?";
        Cursor cursor = contentResolver.query(ContactsContract.Directory.CONTENT_URI,
                projection, selection, new String[]{accountName, accountType}, null);
        try {

            // Only the first matching row is checked; null or empty results fall through to false.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                // default and local directories are not real directories.
                return ((id != ContactsContract.Directory.DEFAULT) && (id != ContactsContract.Directory.LOCAL_INVISIBLE));
            }

        } finally {
            // The finally block closes the cursor on both the return path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}

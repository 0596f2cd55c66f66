/*
 * Searches every extra contacts directory on the device for a query string in the background and
 * hands the results to a callback on completion. It first lists the directories with their account
 * types. It then runs one filtered, size-limited lookup per directory. Each row's lookup key is
 * parsed into name, email and phone fields of a new contact. An analytics event is sent per
 * directory saying whether it produced hits. The query string is stored in a field during the
 * background step and read again after it, so one task instance serves one search.
 */
package com.jaltatia.android.flare.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask to query the contacts provider to retrieve ActiveSync contacts
 */
public final class ActiveSyncSearchAsyncTask extends KtxAsyncTask<String, List<CesContact>> {

    /**
     * Only the lookup key column is requested, because every contact field is parsed out of that
     * single string.
     */
    private static final String[] PROJECTION = {ContactsContract.Data.LOOKUP_KEY};
    /**
     * Passed as the provider's limit parameter, so each directory returns at most 100 rows.
     */
    private static final String ACTIVE_SYNC_SEARCH_LIMIT = "100";
    private static final String UTF8 = "UTF-8";
    private static final int DATA_LOOKUP_KEY_INDEX = 0;
    /**
     * Static, so the number keeps rising across all instances and each background thread gets a
     * distinct name.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private final ActiveSyncSearchCallBack activeSyncSearchCallBack;
    private final ContentResolver contentResolver;
    private final AnalyticsFeatureTracking analyticsFeatureTracking;
    /**
     * Written in the background step and read in onPostExecute, so the callback receives the query
     * these results belong to.
     */
    private String query = "";
    private final Logger log = LoggerFactory.getLogger(ActiveSyncSearchAsyncTask.class);

    /**
     * Constructor for AsyncTask to query ActiveSync contact
     */
    public ActiveSyncSearchAsyncTask(final ActiveSyncSearchCallBack activeSyncSearchCallBack,
                                     final ContentResolver contentResolver,
                                     final AnalyticsFeatureTracking analyticsFeatureTracking) {
        this.activeSyncSearchCallBack = activeSyncSearchCallBack;
        this.contentResolver = contentResolver;
        this.analyticsFeatureTracking = analyticsFeatureTracking;
    }

    @Override
    protected List<CesContact> doInBackground(final String... params) {

        // Renames the worker thread so its log lines can be told apart, for example
        // "ActiveSyncSearchAsyncTask #1" and then "#2" for the next task.
        Thread.currentThread().setName("ActiveSyncSearchAsyncTask #" + threadCount.getAndIncrement());

        // Only the first parameter is used, and at least one must be passed or indexing fails.
        query = params[0];
        final List<CesContact> cesContacts = new ArrayList<>();
        for (final Pair<Long, String> directory : getAvailableDirectoryIDsWithAccountTypes()) {
            final long directoryID = directory.first;
            final String accountType = directory.second;
            log.debug("querying contacts for directoryID: {}", directoryID);
            // The query becomes a path segment of the filter URI, which Uri.Builder encodes. The
            // directory id and the result limit are added as query parameters.
            final Uri.Builder uriBuilder = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon()
                    .appendPath(query)
                    .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(directoryID))
                    .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, ACTIVE_SYNC_SEARCH_LIMIT);

            final Cursor cursor = contentResolver.query(uriBuilder.build(), PROJECTION, null, null, null);

            // A null cursor counts as an unsuccessful search for analytics, and the loop moves on
            // to the next directory.
            if (cursor == null) {
                log.warn("no contacts found for directoryID: {}", directoryID);
                sendAnalytics(false, accountType);
                continue;
            }
            try {
                final int numberOfContacts = cursor.getCount();
                log.debug("found {} results for directoryID: {}", numberOfContacts, directoryID);
                while (cursor.moveToNext()) {
                    final CesContact cesContact = new CesContact();
                    final String dataStringLookup = cursor.getString(DATA_LOOKUP_KEY_INDEX);
                    // Rows with a null lookup key are skipped entirely and do not become contacts.
                    if (dataStringLookup != null) {
                        final String[] contactDetails = dataStringLookup.split("%01");
                        // The ID is the string form of the lookup key's hash code, so equal keys
                        // from different directories get the same ID.
                        cesContact.setID(String.valueOf(dataStringLookup.hashCode()));
                        retrieveActiveSyncContactDetails(contactDetails, cesContact);
                        cesContacts.add(cesContact);
                    }
                }
                // Analytics uses the row count, so a directory whose rows all had null keys still
                // reports success.
                sendAnalytics(numberOfContacts != 0, accountType);
            } catch (UnsupportedEncodingException ex) {
                log.warn("Error decoding email address", ex);
            } catch (IllegalArgumentException ex) {
                log.warn("Error with URL content", ex);
            } finally {
                cursor.close();
            }
        }
        return cesContacts;
    }

    /**
     * Parses "%01"-separated entries into the contact. For example,
     * "Ann%02firstName%01Lee%02lastName" yields first name Ann and surname Lee. Entries whose
     * field name is not recognised are ignored.
     */
    private static void retrieveActiveSyncContactDetails(final String[] contactDetails, final CesContact cesContact) throws UnsupportedEncodingException {
        for (final String contactValue : contactDetails) {
            // each entry is "<url-encoded value>%02<field name>"
            final String[] contactField = contactValue.split("%02");
            // Entries that do not split into exactly a value and a field name are skipped.
            if (contactField.length == 2) {
                // URL decoding turns "+" into a space and percent escapes into characters. A
                // malformed escape throws IllegalArgumentException, which the caller catches.
                final String contactVal = URLDecoder.decode(contactField[0], UTF8);
                if ("emailAddress".equals(contactField[1])) {
                    cesContact.setEmailAddress(contactVal);
                }
                if ("lastName".equals(contactField[1])) {
                    cesContact.setNativeSurname(CsdkContactFieldUtil.createContactStringField(contactVal));
                }
                if ("firstName".equals(contactField[1])) {
                    cesContact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(contactVal));
                }
                if ("workPhone".equals(contactField[1])) {
                    cesContact.setOfficePhoneNumber(contactVal);
                }
                if ("mobilePhone".equals(contactField[1])) {
                    cesContact.setMobilePhoneNumber(contactVal);
                }
                // Display name is used as the first name only when neither name was set by an
                // earlier entry. If firstName appears after displayName, it overwrites this value.
                if ("displayName".equals(contactField[1]) && cesContact.getNativeFirstName() == null && cesContact.getNativeSurname() == null) {
                    cesContact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(contactVal));
                }
            }
        }
    }

    private void sendAnalytics(final boolean result, final String accountType) {
        analyticsFeatureTracking.analyticsSendSearchResultAndAccountTypeForActiveSync(result, accountType);
    }

    @Override
    protected void onPostExecute(final List<CesContact> cesContacts) {
        activeSyncSearchCallBack.onActiveSyncSearchResult(cesContacts, query);
    }

    private static final class DirectoryQuery {

        static final Uri URI = ContactsContract.Directory.CONTENT_URI;
        /**
         * Directory rows with id 0 and 1 are excluded, so only the remaining directories are
         * searched.
         */
        static final String SELECTION = ContactsContract.Directory._ID + "!=0 AND " + ContactsContract.Directory._ID + "!=1";
        static final String ORDER_BY = ContactsContract.Directory._ID;

        /**
         * These indices must match the column order in PROJECTION below.
         */
        static final int ID = 0;
        static final int DISPLAY_NAME = 1;
        static final int ACCOUNT_TYPE = 2;

        static final String[] PROJECTION = new String[]{
                ContactsContract.Directory._ID,
                ContactsContract.Directory.DISPLAY_NAME,
                ContactsContract.Directory.ACCOUNT_TYPE
        };
    }

    /**
     * @return list of directory IDs that need to be used for contact search.
     */
    private List<Pair<Long, String>> getAvailableDirectoryIDsWithAccountTypes() {
        // Rows are ordered by id, so directories are searched, and their results appended, in
        // ascending id order.
        final Cursor cursor = contentResolver.query(
                DirectoryQuery.URI,
                DirectoryQuery.PROJECTION,
                DirectoryQuery.SELECTION,
                null,
                DirectoryQuery.ORDER_BY);

        // With no directory cursor the search loop runs zero times, and the callback receives an
        // empty list.
        if (cursor == null) {
            log.warn("getAvailableDirectoryIDs, there are not directories configured!");
            return Collections.emptyList();
        }

        try {
            // The list is sized from the cursor count to avoid growing it while rows are read.
            final List<Pair<Long, String>> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(DirectoryQuery.ID);
                final String displayName = cursor.getString(DirectoryQuery.DISPLAY_NAME);
                final String accountType = cursor.getString(DirectoryQuery.ACCOUNT_TYPE);
                log.debug("getAvailableDirectoryIDs, found directory {} with id {} for account type {}", displayName, id, accountType);
                result.add(new Pair<>(id, accountType));
            }
            return result;

        } finally {
            cursor.close();
        }
    }


}

/*
 * Records a directly dialed cellular call in the recents list once the call has ended. A caller
 * passes the dialed number to createCallHistoryListener, which registers a listener with the
 * cellular calls observer. The listener notes the moment the line goes off-hook. On the next idle
 * state after that, it unregisters itself and hands the number and start time to
 * saveOutgoingCallLog. That method builds an outgoing RecentsItem whose duration runs up to the
 * moment of saving and whose display name comes from the voicemail preference, then the contacts
 * provider, then the raw number, in that order.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Date;

import javax.inject.Inject;

public class DirectDialHistoryManager {

    private final Logger log = LoggerFactory.getLogger(DirectDialHistoryManager.class);

    @Inject @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @Inject @ApplicationResources
    protected Resources resources;

    @Inject
    protected ContentResolver contentResolver;

    @Inject
    protected CellularCallsObserver cellularCallsObserver;

    @Inject
    protected RecentsManager recentsManager;

    @Inject
    public DirectDialHistoryManager() {}

    /**
     * Creates a listener that observes cellular call states and registers it with the
     * cellular calls observer. When the connected call ends the listener unregisters
     * itself and saves the call as an outgoing call in the recents.
     * @param number dialed phone number
     * @return listener instance
     */
    public DirectDialHistoryListener createCallHistoryListener(String number) {
        // The listener is an inner class so that its handleCallEnded can reach this manager's
        // observer and saveOutgoingCallLog.
        DirectDialHistoryListener listener = new DirectDialHistoryListener(number);
        cellularCallsObserver.registerCellularCallsStateListener(listener);
        return listener;
    }

    /**
     * Duration is measured from callPlacedDate to the moment this runs, so calling it later than
     * the call end lengthens the recorded duration.
     */
    public void saveOutgoingCallLog(String number, Date callPlacedDate) {
        // The duration is truncated to whole seconds and narrowed to int, and the display-name
        // lookup, including a contacts provider query, runs on the calling thread before the item
        // is added.
        RecentsItem recentsItem = new RecentsItem(
                callPlacedDate,
                CallLogType.OUTGOING,
                callDuration(callPlacedDate).intValue(),
                number,
                number,
                null,
                getDisplayName(number)
        );

        recentsManager.add(recentsItem);
    }

    /**
     * A voicemail match wins over any contact name; otherwise a contact name is used, and the raw
     * number is the fallback when the lookup yields null.
     */
    private String getDisplayName(String number) {
        if(isVoicemailNumber(number)) {
            return resources.getString(R.string.voicemail);
        }

        String nameForNumber = getNameForNumber(number);
        String displayName = nameForNumber != null ? nameForNumber : number;

        return displayName;
    }

    private boolean isVoicemailNumber(String number) {
        // The stored value is compared to the dialed number ignoring case but with no
        // normalisation of spaces or prefixes, so "+1 555" and "1555" do not match.
        String speechAccess = preferences.getString("prefs_speech_access", "");
        return speechAccess.equalsIgnoreCase(number);
    }

    private static final String[] DISPLAY_NAME_PROJECTION = new String[] {
            ContactsContract.PhoneLookup.DISPLAY_NAME
    };

    /**
     * Returns the display name from the first row of a PhoneLookup query, or null for a blank
     * number, a null cursor, no rows, or any RuntimeException from the provider (a missing
     * contacts permission, for instance, raises SecurityException).
     */
    private String getNameForNumber(String number) {
        if (number.trim().isEmpty()) {
            return null;
        }

        try
        {
            Uri lookup = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
            // The number is URI-encoded so characters such as '+' or '#' stay inside a single path
            // segment.
            lookup = Uri.withAppendedPath(lookup, Uri.encode(number));
            Cursor nameCursor = contentResolver.query(lookup, DISPLAY_NAME_PROJECTION, null, null, null);

            if (nameCursor != null) {
                try {
                    if (nameCursor.getCount() > 0) {
                        int nameColumnIdx = nameCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        nameCursor.moveToFirst();
                        String name = nameCursor.getString(nameColumnIdx);

                        return name;
                    }
                } finally {
                    // The finally block closes the cursor both on the early return with a name and
                    // on the no-row path.
                    nameCursor.close();
                }
            }
        } catch (RuntimeException e) {
            log.warn("getNameForNumber {} failed: {}", number, e.getMessage());
        }
        return null;
    }

    private static Long callDuration(Date startDate) {
        // Elapsed whole seconds from startDate to now by integer division; for example, a call
        // placed at 12:00:00.000 and saved at 12:02:05.900 gives 125900 ms / 1000 = 125.
        return (new Date().getTime() - startDate.getTime()) / 1000;
    }

    /**
     * Tracks one dial attempt: OFFHOOK sets isConnected and callPlacedDate, and only an IDLE after
     * that completes the attempt.
     */
    public final class DirectDialHistoryListener implements CellularCallsStateListener {

        private final String number;
        private boolean isConnected = false;
        private Date callPlacedDate;

        private DirectDialHistoryListener(String number) {
            this.number = number;
        }

        @Override
        public void onCallStateChanged(int state) {
            switch (state) {
                // Each OFFHOOK overwrites the start time, so the duration counts from the last
                // one; other states such as RINGING are ignored.
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    recordCallStarted();
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: {
                    handleCallEnded();
                    break;
                }
            }
        }

        private void recordCallStarted() {
            isConnected = true;
            callPlacedDate = new Date();
        }

        private void handleCallEnded() {
            // An IDLE that arrives before any OFFHOOK is ignored, and the listener stays
            // registered.
            if(!isConnected) {
                return;
            }

            // Unregistering before saving means a later IDLE cannot record the same call a second
            // time.
            cellularCallsObserver.unregisterCellularCallsStateListener(this);
            saveOutgoingCallLog(number, callPlacedDate);
        }
    }
}

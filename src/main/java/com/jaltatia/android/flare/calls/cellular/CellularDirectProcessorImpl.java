/*
 * Places a call over the cellular network when the number matches a configured emergency number,
 * and tells the caller whether it did. The phone type is checked once, in the constructor. The
 * preferences, the history manager and the lazy dialer are injected afterwards into fields, so
 * processForCellularDirect must not run before that injection.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import dagger.Lazy;

import javax.inject.Inject;

public class CellularDirectProcessorImpl implements CellularDirectProcessor {

    private final Logger log = LoggerFactory.getLogger(CellularDirectProcessorImpl.class);

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected Lazy<EC500Dialer> lazyEC500Dialler;
    @Inject
    protected DirectDialHistoryManager directDialHistoryManager;

    private final boolean cellularDevice;

    /**
     * The device counts as cellular only for CDMA or GSM phone types. Any other type makes every
     * later call return false.
     */
    @Inject
    public CellularDirectProcessorImpl(TelephonyManager telephonyManager) {
        int networkType = telephonyManager.getPhoneType();
        cellularDevice = networkType == TelephonyManager.PHONE_TYPE_CDMA || networkType == TelephonyManager.PHONE_TYPE_GSM;
        if (!cellularDevice) {
            log.info("This is not a cellular device");
        }
    }

    /**
     * Returns true only when all three hold: the device is cellular, the feature is enabled and
     * configured, and the cleaned number exactly matches an entry in the stored emergency set. In
     * that case it records history and dials the raw number through EC500Dialer.
     */
    @Override
    public boolean processForCellularDirect(String number) {
        if (cellularDevice && PreferencesUtil.isCellularDirectEnabledAndConfigured(preferences)) {
            // Strips invalid characters before the set lookup, so a formatted entry such as
            // "9-1-1" can match a stored "911" if the strip removes dashes. The history listener
            // and the dialer still receive the original string.
            String emergencyNumber = PhoneNumberUtil.stripDialStringOfInvalidCharacters(number);
            Set<String> numbers = PreferencesUtil.getEmergencyNumbersList(preferences);
            if (numbers.contains(emergencyNumber)) {
                directDialHistoryManager.createCallHistoryListener(number);
                lazyEC500Dialler.get().makeCall(number);
                return true;
            }
        }
        return false;
    }
}

/*
 * Places an outgoing call by passing the configured number to the EC500 dialer. A number with a
 * leading plus sign is refused with a dialog unless the "AutoPrefix" preference is on. Before
 * dialing, it registers a listener with the cellular calls observer, and that listener removes
 * itself once the phone goes off-hook. All three dependencies are field-injected after the empty
 * constructor runs.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PhoneNumberUtil;

import javax.inject.Inject;

public class DirectDialCall implements OutgoingCall {

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    @Inject protected CellularCallsObserver cellularCallsObserver;
    @Inject protected EC500Dialer ec500Dialer;

    /**
     * The listener unregisters itself on the first CALL_STATE_OFFHOOK. Other states, such as idle
     * or ringing, leave it registered.
     */
    private final CellularCallsStateListener cellularCallsStateListener = new CellularCallsStateListener() {
        @Override
        public void onCallStateChanged(int state) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                cellularCallsObserver.unregisterCellularCallsStateListener(cellularCallsStateListener);
            }
        }
    };

    @Inject
    public DirectDialCall() {
    }

    @Override
    public void makeCall(Activity activity, MakeCallConfiguration callConfiguration) {
        String numberToDial = callConfiguration.getNumber();

        // For example, "+15551234567" with AutoPrefix unset (read as false) shows the dialog and
        // never dials, while a number without a plus always dials. The cast throws if the activity
        // is not a FragmentActivity.
        if (PhoneNumberUtil.startsWithPlusSign(numberToDial) && !areDialingRulesEnabled()) {
            ViewUtil.showGenericDialogFragment((FragmentActivity)activity,R.string.dialing_rules_required);
        } else {
            // Registering before dialing means an off-hook change caused by the dial itself is not
            // missed.
            cellularCallsObserver.registerCellularCallsStateListener(cellularCallsStateListener);
            ec500Dialer.dial(numberToDial);
        }
    }

    private boolean areDialingRulesEnabled() {
        // A missing preference counts as disabled.
        return preferences.getBoolean("AutoPrefix", false);
    }
}

/*
 * Follows the mobile call state to switch a screen title between its normal and mid-call text and
 * to keep process-wide mid-call flags. The constructor only builds the PhoneStateListener; a
 * caller must register what getmPhoneListener() returns with TelephonyManager before any callback
 * arrives. Off hook marks a call as in progress, and idle restores the title, clears the flags and
 * cancels any transfer dialog.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class MidCallListener {
    protected static final Logger log = LoggerFactory.getLogger(MidCallListener.class);
    /**
     * Static, so all instances and any other reader share one state; the idle callback resets
     * isInMidCall, isTransferDone and excludeSelected together.
     */
    public static boolean isInMidCall = false;
    public static boolean isTransferDone = false;
    public static int midCallType = -1;
    protected static boolean excludeSelected = false;
    private final PhoneStateListener mPhoneListener;
    private final Context cntx;
    public MidCallListener(final boolean shouldChangeTitle, final String title, final String midCallTitle, final TextView titleView, Context context) {
        this.cntx = context;
        this.mPhoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // titleView is used only when shouldChangeTitle is true, so a null view is never
                // dereferenced when that flag is false.
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (shouldChangeTitle) {
                            titleView.setText(midCallTitle);
                        }
                        isInMidCall = true;
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (shouldChangeTitle) {
                            titleView.setText(title);
                        }
                        isInMidCall = false;
                        excludeSelected = false;
                        isTransferDone = false;
                        MidCallDialog.cancelTransferDialog();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        break;
                    default:
                        log.debug("Unknown state={}", state);
                        break;
                }
            }
        };
    }
    public PhoneStateListener getmPhoneListener() {
        return mPhoneListener;
    }
}

/*
 * Reacts to the system unlock broadcast by relaunching the active-call screen, under three
 * conditions. The action must be ACTION_USER_PRESENT, the app must be the active SDK phone app on
 * a desk phone, and the lifecycle tracker must report it running. When all hold, it sends a
 * pending intent carrying a custom unlock action to ActiveCallActivity.
 */
package com.jaltatia.android.flare.deskphoneintegration;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

/**
 *
 * This class is a {@link android.content.BroadcastReceiver} which gets notified when user
 * unlocks the device. It forwards the event to {@link ActiveCallActivity}.
 */
public class DeviceUnlockedEventReceiver extends DaggerBroadcastReceiver {

    final Logger log = LoggerFactory.getLogger(DeviceUnlockedEventReceiver.class);

    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        // DaggerBroadcastReceiver performs injection here, so this must run before
        // applicationLifecycleTracker is read below.
        super.onReceive(context, intent);
        // Checks short-circuit left to right, so the platform and tracker queries run only for the
        // unlock action.
        if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()
                && applicationLifecycleTracker.isApplicationRunning()){
            log.debug("ACTION_USER_PRESENT broadcast received, app is running on desk phone");
            sendDeviceUnlockedEvent(context);
        }
    }

    private void sendDeviceUnlockedEvent(Context context) {
        Intent intent = new Intent(context, ActiveCallActivity.class);
        intent.setAction("com.jaltatia.android.flare.DEVICE_UNLOCKED");
        // Required because the activity is started from a receiver context, which has no task of
        // its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT reuses any pending intent with the same request code and refreshes
        // its contents instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                IntentConstants.DEVICE_UNLOCK_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            log.error("Failed to send the pending intent: {}", e.getMessage());
        }
    }
}

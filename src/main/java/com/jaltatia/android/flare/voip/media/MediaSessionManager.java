/*
 * Registers two broadcast receivers on the application context. One handles media buttons and
 * Bluetooth headset audio, connection and vendor-specific events. The other handles headset audio
 * and vendor events under a vendor company-id category. Both filters list the audio-state and
 * vendor-event actions, so each of those broadcasts reaches both receivers.
 */
package com.jaltatia.android.flare.voip.media;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.voip.media.plantronics.PlantronicsButtonReceiver;

/**
 * Registers the receivers for media and headset buttons.
 */
public final class MediaSessionManager {


    /**
     * Register the appropriate intent receivers needed to listen to media buttons.
     *
     * @param applicationContext an instance of Application Context
     */
    public static void registerMediaButtonListener(@NonNull Context applicationContext) {
        // This check runs only when Java assertions are enabled, so otherwise any context passes
        // through to registration.
        assert IntentUtil.isApplicationContext(applicationContext);

        registerIntentReceivers(applicationContext);
    }

    private static void registerIntentReceivers(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);

        MediaButtonReceiver mediaButtonReceiver = new MediaButtonReceiver(context);
        // Each call builds and registers a new receiver, so a second call makes every matching
        // broadcast arrive twice.
        context.registerReceiver(mediaButtonReceiver, intentFilter);

        IntentFilter plantronicsFilter = new IntentFilter();
        // Android requires only that every category on an incoming intent be listed here, so
        // intents with no category, or with this one, both match.
        plantronicsFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85");
        plantronicsFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        plantronicsFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        PlantronicsButtonReceiver plantronicsButtonReceiver = new PlantronicsButtonReceiver(context);
        context.registerReceiver(plantronicsButtonReceiver, plantronicsFilter);
    }

    /**
     * Private constructor, this class should not be instantiated.
     */
    private MediaSessionManager() {
    }
}

// Stand-in for the client SDK's wrapper of android.media.AudioManager (media engine), see README.
package com.jaltatia.clientservices.media;

import android.content.Context;
import android.media.AudioManager;

/** Passes each call on to the platform AudioManager. */
class AndroidAudioManager {
    private final AudioManager audioManager;

    AndroidAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    int getMode() {
        return audioManager.getMode();
    }

    void setMode(int mode) {
        audioManager.setMode(mode);
    }

    boolean isBluetoothScoAvailableOffCall() {
        return audioManager.isBluetoothScoAvailableOffCall();
    }

    boolean isBluetoothScoOn() {
        return audioManager.isBluetoothScoOn();
    }

    void setBluetoothScoOn(boolean on) {
        audioManager.setBluetoothScoOn(on);
    }

    void startBluetoothSco() {
        audioManager.startBluetoothSco();
    }

    void stopBluetoothSco() {
        audioManager.stopBluetoothSco();
    }

    boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    @SuppressWarnings("deprecation")
    boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }
}

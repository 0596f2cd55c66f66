package com.jaltatia.android.flare.voip.media;

import android.media.Ringtone;

import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.RingType;

/**
 * Plays ring, dial and reorder tones for VoIP calls and call pickup alerts.
 */
public interface RingToneManager {

     /** Call this method when a new incoming VoIP call has been detected. */
     void onIncomingCall(int callId);

    /** Call this method when an incoming call has been answered, so that the ring tone can be stopped. */
    void onIncomingCallAnswered(int callId);

    /** Call this method when an incoming call has been dropped. */
    void onIncomingCallDropped(int callId);

    /** Call this method when an incoming call has been ignored (independent of whether the ringing has been stopped or not). */
    void onIncomingCallIgnored(int callId);

    /** Call this method to stop all tones or forward the event to the media processor if in call
     @return true if event should not be forwarded to the media player, false otherwise
     */
    boolean onVolumeKeysPressed();

    /** Starts the outgoing dialing tone. */
    void startDialTone();

    /** Stops the outgoing dialing tone. */
    void stopDialTone();

    /**
     * @return true only if the outgoing dialing tone is currently being played, false otherwise.
     */
    boolean isPlayingDialTone();

    /**
     * Plays the outgoing failed call (reorder) tone.
     */
    void playReorderTone();

    /**
     * Starts playing the ring alert for a call pick up (Team Button or Team Button in Bridged Appearance)
     */
    void startRingAlertForTeamButtonPickup(int buttonIndex, RingType ringType);

    /**
     * Stops playing the ring alert for a call pick up (Team Button or Team Button in Bridged Appearance)
     *
     * @param buttonIndex
     *            button index
     */
    void stopRingAlertForTeamButtonPickup(int buttonIndex);

    /** Get ring tone for Team Button. */
    Ringtone getTeamButtonRingTone(RingType ringType);

    /**
     * Starts playing the ring alert for a group call pick up
     */
    void startRingAlertForGroupCallPickup(CallPickupAlertParameters callPickupAlertParameters);

    /**
     * Stops playing the ring alert for a group call pick up
     */
    void stopRingAlertForGroupCallPickup();

    /** Returns instance of the voip call ringtone. */
    Ringtone getVoipRingtone();
}

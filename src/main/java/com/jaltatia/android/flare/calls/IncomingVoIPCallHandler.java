package com.jaltatia.android.flare.calls;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.deskphoneservices.HandsetType;

/**
 * This interface is for handling Incoming Voip calls.
 */
public interface IncomingVoIPCallHandler {

    /**
     * Invoked when we receive a new incoming call from the call service.
     * @param call    an incoming call
     */
    void onIncomingVoIPCall(@NonNull Call call);

    /**
     * Check if there is any current call awaiting user action.
     * @return true if there is any alerting call.
     *         false if not.
     */
    boolean isAnyAlertingCall();

    /**
     * It will answer the earliest call in the collection of the alerting incoming calls.
     * @param device    the handset type of the device
     */
    void answerFirstIncomingCall(@Nullable HandsetType device);

    /**
     * Handles a press of the volume keys.
     * @return true if they want the parent to not handle the
     * key press, or false if they want the parent to handle it normally
     *  */
    boolean handleVolumeKeysPressed();

    /**
     * Indicate that the user has ignored the incoming call.
     * @param incomingCallFragment Fragment in which the call is ignored.
     */
    void onIncomingVoIPCallIgnored(@NonNull IncomingCallFragment incomingCallFragment);

    /**
     * Indicate that the user has answered the incoming call.
     * @param incomingCallFragment Fragment in which the call is answered.
     */
    void onIncomingVoIPCallAnswered(@NonNull IncomingCallFragment incomingCallFragment);

    /**
     * Clean up the call of the given fragment.
     *
     * @param incomingCallFragment the fragment that a call should be cleaned up in.
     */
    void onCallCleanUp(@NonNull IncomingCallFragment incomingCallFragment);

    /**
     * Handle pause of the incoming call activity.
     */
    void handlePauseOnIncomingCallActivity();

    /**
     * Handle when an incoming call activity has been created.
     */
    void onIncomingCallActivityCreated(@NonNull IncomingCallActivity activity);

    /**
     * Handle when an incoming call has been picked up via Group Call Pickup.
     *
     * @param incomingCallActivity the incomingCallActivity attaching to the fragment
     * @param groupNumber          the group, from which the call is picked up
     * @param destination          the destination phone number from which the call is picked up
     * @param originator           the user's phone number which initiated the call
     */
    void onIncomingGroupCallPickup(@NonNull IncomingCallActivity incomingCallActivity, String groupNumber, String destination, String originator);

    /**
     * Remove GroupCallPickupFragment from an {@link IncomingCallActivity}
     */
    void removeGroupCallPickupFragment();
}

package com.jaltatia.android.flare.calls;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Handles making calls in conformance with the call origination settings and current capabilities.
 * Inject this interface when making a call from a view.  No other components should be injected
 * with this interface.
 */
public interface CallMaker {

    /**
     * This is a convenience method to create a {@link MakeCallConfiguration} without the use of the builder
     * 
     * @param numberToCall is the phone number to be dialled
     * @param calleeContact is the contact to be called or null if an enterprise contact has not
     *                      been found. Do not use double check that contactContext is null and then
     *                      create a new CalleeContact from some other information. If
     *                      calleeContactContext is not the contact from the enterprise directory
     *                      then can get very strange results as local call logs, wolfman look up
     *                      etc is not implemented if you supply a random contactContext.
     * @param video starts the call with video enabled
     */
    void makeCall(String numberToCall, Contact calleeContact, boolean video, FragmentActivity activity);

    /**
     * Try to make a call, it will either fail or success.
     *
     * Do not use call this directly from a view as the user may need to confirm that they would
     * like the call to be made.  Please use {@link CallMaker#makeCallWithCallAsConfirmation}.
     *
     * @param makeCallConfiguration for this call
     */
    void makeCall(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity);

    /**
     * Make a call and persist the dialogue if needed, if the connection is invalid at that moment,
     * make the call when it is valid.
     * Do not use call this directly from a view as the user may need to confirm that they would
     * like the call to be made.  Please use {@link CallMaker#makeCallWithCallAsConfirmation}.
     *
     * @param makeCallConfiguration for this call
     */
    void makeCallWithPersistence(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity);

    /**
     * This is a convenience method to create a {@link MakeCallConfiguration} without the use of the builder
     *
     * @param phoneNumber to make a call to.
     */
    void makeCallWithCallAsConfirmation(String phoneNumber, FragmentActivity activity);

    /**
     * This is a convenience method to create a {@link MakeCallConfiguration} without the use of the builder
     * 
     * @param numberToCall is the phone number to be dialed
     * @param calleeContact is the contact to be called or null if an enterprise contact has not
     *                      been found. Do not use double check that contactContext is null and then
     *                      create a new CalleeContact from some other information. If
     *                      calleeContactContext is not the contact from the enterprise directory
     *                      then can get very strange results as local call logs, wolfman look up
     *                      etc is not implemented if you supply a random contactContext.
     */
    void makeCallWithCallAsConfirmation(String numberToCall, Contact calleeContact, boolean video, FragmentActivity activity);

    /**
     * Use this to place a call from a UI element.
     * it will show the dialog to remind the call as call will not be used when call origination is not VOIP.
     *
     * @param makeCallConfiguration to make a callee and from a {@link RecentsItem}
     */
    void makeCallWithCallAsConfirmation(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity);

    /**
     * This will dial a VoIP call with the supplied settings.
     * @param makeCallConfiguration for this call.
     */
    void makeMeetMeCall(MakeCallConfiguration makeCallConfiguration, FragmentActivity activity);

    /**
     * Use this to place a call from a UI element like {@link RecentsItem}.
     * it will show the dialog to remind the call as call will not be used when call origination is not VOIP.
     *
     * @param callOnRecentsItem true if dialed from call history of the {@link RecentsItem}.
     * This is need as we need to disable the outgoing call rules when dialling form local call log
     * as the number has already been normalised to E.164 format with country code.  If the number
     * comes from ANY other source it will not be in E.164 format and will need to have the outgoing
     * call dialing rules applied.
     */
    void makeCallWithCallAsConfirmation(RecentsItem callOnRecentsItem, String numberToCall, boolean video, FragmentActivity activity);
}

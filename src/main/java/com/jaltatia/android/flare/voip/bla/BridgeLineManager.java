package com.jaltatia.android.flare.voip.bla;

import androidx.annotation.Nullable;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Interface used to manage bridging of phones (known a Bridged Line Appearance a.k.a."BLA") enabled users.
 */
public interface BridgeLineManager extends BridgeLineBadgeNotifier {

    /**
     * Adds a listener to data set.
     * @param listener that has to be notified on data set change
     */
    void addListener(BridgedCallListener listener);

    /**
     * Removes a listener from data set
     * @param listener that has to be removed from being notified on data set change
     */
    void removeListener(BridgedCallListener listener);

    /**
     * Check if a call is a bridged line call
     * @param call the call to be checked
     * @return returns true if the call is a bridged line call, false otherwise
     */
    boolean isBridgedLineCall(Call call);

    /**
     * Check if a call is a user initiated bridged line call
     * @param call the call to be checked
     * @return returns true if the call is a user initiated bridged line call, false otherwise
     */
    boolean isUserInitiatedBridgeLineCall(Call call);

    /**
     * @param bridgeLineItemOwner The owner of bridged call to be dialed.
     * Makes a call to a bridge line being based on the given owner parameter, i.e. owner id == dialed number.
     * @return Instance of created call object.
     */
    Call makeBridgeLineCall(String bridgeLineItemOwner);

    /**
     * @param myNumber the number the call should be attributed to
     * @param bridgeLineItemOwner The owner of bridged call to be dialed.
     * @return Instance of created call object.
     */
    Call makeBridgeLineCall(@Nullable String myNumber, String bridgeLineItemOwner);

    /**
     * @param bridgeLineItemOwner The owner of bridged call to be dialed.
     * Makes a call to a bridge line being based on the given owner parameter, i.e. owner id == dialed number.
     * Also, enables temporary reset_to_me during bridge-line outgoing call making and subsequent connection.
     * Definition: reset_to_me - reset internal bridge-line selected item state to automatic,
     * i.e. set it back to be based on call-state (e.g. OTHER CALL, IDLE, etc.)
     * @return Instance of created call object.
     */
    Call makeBridgeLineCallWithResetToMe(String bridgeLineItemOwner);

    /**
     * @return Instance of created call object.
     * Makes a call to a bridge line being based on the prior signalled off-hook configuration.
     */
    Call makeOffHookBridgeLineCall();

    /**
     * @return String globally used for BridgeLine All-Calls pseudo item (AKA me) and is the same
     * e.g. in spinner or in adapters.
     */
    String getMeText();

    /**
     * @return String globally used for BridgeLine All-Calls pseudo item (AKA calls-as) and is the same
     * e.g. in spinner or in adapters.
     */
    String getCallAsText();

    /**
     * @return Total number of bridged line calls.
     */
    int getAllCallCount();

    /**
     * @return display name of the bridged call as owner.
     */
    String getCallAsOwnerDisplayName();

    /**
     * @return the bridged call as owner preference.
     */
    String getCallAsOwnerPreference();

    /**
     * @param callAsOwner the bridged call as owner.
     */
    void setCallAsOwnerPreference(String callAsOwner);

    /**
     * @return true if the bridged line item selected in the calls as list is local end point else false.
     */
    boolean isCallAsPreferenceSetToLocalUser();

    /**
     * @param owner of the bridged call
     * @return true if callAsOwner is current selected else false.
     */
    boolean isSelectedCallAsPreference(String owner);

    /**
     * @param callAsOwner the bridged call as owner.
     */
    void setSelectedLineOwner(String callAsOwner);

    /**
     *  method will refresh the bridge line items list.
     */
    void refreshList();

    /**
     * @return the total number of owners present in the bridge call.
     */
    int getOwnerCount();

    /**
     * @param position of the owner in bridge line list.
     * @return the name of the owner from the owner list.
     */
    String getOwnerAtPosition(int position);

    /**
     * @param referenceItem of bridge line
     * @return the next available line ID
     */
    int getNextAvailableLineID(String referenceItem);

    /**
     * Check if one of the bridge line calls is alerting.
     * @return true if a bridge line call is alerting else false.
     */
    boolean isAnyBridgeCallAlerting();

    /**
     * @param position of line item in the bridge line item list.
     * @return the line item at the specified position.
     */
    BridgedLineItem getItemWithPosition(int position);

    /**
     * @return the number of bridged line calls.
     */
    int getNumberOfCalls();

    /**
     * @param bridgedLineCall the bridged line call
     * Notifies the registered listeners of the new bridged call joined.
     */
    void notifyBridgedCallJoined(Call bridgedLineCall);

    /**
     * @param ownerName
     * @return owner display name of a particular owner
     */
    String getOwnerDisplayName(String ownerName, Contact contact);

    /**
     * @param owner Name of the owner as parameter of bridge call
     * @return display name of the particular owner
     */
    String getOwnerDisplayName(String owner);

    /**
     * @return number of bridge line items.
     */
    int getItemCount();

    /**
     * @return reset to me setting value
     * value set to true if the calls list should automatically refresh
     * value set to false otherwise.
     */
    boolean isResetToMeEnabled();

    /**
     * @param setting of resetToMe
     * Update the setting related to resetToMe so that calls can be filtered per item selected or all.
     */
    void updateResetToMeSetting(boolean setting);

    /**
     * @return if callAs visual alert is turned ON in active profile or not.
     */
    boolean canShowVisualAlertForBLA();
}

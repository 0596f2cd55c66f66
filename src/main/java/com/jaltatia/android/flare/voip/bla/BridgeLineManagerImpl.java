/*
 * Tracks calls on shared bridged lines, groups them by normalized line-owner address and exposes
 * them to the UI as one flat list, with badge counts and a "call as" owner choice. Call-service
 * and VoIP logout callbacks feed handleCallAddition and handleCallRemoved, which update the
 * per-owner call lists and then notify BridgedCallListeners and badge listeners. refreshOwnerList
 * must register an owner before its calls can be stored, because calls are only added to lists
 * that already exist in bridgedLinesMap. Outgoing calls pick a free line appearance for the chosen
 * owner, and the "call as" owner and reset-to-me flag live in shared preferences. Owner contacts
 * are resolved asynchronously, and each success rebuilds the flat list.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.BaseCallServiceListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.BaseLoginListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BridgeLineManagerImpl implements BridgeLineManager, ContactsResolverCompletionHandler {
    private final Logger log = LoggerFactory.getLogger(BridgeLineManagerImpl.class);

    public static final String CALL_AS_CALL_ORIGINATION_TAG = "CALL_AS_CALL_ORIGINATION_TAG";
    public static final String CALL_AS_CONFIRMATION_TAG = "CALL_AS_CONFIRMATION_TAG";

    @Inject protected VariableAvailabilityCallService callService;
    @Inject protected LocalUserManager localUserManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected ContactFormatter contactFormatter;

    @Inject protected ContactsResolver contactsResolver;

    /**
     * Copy-on-write sets let listeners unregister from inside a callback without breaking the
     * notification loops.
     */
    private final Set<BridgedCallListener> bridgedCallListeners = new CopyOnWriteArraySet<>();
    private final Set<BadgeValueListener> badgeValueListeners = new CopyOnWriteArraySet<>();

    /**
     * Normalized owner addresses in first-seen order; every entry has a matching list in
     * bridgedLinesMap, which getAllCallCount and the badge loops read without a null check.
     */
    private final List<String> bridgedLinesOwnersList = new CopyOnWriteArrayList<>();
    /**
     * Resolved contacts keyed by the sipUri the resolver reports; an owner without an entry is
     * shown by its raw extension.
     */
    private final Map<String, Contact> bridgedLinesOwnersContactsMap = new LinkedHashMap<>();
    /**
     * Per-owner call lists; each value is a CopyOnWriteArrayList, so removeCall can remove from a
     * list while iterating it.
     */
    private final Map<String, List<Call>> bridgedLinesMap = new LinkedHashMap<>();

    /**
     * Flattened adapter rows rebuilt by refreshBridgedLineCallsList; getItemCount and
     * getItemWithPosition index into it directly.
     */
    private final List<BridgedLineItem> bridgeCallList = new CopyOnWriteArrayList<>();
    /**
     * One-shot owner chosen in the UI; makeBridgeLineCall and makeOffHookBridgeLineCall consume it
     * and reset it to null.
     */
    private String selectedLineOwner = null;
    private final String callAsMeString;

    private final CallListener callListener = new BridgeLineCallListener();

    @Inject
    public BridgeLineManagerImpl(@ApplicationResources Resources resources) {
        callAsMeString = resources.getString(R.string.bridged_lines_me);
    }

    @Inject
    protected void startListeningForGlobalCallbacks(CallService callService, VoipRegistrationManager voipRegistrationManager) {
        // listen to the call service
        callService.addListener(new BaseCallServiceListener() {
            @Override
            public void onIncomingCallReceived(CallService callService, Call call) {
                handleIncomingCallReceived(call);
            }

            @Override
            public void onCallRemoved(CallService callService, Call call) {
                handleCallRemoved(call);
            }

            @Override
            public void onCallCreated(CallService callService, Call call) {
                handleCallCreated(call);
            }

            @Override
            public void onCallServiceCapabilityChanged(CallService callService) {
                // A capability change can expose new line appearances, so owners are re-read, but
                // no list rebuild or notification follows.
                refreshOwnerList();
            }
        });

        // listen to voip logout
        voipRegistrationManager.addLoginListener(new BaseLoginListener() {
            @Override
            public void logoutCompleted(Server.ServerType serverType) {
                handleVoipLogoutCompleted();
            }
        });
    }

    @Override
    public void setSelectedLineOwner(String bridgedLineExtension) {
        selectedLineOwner = bridgedLineExtension;
    }

    @Override
    public int getItemCount() {
        return bridgeCallList.size();
    }

    @Override
    public void refreshList() {
        // Owners are refreshed before the flat list because the list is built only from
        // bridgedLinesOwnersList.
        if(callService != null && callService.isServiceAvailable()) {
            refreshOwnerList();
            refreshBridgedLineCallsList();
        }
    }

    @Override
    public int getAllCallCount() {
        int total = 0;
        for (String owner : bridgedLinesOwnersList) {
            // Relies on each owner having a map entry, which refreshOwnerList guarantees by adding
            // both together.
            total += bridgedLinesMap.get(owner).size();
        }
        return total;
    }

    @Override
    public int getNumberOfCalls() {
        return bridgeCallList.size();
    }

    @Override
    public BridgedLineItem getItemWithPosition(int recyclerViewPosition) {
        return bridgeCallList.get(recyclerViewPosition);
    }

    @Override
    public void addListener(BridgedCallListener listener) {
        bridgedCallListeners.add(listener);
    }

    @Override
    public void removeListener(BridgedCallListener listener) {
        bridgedCallListeners.remove(listener);
    }

    @Override
    public boolean isBridgedLineCall(Call call) {
        // A call is bridged when it has a line appearance owner address
        // that does not belong to the logged in VoIP user (MDA).
        return !call.getLineAppearanceOwnerAddress().isEmpty() && !isMdaCall(call);
    }

    @Override
    public boolean canShowVisualAlertForBLA() {
        // Defaults to true, so visual alerts are shown until the user turns the setting off.
        return preferences.getBoolean("prefs_enable_bla_no_ring_call_notifications", true);
    }

    /**************
     * UI         *
     **************/
    public static void showCallAsPickerScreen(Context context) {
        Intent intent = new Intent(context, CallAsPickerActivity.class);
        context.startActivity(intent);
    }

    public static void showCallAsPickerScreen(Context context, String numberToDial) {
        Intent intent = new Intent(context, CallAsPickerActivity.class);
        // The picker activity reads this extra to know which number to dial once an owner is
        // chosen.
        intent.putExtra("PHONE_NUMBER_TO_DIAL", numberToDial);
        context.startActivity(intent);
    }

    @Override
    public String getOwnerDisplayName(String extension) {
        Contact contact = getOwnerContact(extension);
        return getOwnerDisplayName(extension, contact);
    }

    @Override
    public String getOwnerDisplayName(String extension, Contact contact) {
        // Falls back to the bare extension when no contact has been resolved yet.
        if (contact != null) {
            return contactFormatter.getGenericDisplayName(contact);
        } else {
            return extension;
        }
    }

    private Contact getOwnerContact(String extension) {
        Contact contact = bridgedLinesOwnersContactsMap.get(extension);
        // A cache miss starts an async lookup and still returns null now;
        // onContactResolvingSucceeded later stores the contact and rebuilds the list.
        if (contact == null) {
            resolveContactForExtension(extension, this);
        }
        return contact;
    }

    @Override
    public void addListener(BadgeValueListener badgeValueListener) {
        badgeValueListeners.add(badgeValueListener);
        // A new listener gets the current count immediately instead of waiting for the next
        // change.
        int badgeCount = getUnreadBadgeCount();
        badgeValueListener.onBadgeCountChange(badgeCount);
    }

    @Override
    public void removeListener(BadgeValueListener badgeValueListener) {
        badgeValueListeners.remove(badgeValueListener);
    }

    @Override
    public void notifyListenersOfBadgeCount(int badgeCount) {
        for(BadgeValueListener badgeValueListener : badgeValueListeners) {
            badgeValueListener.onBadgeCountChange(badgeCount);
        }
    }

    @Override
    public int getUnreadBadgeCount() {
        int badgeCount = 0;

        for (String key: bridgedLinesOwnersList) {
            List<Call> calls= bridgedLinesMap.get(key);
            for (Call call : calls) {
                //Do not include the call the user has picked up in the BLA Unread Count
                if (CallUtil.isCallAlerting(call) && CallUtil.isCallRemote(call)) {
                    badgeCount ++;
                }
            }
        }

        return badgeCount;
    }

    @Override
    /**
     * Used to get the line ID of a line that is not associated with any calls.
     */
    public int getNextAvailableLineID(String mdaAddress) {
        for (LineAppearance line : callService.getLineAppearances()) {
            if(TextUtils.isEmpty(line.getLineOwnerAddress())) {
                continue;
            }

            // mdaAddress is compared to the normalized line owner, so callers must pass an already
            // normalized owner such as one from bridgedLinesOwnersList.
            if(ContactMatcherUtil.normalizePhoneIdentifier(line.getLineOwnerAddress()).equals(mdaAddress) && !isLineAppearanceInUse(mdaAddress, line)) {
                log.debug("Next free line for: {} is: {}", mdaAddress, line.getLineID());
                return line.getLineID();
            }
        }

        log.debug("No free line available for: {}", mdaAddress);
        return -1;
    }
    /**
     * This method checks if a given line appearance is currently used in a call.
     * @param mdaAddress MDA address
     */
    private boolean isLineAppearanceInUse(String mdaAddress, LineAppearance line){
        // Only calls already tracked for this owner count as using a line; an owner with no map
        // entry has every line treated as free.
        List<Call> calls = bridgedLinesMap.get(mdaAddress);
        if (calls != null) {
            for (Call call : calls) {
                if (line.getLineID() == call.getLineAppearanceId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks if a bridge call is waiting to be answered by the user.
     */
    @Override
    public boolean isAnyBridgeCallAlerting() {
        for (String key: bridgedLinesOwnersList) {
           List<Call> calls = bridgedLinesMap.get(key);
            for (Call call : calls) {
                // Unlike the badge count, ignored calls are excluded here, so an ignored ring no
                // longer counts as alerting.
                if (CallUtil.isCallAlerting(call) && !CallUtil.isCallIgnored(call) && CallUtil.isCallRemote(call)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Call makeBridgeLineCallWithResetToMe(String number) {
        String owner = getCallAsOwnerPreference();
        Call call = makeCall(number, owner);
        // Reset happens only after a call was actually created, so a failed attempt keeps the
        // chosen owner; reset-to-me is on by default.
        if (call != null && isResetToMeEnabled()) {
            //Reset "call as" to me after every call
            setCallAsOwnerPreference("");
        }
        return call;
    }

    @Override
    public Call makeBridgeLineCall(String number) {
        String owner = selectedLineOwner;
        //clean up selected line owner before performing the call:
        selectedLineOwner = null;
        return makeCall(number, owner);
    }

    @Override
    public Call makeOffHookBridgeLineCall() {
        String owner = null;
        // when selectedLineOwner is null, check in preferences:
        if (selectedLineOwner == null && isCallAsPreferenceSetToLocalUser()) {
            return null;
        } else {
            owner = (selectedLineOwner == null) ? getCallAsOwnerPreference() : selectedLineOwner ;
        }
        //clean up selected line owner before performing the call:
        selectedLineOwner = null;
        return makeOffHookCall(owner);
    }

    @Override
    public Call makeBridgeLineCall(String number, String owner) {
        return makeCall(number, owner);
    }

    @Override
    public int getOwnerCount() {
        return bridgedLinesOwnersList.size();
    }

    @Override
    public String getOwnerAtPosition(int listPosition) {
        return bridgedLinesOwnersList.get(listPosition);
    }

    @Override
    public String getMeText() {
        // The resource string is a format pattern that takes the local username.
        return String.format(callAsMeString, localUserManager.getUsername());
    }

    @Override
    public void setCallAsOwnerPreference(String callAsOwner) {
        log.debug("Call as preference updated to: {}", callAsOwner);
        preferences.edit().putString("prefs_bridge_line_call_as", callAsOwner).apply();
    }

    @Override
    public String getCallAsOwnerPreference() {
        return preferences.getString("prefs_bridge_line_call_as", "");
    }

    @Override
    public String getCallAsOwnerDisplayName() {
        return getOwnerDisplayName(getCallAsOwnerPreference());
    }

    @Override
    public boolean isCallAsPreferenceSetToLocalUser() {
        // An empty preference means "call as me", the same default getCallAsOwnerPreference
        // returns.
        return getCallAsOwnerPreference().isEmpty();
    }

    @Override
    public boolean isSelectedCallAsPreference(String owner) {
        return owner.equals(getCallAsOwnerPreference());
    }

    @Override
    public void updateResetToMeSetting(boolean enabled) {
        log.debug("Updating reset to me: {}", enabled);
        preferences.edit().putBoolean("prefs_bridge_line_reset_to_me", enabled).apply();
    }

    @Override
    public boolean isResetToMeEnabled() {
        //By default resetToMe is enabled.
        return preferences.getBoolean("prefs_bridge_line_reset_to_me", true);
    }

    @Override
    public String getCallAsText() {
        String callAs = getCallAsOwnerPreference();
        if (TextUtils.isEmpty(callAs)) {
            return getMeText();
        } else {
            return getOwnerDisplayName(callAs);
        }
    }

    @Override
    public boolean isUserInitiatedBridgeLineCall(Call call) {
        for (String key: bridgedLinesOwnersList) {
            List<Call> calls = bridgedLinesMap.get(key);
            for (Call ownerCall : calls) {
                // Matches by call ID against every owner's list, so any tracked call returns true,
                // incoming ones included.
                if (call.getCallId() == ownerCall.getCallId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void notifyBridgedCallJoined(Call call) {
        for(BridgedCallListener bridgedCallListener : bridgedCallListeners) {
            bridgedCallListener.onBridgedCallJoined(call);
        }
    }

    /**
     * Creates and returns a new outgoing call
     * @return the new call object or null, if call couldn't be started
     */
    private Call makeCall(String number, String owner) {
        log.debug("Make bridge call to {} for {}", number, owner);
        // A null info means the owner has no free line, and no call is created.
        CallCreationInfo info = getCallCreationInfo(owner);
        if (info != null) {
            Call createdCall = callService.createCall(info);
            if (createdCall == null) {
                log.error("Failed to create call from call service.");
                return null;
            }
            // The remote address is set and the call is registered and observed before start, so
            // early state callbacks already find it tracked.
            createdCall.setRemoteAddress(number);
            addCallWithOwner(createdCall, owner);
            createdCall.addListener(callListener);
            createdCall.start();
            log.debug("Starting call : {}", createdCall.getCallId());
            return createdCall;
        }
        return null;
    }

    private Call makeOffHookCall(String owner) {
        log.debug("Make off hook bridge call to for {}", owner);
        CallCreationInfo info = getCallCreationInfo(owner);
        if (info != null) {
            // Off-hook calls are created without a remote address and not started; the caller
            // dials and starts them later.
            info.setOffHookDialingEnabled(true);
            Call createdCall = callService.createCall(info);
            if (createdCall == null) {
                log.error("Failed to create call from call service.");
                return null;
            }
            addCallWithOwner(createdCall, owner);
            createdCall.addListener(callListener);
            return createdCall;
        }
        return null;
    }

    private CallCreationInfo getCallCreationInfo(String owner) {
        int lineId = getNextAvailableLineID(owner);
        if (lineId == -1) {
            log.debug("No free line available for this owner");
            return null;
        }
        // Constructs the creation info from the chosen free line ID and the owner address.
        return new CallCreationInfo(lineId, owner);
    }

    private void handleVoipLogoutCompleted() {
        // Listeners are detached before the lists are cleared so ended calls from the old session
        // stop triggering notifications.
        for (String ext: bridgedLinesOwnersList) {
            List<Call> calls = bridgedLinesMap.get(ext);
            for (Call call : calls) {
                call.removeListener(callListener);
            }
            calls.clear();
            bridgedLinesMap.remove(ext);
            bridgedLinesOwnersContactsMap.remove(ext);
        }
        bridgedLinesOwnersList.clear();
        bridgedLinesOwnersContactsMap.clear();

        // Pending lookups are cancelled so late results do not repopulate the contact map after
        // logout.
        cancelContactResolveRequest(this);

        cleanUpBridgeCallList();
    }

    private void handleIncomingCallReceived(Call call) {
        if (isBridgedLineCall(call)) {
            log.debug("Incoming call for {} from {}", call.getLineAppearanceOwnerAddress(), call.getRemoteAddress());
            handleCallAddition(call);
        }
    }

    private void handleCallCreated(Call call) {
        if (isBridgedLineCall(call)) {
            log.debug("Call created for {} from {}", call.getLineAppearanceOwnerAddress(), call.getRemoteAddress());
            handleCallAddition(call);
        }
    }

    private void handleCallAddition(Call call) {
        // Owners are refreshed first, otherwise addCall would find no list for a new owner and
        // drop the call.
        refreshOwnerList();
        addCall(call);
        notifyDataChanged();
    }

    private void handleCallRemoved(Call call) {
        log.debug("onCallRemoved");
        // Removal happens whatever the call type, but onBridgedCallRemoved is sent only for
        // bridged calls.
        removeCall(call);
        notifyDataChanged();

        if (isBridgedLineCall(call)) {
            notifyCallRemoved();
        }
    }

    private void notifyDataChanged() {
        for(BridgedCallListener bridgedCallListener : bridgedCallListeners) {
            bridgedCallListener.onBridgedCallDataUpdated();
        }

        // Badge listeners are updated on every data change, so the badge count follows each state
        // callback.
        int badgeCount = getUnreadBadgeCount();
        notifyListenersOfBadgeCount(badgeCount);
    }

    private void notifyCallRemoved() {
        for(BridgedCallListener bridgedCallListener : bridgedCallListeners) {
            bridgedCallListener.onBridgedCallRemoved();
        }
    }

    /**
     * Called when a call needs to be added for a particular owner.
     * @param call which needs to added to a owner
     */
    void addCall(Call call) {
        // Normalizing the address makes it match the keys built in refreshOwnerList.
        String key = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
        List<Call> calls = bridgedLinesMap.get(key); //get all calls first associated with an owner
        // Duplicates by call ID are skipped, so repeated alerting or conference callbacks do not
        // add the same call twice.
        if (calls != null && !isCallAlreadyPresent(call, calls)) {
            calls.add(call);
        }
        // The listener is attached even when no list exists for the owner, so state changes on
        // untracked calls still trigger notifications.
        call.addListener(callListener);
    }

    private void addCallWithOwner(Call call, String owner) {
        // Unlike addCall, the owner string is used as given, so outgoing calls are keyed by the
        // owner passed to makeCall.
        List<Call> calls = bridgedLinesMap.get(owner); //get all calls associated with an owner
        if (calls != null && !isCallAlreadyPresent(call, calls)) {
            calls.add(call);
        }
        call.addListener(callListener);
    }

    private static boolean isCallAlreadyPresent(Call call, List<Call> calls) {
        for (Call bridgedCall : calls) {
            if (call.getCallId() == bridgedCall.getCallId()) {
                return true;
            }
        }
        return false;
    }

    private void removeCall(Call call) {
        int callId = call.getCallId();

        // Every owner list is scanned because the removed call's owner address may no longer match
        // the key it was stored under.
        for (Map.Entry<String, List<Call>> mapEntry : bridgedLinesMap.entrySet()) {
            List<Call> calls = mapEntry.getValue();
            if (calls != null) {
                for (Call callInMap : calls) {
                    if (callId == callInMap.getCallId()) {
                        // The break stops after the first match in this owner's list, but scanning
                        // continues in other owners' lists.
                        calls.remove(call);
                        break;
                    }
                }
            }
        }

        call.removeListener(callListener);
    }

    private void refreshBridgedLineCallsList() {
        cleanUpBridgeCallList();
        for(String key: bridgedLinesOwnersList) {
            // Each owner adds a header row, then one row per call or one empty placeholder.
            // Example: owner A with two calls and owner B with none gives five rows.
            bridgeCallList.add(new BridgedLineItem(key, getOwnerContact(key)));
            List<Call> calls = bridgedLinesMap.get(key);
                if (calls.isEmpty()) {
                    bridgeCallList.add(new BridgedLineItem());
                } else {
                    for (Call call : calls) {
                        bridgeCallList.add(new BridgedLineItem(call));
                    }
                }
        }
    }

    private void refreshOwnerList() {
        for (LineAppearance line : callService.getLineAppearances()) {
            if(TextUtils.isEmpty(line.getLineOwnerAddress())) {
                continue;
            }

            // Contains is checked on the normalized address, so an owner is added, resolved and
            // given a call list only once.
            String owner = ContactMatcherUtil.normalizePhoneIdentifier(line.getLineOwnerAddress());
            // Owners are only ever added here, never removed, until logout clears the list.
            if (!bridgedLinesOwnersList.contains(owner)) {
                bridgedLinesOwnersList.add(owner);
                resolveContactForExtension(owner, this);
                bridgedLinesMap.put(owner, new CopyOnWriteArrayList<Call>());
            }
        }
    }

    private boolean isMdaCall(Call call) {
        // The stored VoIP username is used as a suffix of the normalized owner address, so a full
        // address ending in the user's own number counts as the local user's line.
        String voipUsername = preferences.getString("prefs_voip_account_username", "");
        String localOwnerAddress = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());

        return localOwnerAddress.endsWith(voipUsername);
    }

    private void cleanUpBridgeCallList() {
        if (!bridgeCallList.isEmpty()) {
            for(BridgedLineItem listItem: bridgeCallList) {
                // Each row is cleaned up before clearing so per-item resources are released.
                listItem.cleanUp();
            }
        }
        bridgeCallList.clear();
    }

    public static void sendIntentToSwitchToBridgedLineTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, and NEW_TASK allows starting
        // it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.BRIDGED_LINES);
        context.startActivity(intent);
    }

    private void resolveContactForExtension(String extension, ContactsResolverCompletionHandler completionHandler) {
        contactsResolver.resolveContactForExtension(extension, completionHandler);
    }

    private void cancelContactResolveRequest(ContactsResolverCompletionHandler completionHandler) {
        contactsResolver.cancelRequest(completionHandler);
    }

    @Override
    public void onContactResolvingSucceeded(final Contact contact, final String sipUri) {
        log.debug("onContactResolvingSucceeded for {}, contact: {}", sipUri, ContactUtil.summarizeContact(contact));
        // Rebuilding right away replaces the extension with the contact's display name in the
        // header row.
        bridgedLinesOwnersContactsMap.put(sipUri, contact);
        refreshBridgedLineCallsList();
    }

    @Override
    public void onContactResolvingFailed(final String sipUri) {
        // no contact
        log.debug("onContactResolvingFailed for {}", sipUri);
    }

    /**
     * Every state change on a tracked call turns into a notifyDataChanged broadcast, except remote
     * alerting and conference changes, which also update tracking.
     */
    private class BridgeLineCallListener extends BaseCallListener {
        @Override
        public void onCallEstablished(Call call) {
            notifyDataChanged();
        }

        @Override
        public void onCallHeld(Call call) {
            notifyDataChanged();
        }

        @Override
        public void onCallUnheld(Call call) {
            notifyDataChanged();
        }

        @Override
        public void onCallJoined(Call call) {
            notifyDataChanged();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            notifyDataChanged();
        }

        @Override
        public void onCallFailed(Call call, CallException callException) {
            notifyDataChanged();
        }

        @Override
        public void onCallRemoteAlerting(Call call, boolean isRemoteAlerting) {
            // make sure the alerting call is tracked for its owner
            handleCallAddition(call);
        }

        @Override
        public void onCallRemoteAddressChanged(Call call, String previousAddress, String newAddress) {
            notifyDataChanged();
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean success) {
            // A conference change can move a call in or out of bridged status, so it is either
            // re-added or removed and announced.
            if (isBridgedLineCall(call)) {
                handleCallAddition(call);
            } else {
                handleCallRemoved(call);
            }
        }

        @Override
        public void onCallIgnored(final Call call) {
            notifyDataChanged();
        }
    }
}

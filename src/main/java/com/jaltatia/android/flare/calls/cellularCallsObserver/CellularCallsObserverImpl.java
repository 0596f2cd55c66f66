/*
 * Tracks whether any cellular call is ringing or active across the device's phone accounts and
 * tells registered listeners when the combined state changes. setupCellularCallsObserver must run
 * before the state means anything. It builds one TelephonyManagerWrapper per phone account
 * belonging to another app, or a single wrapper on the system TelephonyManager when
 * READ_PHONE_STATE is not granted or the device check is true, and then computes the starting
 * state. Each wrapper receives this object as its notifier and calls
 * notifyCellularCallsStateChanged on every change it sees. currentState is the shared value that
 * getCallState and isThereAnyCellularCall read.
 */
package com.jaltatia.android.flare.calls.cellularCallsObserver;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CellularCallsObserverImpl implements CellularCallsObserver, CellularCallsStateNotifier {
    private final Logger log = LoggerFactory.getLogger(CellularCallsObserverImpl.class);

    /**
     * A CopyOnWriteArraySet lets fetchCallStateFromManagers iterate over a snapshot, so a clear or
     * add during a concurrent setup does not throw.
     */
    private final Set<TelephonyManagerWrapper> telephonyManagerWrappers = new CopyOnWriteArraySet<>();
    /**
     * A copy-on-write set ignores a listener that is added twice, and it lets listeners register
     * or unregister while a notification loop runs.
     */
    final Set<com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener> listenersList = new CopyOnWriteArraySet<>();

    @Inject
    protected TelephonyManager systemTelephonyManager;

    @Inject
    protected TelecomManager systemTelecomManager;

    @ApplicationContext
    @Inject
    protected Context context;

    /**
     * Holds the last combined state. The int default is 0, the value of CALL_STATE_IDLE, so before
     * setup isThereAnyCellularCall returns false.
     */
    private int currentState;

    @Inject
    public CellularCallsObserverImpl() {
    }

    @Override
    public void setupCellularCallsObserver(){
        // Clearing first means a repeated setup rebuilds the set from the accounts that exist now,
        // instead of adding to the old set.
        telephonyManagerWrappers.clear();
        if((context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        && !DeviceInfoKt.isRunningOnSamsungA5WithKnox())
        {
            String selfPackageName = context.getPackageName();
            List<PhoneAccountHandle> phoneAccountsInfos = systemTelecomManager.getCallCapablePhoneAccounts();
            // Self-managed accounts are added to the call-capable ones, so the loop below covers
            // both kinds.
            phoneAccountsInfos.addAll(systemTelecomManager.getSelfManagedPhoneAccounts());
            for (PhoneAccountHandle pHandle : phoneAccountsInfos) {
                String packageName = pHandle.getComponentName().getPackageName();
                if (packageName.equals(selfPackageName)) {
                    log.debug("Skipping Telephony monitoring for self account");
                    // The app's own phone account is not monitored here.
                    continue;
                }
                // When this returns null, the account gets no wrapper and adds nothing to the
                // combined state.
                TelephonyManager telephonyManager = systemTelephonyManager.createForPhoneAccountHandle(pHandle);
                if (telephonyManager != null) {
                    telephonyManagerWrappers.add(new TelephonyManagerWrapper(telephonyManager, this, context));
                } else {
                    log.warn("Unable to start monitoring telephony state for package {}",
                            packageName);
                }
            }
        }
        else {
            log.debug("Proceeding with system Telephony Manager");
            // In this branch exactly one wrapper exists, and it watches the system
            // TelephonyManager.
            telephonyManagerWrappers.add(new TelephonyManagerWrapper(systemTelephonyManager, this, context));
        }
        // Sets the starting state without notifying listeners. Only later changes reach them.
        currentState = fetchCallStateFromManagers();
    }

    @Override
    public int getCallState() {
        return currentState;
    }

    @Override
    public boolean isThereAnyCellularCall() {
        // Both RINGING and OFFHOOK count as a call.
        return currentState != TelephonyManager.CALL_STATE_IDLE;
    }

    public void registerCellularCallsStateListener(com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener listener) {
        listenersList.add(listener);
    }

    public void unregisterCellularCallsStateListener(com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener listener) {
        listenersList.remove(listener);
    }

    /**
     * Listeners hear only about real changes. For example, if wrapper A is idle and B starts
     * ringing, the combined state goes from 0 to 1 and every listener gets 1. A second RINGING
     * report from B changes nothing and notifies no one.
     */
    public void notifyCellularCallsStateChanged() {
        int aggregatedState = fetchCallStateFromManagers();
        if (currentState != aggregatedState) {
            currentState = aggregatedState;
            for (com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener listener : listenersList) {
                listener.onCallStateChanged(aggregatedState);
            }
        }
    }

    /**
     * Priority is OFFHOOK, then RINGING, then IDLE. [RINGING, OFFHOOK] gives OFFHOOK and stops the
     * loop. [IDLE, RINGING, IDLE] gives RINGING. An empty set gives IDLE.
     */
    private int fetchCallStateFromManagers() {
        int aggregatedState = TelephonyManager.CALL_STATE_IDLE;
        for (TelephonyManagerWrapper telephonyManagerWrapper : telephonyManagerWrappers) {
            int wrapperState = telephonyManagerWrapper.getState();
            if (wrapperState == TelephonyManager.CALL_STATE_OFFHOOK) {
                aggregatedState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
            }
            if (wrapperState == TelephonyManager.CALL_STATE_RINGING) {
                aggregatedState = TelephonyManager.CALL_STATE_RINGING;
            }
        }
        return aggregatedState;
    }
}

package com.jaltatia.clientservices.provider.cellularcallstatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation of the CellularCallMonitor. It observes the phone state broadcast and the call state
 * of the known TelephonyManagers and notifies the registered listeners about call state changes.
 */
class CellularCallMonitorImpl extends BroadcastReceiver implements CellularCallMonitor {
    private boolean isStarted;
    private int mCallState;
    /**
     * Copy-on-write sets let onReceive and listener loops iterate while other threads add or
     * remove entries.
     */
    private final Set<TelephonyManager> mTelephonyManagers = new CopyOnWriteArraySet<>();
    private final Set<CellularCallEventListener> mListeners = new CopyOnWriteArraySet<>();


    @Override
    public synchronized void addListener(CellularCallEventListener listener) {
        Log.d("CellularCallMonitorImpl.addListener()");
        mListeners.add(listener);
    }

    @Override
    public synchronized void removeListener(CellularCallEventListener listener) {
        Log.d("CellularCallMonitorImpl.removeListener()");
        mListeners.remove(listener);
    }

    /**
     * This is called by the android framework
     *
     * @param ctxt The context
     * @param intent The intent
     *
     */
    @Override
    public void onReceive(Context ctxt, Intent intent) {
        Log.d("CellularCallMonitorImpl.onReceive()");
        updateCallState();
    }

    @SuppressLint("WrongConstant")
    @Override
    public synchronized void startMonitoring() {
        Log.d("CellularCallMonitorImpl.startMonitoring()");

        // Guard so the receiver is registered only once between start and stop.
        if (!isStarted) {
            IntentFilter intentFilter = new IntentFilter();
            Context context = App.getContext();
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // With READ_PHONE_STATE, and not on a Samsung A5 in Knox, each other app's phone
            // account gets its own TelephonyManager; otherwise only the system one is watched.
            if ((context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && !isRunningOnSamsungA5WithKnox()) {
                // Get instance of TelecomManager
                final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
                final String packageName = context.getPackageName();

                // Include self-managed accounts as well.
                phoneAccountHandles.addAll(telecomManager.getSelfManagedPhoneAccounts());

                // Monitor each TelephonyManager for call state.
                // Inspecting each call state is necessary to detect concurrent calls between multiple apps.
                for (PhoneAccountHandle phoneAccountHandle : phoneAccountHandles) {
                    String monitorPackageName = phoneAccountHandle.getComponentName().getPackageName();
                    // This app's own account is skipped so its own calls are not reported as
                    // cellular calls.
                    if (!monitorPackageName.equals(packageName)) { // Skip ourself
                        TelephonyManager monitorPhoneAccountTelephonyManager = telephonyManager.createForPhoneAccountHandle(phoneAccountHandle);

                        if (monitorPhoneAccountTelephonyManager != null) {
                            Log.d("CellularCallMonitorImpl.startMonitoring(): Monitoring TelephonyManager for " + monitorPackageName);
                            mTelephonyManagers.add(monitorPhoneAccountTelephonyManager);
                        } else {
                            Log.e("CellularCallMonitorImpl.startMonitoring(): Unable to monitor TelephonyManager for " + monitorPackageName);
                        }
                    } else {
                        Log.d("CellularCallMonitorImpl.startMonitoring(): Skipping TelephonyManager for " + monitorPackageName);
                    }
                }
            } else {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || isRunningOnSamsungA5WithKnox()) {
                    Log.w("CellularCallMonitorImpl.startMonitoring(): Insufficient permissions to monitor individual TelephonyManagers - Proceeding with system TelephonyManager");
                }
                // Without READ_PHONE_STATE we only observe the system TelephonyManager.
                mTelephonyManagers.add(telephonyManager);
            }

            Log.d("CellularCallMonitorImpl.startMonitoring(): registering as ACTION_PHONE_STATE_CHANGED receiver");
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

            // From API 34 the export flag is required for runtime receivers; RECEIVER_EXPORTED
            // lets the system phone state broadcast through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14 (API 34) requires applications to specify whether they're exported
                context.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, intentFilter);
            }

            isStarted = true;
            // Baseline taken after registration, so the first broadcast only notifies on a real
            // change.
            mCallState = getCallState();
        }
    }

    @Override
    public synchronized void stopMonitoring() {
        Log.d("CellularCallMonitorImpl.stopMonitoring()");
        // Only unregisters when started; the collected TelephonyManagers stay in the set, and a
        // later start adds to it again.
        if (isStarted && App.getContext() != null) {
            Log.d("CellularCallMonitorImpl.stopMonitoring(): unregistering as ACTION_PHONE_STATE_CHANGED receiver");
            App.getContext().unregisterReceiver(this);
            isStarted = false;
        }
    }

    @Override
    public synchronized boolean hasCellularCalls() {
        for (TelephonyManager telephonyManager : mTelephonyManagers) {
            boolean isBusy = false;
            // From API 31 getCallState needs READ_PHONE_STATE; without it the manager counts as
            // idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Check for the necessary permissions and handle the case where they are not granted
                if (App.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    isBusy = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
                } else {
                    Log.e("Permission READ_PHONE_STATE was not granted!, could not retrieve call state");
                }
            } else {
                isBusy = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
            }
            if (isBusy) {
                return true;
            }
        }

        return false;
    }

    private void notifyAlertingCallState() {
        for (CellularCallEventListener listener : mListeners) {
            listener.onIncomingCall();
        }
    }

    private void notifyOffHookCallState() {
        for (CellularCallEventListener listener : mListeners) {
            listener.onActiveCall();
        }
    }

    private void notifyIdleCallState() {
        for (CellularCallEventListener listener : mListeners) {
            listener.onDisconnectedCall();
        }
    }


    /**
     * Updates the call state by retrieving the call state information from the telephony manager.
     * Call this method also if you are notified by a broadcast receiver.
     *
     */
    public synchronized void updateCallState(){
        final int state = getCallState();
        Log.d("CellularCallMonitorImpl.updateCallState()");
        // Listeners are told only on a change of the combined state; unknown values still update
        // mCallState.
        if(mCallState != state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("Call State: TelephonyManager.CALL_STATE_IDLE");
                    notifyIdleCallState();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("Call State: TelephonyManager.CALL_STATE_OFFHOOK");
                    notifyOffHookCallState();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("Call State: TelephonyManager.CALL_STATE_RINGING");
                    notifyAlertingCallState();
                    break;
            }
            mCallState = state;
        }
    }

    /**
     * Combines all managers: OFFHOOK wins and ends the loop, RINGING beats IDLE. E.g. IDLE,
     * RINGING, OFFHOOK gives OFFHOOK; IDLE, RINGING gives RINGING. An empty set gives IDLE.
     */
    private int getCallState() {

        int callState = TelephonyManager.CALL_STATE_IDLE;
        for (TelephonyManager telephonyManager : mTelephonyManagers) {
            // 0 equals CALL_STATE_IDLE, so a manager whose state cannot be read counts as idle.
            int currentState = TelephonyManager.CALL_STATE_IDLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Check for the necessary permissions and handle the case where they are not granted
                if (App.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    currentState = telephonyManager.getCallState();
                } else {
                    Log.e("Permission READ_PHONE_STATE was not granted!, could not retrieve call state");
                }
            } else {
                currentState = telephonyManager.getCallState();
            }

            if (currentState == TelephonyManager.CALL_STATE_OFFHOOK) { // Treat OFFHOOK as highest priority.
                callState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
            } else if (currentState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_IDLE) {
                callState = TelephonyManager.CALL_STATE_RINGING;
            }
        }
        return callState;
    }

    /**
     * Checks if we are running inside a KNOX container (judged by the calling uid) on a Samsung A5 device.
     * In that case the individual TelephonyManagers are not monitored.
     *
     * @return true if we are running on KNOX on a Samsung A5 device otherwise false
     *
     */
    private boolean isRunningOnSamsungA5WithKnox() {
        final int callingUid = Binder.getCallingUid();

        // The Knox test is a uid range: at least 1000000 and below 10000000.
        final boolean isRunningInKnoxEnvironment = (callingUid >= 1000000) && (callingUid < 10000000);
        // The model match is a lowercase substring, so any model containing "sm-a5" counts.
        final boolean isRunningOnSamsungA5 = Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.toLowerCase().contains("sm-a5");

        Log.d("isRunningInKnoxEnvironment = " + isRunningInKnoxEnvironment + ", isRunningOnSamsungA5 = " + isRunningOnSamsungA5);

        return isRunningInKnoxEnvironment && isRunningOnSamsungA5;
    }
}

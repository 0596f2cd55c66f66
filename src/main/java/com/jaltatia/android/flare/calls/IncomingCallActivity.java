/*
 * Hosts the incoming-call fragments and passes user actions, key presses and lifecycle events to
 * the injected VoIP call handler. onCreate registers for feature status changes and reads the
 * group pickup extras. It then either starts a group pickup alert or tells the handler the
 * activity exists. Each onResume syncs with the handler again, and an answer intent that arrives
 * while the activity is paused is held in answerReceived until the next onResume. Group call
 * pickup status changes can finish the activity when pickup turns off with no alerting call, or
 * when a cellular call is present.
 */
package com.jaltatia.android.flare.calls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.HandsetType;
import com.google.inject.Inject;

import roboguice.activity.RoboFragmentActivity;

/**
 * This activity handles incoming calls in android. Inside it handles routing between fragments in regard to incoming call.
 */
public class IncomingCallActivity extends RoboFragmentActivity implements IncomingCallFragment.OnIncomingCallUserAction, FeatureStatusChangeListener {
    private static final boolean DEBUG_LIFECYCLE = false;
    private final Logger log = LoggerFactory.getLogger(IncomingCallActivity.class);

    @Inject
    private IncomingVoIPCallHandler incomingVoIPCallHandler;
    @Inject
    private TelephonyManager telephonyManager;
    @Inject
    private AnalyticsCallsTracking analyticsCallsTracking;
    @Inject
    private FeatureStatusChangeNotifier featureStatusChangeNotifier;
    /**
     * True only between onResume and onPause; onNewIntent uses it to choose between answering now
     * and deferring.
     */
    private boolean inForeground = false;
    /**
     * Makes the silence analytics event fire once per activity instance, while the handler still
     * gets every volume key event.
     */
    private boolean isCallSilenced = false;
    /**
     * Set by onNewIntent while paused and consumed once in onResume.
     */
    private boolean answerReceived = false;
    private String callingName;
    private String callingNumber;
    private String calledName;
    /**
     * Null when the extra is absent or after the first onResume clears it; only GROUP_CALL_PICKUP
     * is ever compared.
     */
    @Nullable
    private FeatureType featureType;
    /**
     * Holds the device from the latest answer intent and may be null if that extra was absent.
     */
    @Nullable
    private HandsetType handset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incoming_calls_stack_host);
        // Balanced by the removal in onDestroy, so the notifier does not keep this activity once
        // it is destroyed.
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing extra gives null, which routes to the ordinary incoming-call branch below.
            featureType = ((FeatureType) extras.getSerializable("INCOMING_GROUP_CALL_PICKUP"));
            callingName = extras.getString("INCOMING_PICKUP_CALLING_NAME");
            callingNumber = extras.getString("INCOMING_PICKUP_CALLING_NUMBER");
            calledName = extras.getString("INCOMING_PICKUP_CALLED_NAME");
        }
        ScreenUtil.overrideLockScreen(this);

        // Either group pickup is announced or activity creation is reported here; the handler is
        // not told both.
        if (featureType == FeatureType.GROUP_CALL_PICKUP) {
            incomingVoIPCallHandler.onIncomingGroupCallPickup(this, callingName, calledName, callingNumber);
        } else {
            // Notify IncomingVoIPCallHandler that the activity is created
            incomingVoIPCallHandler.onIncomingCallActivityCreated(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        inForeground = true;
        super.onResume();

        // Example: the activity is created for group pickup and resumes once, so featureType
        // becomes null. After a pause, the next resume takes the else branch and, if nothing is
        // alerting, shows the pickup again from the saved strings.
        if (featureType == FeatureType.GROUP_CALL_PICKUP) {
            // If we are coming back from the group pickup option we should clear it now.
            featureType = null;
        } else {
            // For an ordinary call, callingName is normally null, so only
            // onIncomingCallActivityCreated runs.
            if (!incomingVoIPCallHandler.isAnyAlertingCall()) {
                if (callingName != null) {
                    incomingVoIPCallHandler.onIncomingGroupCallPickup(this, callingName, calledName, callingNumber);
                }
            }

            incomingVoIPCallHandler.onIncomingCallActivityCreated(this);
        }

        // The flag is cleared before answering, so a deferred answer is run only once.
        if (answerReceived) {
            answerReceived = false;
            incomingVoIPCallHandler.answerFirstIncomingCall(handset);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so an answer intent arriving during the pause is deferred,
        // not run.
        inForeground = false;
        super.onPause();
        incomingVoIPCallHandler.handlePauseOnIncomingCallActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        ScreenUtil.overrideLockScreen(this);
        // setIntent is not called, so getIntent() still returns the creating intent; intents with
        // other actions only refresh the lock screen override.
        if ("com.jaltatia.android.flare.ANSWER_CALL".equals(intent.getAction())) {
            handset = (HandsetType) intent.getSerializableExtra("OFFHOOK_DEVICE");
            // The handset is stored before the check, so a deferred answer in onResume uses the
            // same device.
            if (inForeground) {
                incomingVoIPCallHandler.answerFirstIncomingCall(handset);
            } else {
                answerReceived = true;
            }
        }
    }

    /**
     * super.onBackPressed() is not called, so pressing 'BACK' won't destroy IncomingCallActivity.
     */
    @Override
    public void onBackPressed() {
        log.info("Back pressed on {}", this);
    }

    @Override
    public void onCallAnswered(@NonNull IncomingCallFragment fragment) {
        // The analytics event is sent before the handler acts, and it is sent even if the answer
        // later fails.
        analyticsCallsTracking.analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer.USER_PRESSED_ANSWER_BUTTON);
        incomingVoIPCallHandler.onIncomingVoIPCallAnswered(fragment);
    }

    @Override
    public void onCallIgnored(@NonNull IncomingCallFragment fragment) {
        analyticsCallsTracking.analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer.USER_PRESSED_DECLINE_BUTTON);
        incomingVoIPCallHandler.onIncomingVoIPCallIgnored(fragment);
    }

    @Override
    public void onCallCleanUp(@NonNull IncomingCallFragment fragment) {
        incomingVoIPCallHandler.onCallCleanUp(fragment);
    }

    /**
     * Only volume up and volume down count; every other key goes to the default handling.
     */
    private static boolean isKeyVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single press produces both a down and an up event, so the handler is called twice per
        // press.
        return isKeyVolumeKey(keyCode) ? handleVolumeKeyPressed() : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return isKeyVolumeKey(keyCode) ? handleVolumeKeyPressed() : super.onKeyUp(keyCode, event);
    }

    /**
     * @return true if volume key event is handled, false - otherwise
     */
    private boolean handleVolumeKeyPressed() {
        // The analytics event is sent only on the first volume key event; later presses skip it.
        if (!isCallSilenced) {
            isCallSilenced = true;
            analyticsCallsTracking.analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer.USER_PRESSED_VOLUME_BUTTON_TO_SILENCE);
        }
        // The handler's result decides whether the key event is consumed; false leaves it
        // unhandled.
        return incomingVoIPCallHandler.handleVolumeKeysPressed();
    }

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

    @Override
    public void onFeatureStatusChanged(@NonNull FeatureStatusParameters featureStatusParams) {
        // Events for features other than group call pickup are ignored.
        FeatureType changedFeatureType = featureStatusParams.getFeature();

        if (changedFeatureType == FeatureType.GROUP_CALL_PICKUP) {
            handleGroupCallPickupStatusChange(featureStatusParams);
        }
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType feature, FeatureException featureException) {
    }

    private void handleGroupCallPickupStatusChange(@NonNull FeatureStatusParameters featureStatusParams) {
        FeatureStatus featureStatus = featureStatusParams.getStatus();
        // On OFF or UNDEFINED, the lock screen override is stopped, and the activity stays open
        // while a regular call is still alerting. On any other status, the activity closes only
        // when the phone reports a cellular call.
        if ((featureStatus == FeatureStatus.OFF) || (featureStatus == FeatureStatus.UNDEFINED)) {
            ScreenUtil.stopOverrideLockScreen(this);
            if (!incomingVoIPCallHandler.isAnyAlertingCall()) {
                incomingVoIPCallHandler.removeGroupCallPickupFragment();
                finish();
            }
        } else {
            if (isCellularCallPresent()) {
                incomingVoIPCallHandler.removeGroupCallPickupFragment();
                finish();
            }
        }
    }

    /*
     * Checks if a cellular call is in progress.
     */
    private boolean isCellularCallPresent() {
        // Both ringing and off-hook states count as a cellular call present.
        return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}

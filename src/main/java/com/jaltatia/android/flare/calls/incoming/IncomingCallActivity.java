/*
 * Hosts the stacked list of incoming calls in a RecyclerView fed by IncomingCallProvider, and
 * closes itself when nothing needs showing. onCreate binds the views, speaks each alertable call
 * through TTS, builds the adapter, and registers with the cellular-call observer, the
 * feature-status notifier and the provider. onDestroy undoes those registrations. The activity
 * finishes when the provider reports no ringing call (checked on resume, on list changes, on
 * ignore and on cleanup), when a cellular call goes off-hook, when a call is answered, or on
 * group-call-pickup changes depending on what is still alerting. Volume keys are passed to
 * RingToneManager.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsStateListener;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.FeatureUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.IncomingCallListChangedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

public class IncomingCallActivity extends FlareDaggerAppCompatActivity
        implements IncomingCallAdapter.OnIncomingCallUserAction, FeatureStatusChangeListener,
        IncomingCallListChangedListener {

    private final Logger log = LoggerFactory.getLogger(IncomingCallActivity.class);

    @Inject
    protected IncomingCallProvider incomingCallProvider;
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject
    protected RingToneManager ringToneManager;
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject
    protected TtsManager ttsManager;
    @Inject
    protected CellularCallsObserver cellularCallsObserver;

    @BindView(R.id.incoming_call_stack)
    protected RecyclerView recyclerView;

    IncomingCallAdapter incomingCallAdapter;
    private Unbinder unbinder;
    /**
     * This flag only limits the silence analytics event to once per activity instance. The
     * ringtone manager is still told about every volume press.
     */
    private boolean isCallSilenced = false;
    private CellularCallsStateListener cellularCallsStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incoming_calls_stack_host);
        unbinder = ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This runs before the adapter exists, so incomingCallAdapter is null and every call that
        // can show a visual alert is announced.
        announceIncomingCalls(incomingCallProvider.getIncomingCalls());
        incomingCallAdapter = new IncomingCallAdapter(this, this, incomingCallProvider, activeVoipCallDetector);
        recyclerView.setAdapter(incomingCallAdapter);
        // The listener is kept in a field so that onDestroy can unregister the same object. A new
        // method reference made there might not match the registered one.
        cellularCallsStateListener = IncomingCallActivity.this::onTelephonyCallStateChanged;
        cellularCallsObserver.registerCellularCallsStateListener(cellularCallsStateListener);
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        ScreenUtil.overrideLockScreen(this);

        incomingCallProvider.addIncomingCallListChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkForIncomingCalls();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is hidden while paused. onResume shows it again after checkForIncomingCalls has
        // run.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        incomingCallAdapter.onDestroy();
        incomingCallProvider.removeIncomingCallListChangedListener(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        cellularCallsObserver.unregisterCellularCallsStateListener(cellularCallsStateListener);
    }

    /**
     * super is not called, so Back does not close the screen. It closes only through answering,
     * ignoring or one of the finish paths.
     */
    @Override
    public void onBackPressed() {
        log.info("Back pressed on {}", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key-down and key-up for volume keys go to handleVolumeKeyPressed, and its result
        // decides whether the event counts as handled. Other keys get the default handling.
        return isKeyVolumeKey(keyCode) ? handleVolumeKeyPressed() : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return isKeyVolumeKey(keyCode) ? handleVolumeKeyPressed() : super.onKeyUp(keyCode, event);
    }

    private boolean handleVolumeKeyPressed() {
        if (!isCallSilenced) {
            isCallSilenced = true;
            analyticsCallsTracking.analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer.USER_PRESSED_VOLUME_BUTTON_TO_SILENCE);
        }
        return ringToneManager.onVolumeKeysPressed();
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters featureStatusParameters) {
        if (featureStatusParameters.getFeature() == FeatureType.GROUP_CALL_PICKUP) {
            handleGroupCallPickupStatusChange(featureStatusParameters);
        }
    }

    /**
     * Inactive pickup finishes the screen and releases the lock-screen override only if no VoIP
     * call is still alerting. For example, if pickup stops while a direct call still rings, the
     * screen stays. Active pickup finishes the screen if any cellular call exists.
     */
    private void handleGroupCallPickupStatusChange(FeatureStatusParameters featureStatusParameters) {
        if (FeatureUtil.isFeatureStatusInactive(featureStatusParameters)) {
            if (!voipSessionProvider.isAnyAlertingCall()) {
                ScreenUtil.stopOverrideLockScreen(this);
                finish();
            }
        } else {
            if (cellularCallsObserver.isThereAnyCellularCall()) {
                finish();
            }
        }
    }

    private void onTelephonyCallStateChanged(int newState) {
        log.info("onCallStateChanged State: {}", newState);
        // Only OFFHOOK finishes the screen; ringing or idle cellular states leave it open.
        if (newState == TelephonyManager.CALL_STATE_OFFHOOK) {
            finish();
        }
    }

    private void checkForIncomingCalls() {
        if (!incomingCallProvider.isAnyRingingIncomingCalls()) {
            finish();
        }
    }

    private void announceIncomingCalls(List<? extends IncomingCall> incomingCallList) {
        for (IncomingCall call : incomingCallList) {
            // Only calls the adapter does not yet hold, and that can still alert, are spoken. A
            // list update that holds a shown call A and a new call B announces only B.
            if ((incomingCallAdapter == null || !incomingCallAdapter.containsItem(call)) && call.canShowVisualAlert()) {
                StringBuilder text = new StringBuilder();
                // The text is the description, the audio answer label, the video label or an empty
                // string, and the ignore label, joined by single spaces. Without video support,
                // two spaces sit between the answer and ignore labels.
                text.append(call.getDescription())
                    .append(' ')
                    .append(getString(R.string.incoming_call_answer_audio))
                    .append(' ')
                    .append(call.isVideoSupported() ? getString(R.string.incoming_call_answer_video) : "")
                    .append(' ')
                    .append(getString(R.string.incoming_call_ignore));
                ttsManager.announceText(text.toString());
            }
        }
    }

    @Override
    public void onIncomingCallListChanged(List<IncomingCall> incomingCallList) {
        // runOnUiThread posts the announcement and adapter update when called off the UI thread
        // and runs them at once otherwise. checkForIncomingCalls runs right away on the calling
        // thread.
        runOnUiThread(() -> {
            announceIncomingCalls(incomingCallList);
            incomingCallAdapter.updateList(incomingCallList);
        });
        checkForIncomingCalls();
    }

    @Override
    public void onCallAnswered(IncomingCall incomingCall) {
        // finish only schedules the close, so the window still exists when its background is set
        // to transparent.
        finish();
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCallIgnored(IncomingCall incomingCall) {
        // After an ignore the screen stays open if any other call is still ringing.
        checkForIncomingCalls();
    }

    @Override
    public void onCallCleanUp(IncomingCall call) {
        checkForIncomingCalls();
    }

    private static boolean isKeyVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }
}

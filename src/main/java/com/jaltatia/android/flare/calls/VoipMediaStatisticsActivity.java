/*
 * Shows media statistics for one VoIP call, found by the "CALL_ID" intent extra, and closes once
 * that call is gone. On a fresh start it requires an existing, active session. It then registers
 * callListener on the call and adds a VoipMediaStatisticsFragment. On a restore it reads the id
 * from the saved bundle and only registers the listener again, because the fragment manager brings
 * the fragment back itself. The listener finishes the activity when the call fails or ends.
 * onDestroy removes it, and onSaveInstanceState keeps the id for the next restore.
 */
package com.jaltatia.android.flare.calls;

import android.os.Bundle;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;

import javax.inject.Inject;

public class VoipMediaStatisticsActivity extends CallBannerActivity  {

    @Inject
    protected VoipSessionProvider voipSessionProvider;
    /**
     * Holds CALL_ID_NO_CALL (-1) when neither the intent nor the saved bundle carried an id.
     */
    private int callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_media_statistics);

        // Only do this if the activity was not restored
        if (savedInstanceState == null) {
            // A missing extra yields -1, which still goes through the session lookup; the activity
            // continues only if that lookup returns a session.
            callId = getIntent().getIntExtra("CALL_ID", VoipCallUtil.CALL_ID_NO_CALL);
            VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);

            // Both a missing and an inactive session close the activity before any listener is
            // attached.
            if(voipSession == null || !voipSession.isActive()) {
                finish();
            } else {
                // if the call listener cannot be added, don't continue
                if (addCallListener(callId)) {
                    VoipMediaStatisticsFragment voipMediaStatisticsFragment = VoipMediaStatisticsFragment.newInstance(callId);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, voipMediaStatisticsFragment, VoipMediaStatisticsFragment.CALL_STATS_TAG)
                            .commit();
                } else {
                    finish();
                }
            }

        } else {
            callId = savedInstanceState.getInt("CALL_ID", VoipCallUtil.CALL_ID_NO_CALL);
            // The restore path does not check isActive; it only rejects the -1 id and a session
            // that can no longer be found.
            if(VoipCallUtil.CALL_ID_NO_CALL == callId) {
                finish();
            } else if(!addCallListener(callId)) {
                finish();
            }
        }
    }

    /**
     * Built when the activity is constructed, so it exists before onCreate registers it. On
     * failure or end it detaches itself from the call first, then finishes.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallFailed(Call call, CallException callFailureException) {
            call.removeListener(callListener);
            finish();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason callEndReason) {
            call.removeListener(callListener);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallListener(callId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is written before calling super so that it is part of the saved state.
        outState.putInt("CALL_ID", callId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false only when no session matches the id; it does not check whether the session is
     * still active.
     */
    private boolean addCallListener(int callId) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession != null) {
            Call call = voipSession.getCall();
            call.addListener(callListener);
            return true;
        }
        return false;
    }

    /**
     * Looks the session up again instead of keeping the Call. If the session is already gone,
     * nothing is removed.
     */
    private void removeCallListener(int callId) {
        VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if (voipSession != null) {
            Call call = voipSession.getCall();
            call.removeListener(callListener);
        }
    }

    @Override
    public int getDestinationLayoutId() {
        // Supplies the container id that CallBannerActivity obtains through this override.
        return R.id.stats_detail_activity_container;
    }
}

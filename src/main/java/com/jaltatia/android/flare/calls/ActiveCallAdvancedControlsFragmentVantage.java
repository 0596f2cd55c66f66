/*
 * Adds a mute button to the advanced call controls popup, using its own layout and an injected
 * MuteButtonController. After the view is created, it takes the call id from the parent fragment
 * when that parent is an ActiveCallFragment, looks up the matching VoipSession and gives the
 * session and view to the controller before drawing the button. The resume, pause and destroy-view
 * callbacks are passed on to the controller. setOnClickListeners sends each control either to
 * hideFragment or to one callback on the inherited listener.
 */
package com.jaltatia.android.flare.calls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import javax.inject.Inject;

public class ActiveCallAdvancedControlsFragmentVantage extends ActiveCallAdvancedControlsFragment {

    /**
     * Filled in by the members injector before the view exists, so onViewCreated and the lifecycle
     * callbacks can use it without a null check.
     */
    @Inject protected MuteButtonController muteButtonController;
    @Inject protected VoipSessionProvider voipSessionProvider;

    public static ActiveCallAdvancedControlsFragmentVantage newInstance() {
        return new ActiveCallAdvancedControlsFragmentVantage();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false so the inflated root, not the container, is returned as this
        // fragment's view.
        View view = inflater.inflate(R.layout.active_call_advanced_controls_popup_vantage,
                container, false);

        // Binding goes through the Vantage view binding, which binds the base class fields and
        // also the optional mute click; the returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // A null parent fails instanceof too, so both a missing parent and a parent of another
        // type fall back to CallUtil.NO_CALL_ID.
        int callId = parentFragment instanceof ActiveCallFragment ? ((ActiveCallFragment) parentFragment).getCallID() : CallUtil.NO_CALL_ID;
        VoipSession currentSession = voipSessionProvider.getVoipSessionByID(callId);

        // The session and the views must both reach the controller before updateMuteButton, which
        // reads them to draw the current state.
        muteButtonController.setVoipSession(currentSession);
        muteButtonController.setViews(view);

        muteButtonController.updateMuteButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        muteButtonController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        muteButtonController.onPause();
    }

    @Override
    public void onDestroyView() {
        // The controller is released and told the call ended while this fragment's views are still
        // bound, before super.onDestroyView runs.
        muteButtonController.onDestroy();
        muteButtonController.onCallEnded();
        super.onDestroyView();
    }

    /**
     * Optional lets the layout leave out midcall_mute; the binding then skips the click wiring
     * instead of throwing.
     */
    @Optional
    @OnClick(R.id.midcall_mute)
    public void toggleCallMute() {
        muteButtonController.onMuteButtonPressed();
    }

    @Override
    protected void setOnClickListeners() {
        // Each view here is bound as required by the base binding, so none is null once binding
        // has succeeded.
        hideAdvancedControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFragment();
            }
        });

        addParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsAddParticipant();
            }
        });

        transferCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsTransfer();
            }
        });

        messagingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMessaging();
            }
        });

        // Returning true consumes the long press, so a plain messaging click does not also fire
        // when the press is released.
        messagingButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onAdvancedControlsMessagingLong();
                return true;
            }
        });

        conferenceControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsConferenceControls();
            }
        });

        extendCallFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsExtendCallPressed();
            }
        });

        muteSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMuteSpeakerPressed();
            }
        });

        dropLastParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsDropParticipantPressed();
            }
        });

        mobileLinkFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMobileLinkPressed();
            }
        });

        exclusionCallFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsCallExclusionPressed();
            }
        });

        callParkFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsCallParkPressed();
            }
        });

        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMergePressed();
            }
        });
    }
}

/*
 * Builds JoinMeetingHandlerImpl instances from injected portal managers, the call maker and a
 * video check. Both factory methods pass the same dependencies; the one without a
 * PresentationModeHandler passes null in its place. The video check is a BooleanSupplier that
 * recomputes on every call, so a handler sees the camera and call-service state at the moment it
 * asks, not the state when it was created.
 */
package com.jaltatia.android.flare.meeting;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.VoipCallUtil;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.BooleanSupplier;
import com.jaltatia.clientservices.call.CallService;

import javax.inject.Inject;

public class JoinMeetingHandlerFactoryImpl implements JoinMeetingHandlerFactory {

    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    @Inject protected CallService callService;
    @Inject protected CallMaker callMaker;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    /**
     * Dagger builds this object through the empty constructor and then fills the protected fields,
     * so those fields are still null inside the constructor.
     */
    @Inject
    public JoinMeetingHandlerFactoryImpl() {
    }

    @Override
    public JoinMeetingHandler createJoinMeetingHandler(FragmentActivity fragmentActivity) {
        return new JoinMeetingHandlerImpl(unifiedPortalMeetingsManager,
                unifiedPortalRegistrationManager,
                callMaker,
                getJoinMeetingWithVideoTest(), fragmentActivity, null);
    }

    @Override
    public JoinMeetingHandler createJoinMeetingHandler(FragmentActivity fragmentActivity,
                                                       PresentationModeHandler presentationModeHandler) {
        return new JoinMeetingHandlerImpl(unifiedPortalMeetingsManager,
                unifiedPortalRegistrationManager,
                callMaker,
                getJoinMeetingWithVideoTest(), fragmentActivity, presentationModeHandler);
    }

    private BooleanSupplier getJoinMeetingWithVideoTest() {
        return new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Reads the injected fields each time it is called, so the factory must be fully
                // injected before any handler consults the supplier.
                return VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager);
            }
        };
    }
}

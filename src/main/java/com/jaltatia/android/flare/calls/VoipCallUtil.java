package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.clientservices.call.CallService;

/**
 * Provides helper methods related to calls via {@link com.jaltatia.clientservices.call.CallService}.
 */
public final class VoipCallUtil {

    /** Special call Id value indicating that the VoIP call ID was not assigned, meaning a VoIP call is not running. */
    public static final int CALL_ID_NO_CALL = -1;

    private VoipCallUtil() {
    }

    /**
     * Determines if video calling is allowed.
     * @param ongoingCallOrigination origination of the call, including its call type
     * @param callService service providing the video capability
     * @param capabilities Feature capabilities granted to current account
     * @param cameraAvailabilityManager Provides whether camera is available or not
     * @return true if the call origination is VoIP, VoIP calls and video are allowed and a camera is available
     */
    public static boolean isVideoCallingAllowed(CallOrigination ongoingCallOrigination,
                                                CallService callService,
                                                Capabilities capabilities,
                                                CameraAvailabilityManager cameraAvailabilityManager) {
        // All four conditions must hold. The origination type is checked first, so the other
        // services are not consulted for calls that are not VoIP.
        return ongoingCallOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP
               && capabilities.can(Capabilities.Capability.VOIP_CALL)
               && callService.getVideoCapability().isAllowed()
               && cameraAvailabilityManager.isCameraAvailable();
    }

    /**
     * Whether a meeting can be joined with video.
     * Consults:
     * <ol>
     *     <li>Whether the camera should be blocked on meeting start in the preferences</li>
     *     <li>Whether the call service allows video</li>
     *     <li>Whether a camera is available</li>
     * </ol>
     * @return true if video can be used when joining, false otherwise
     */
    public static boolean canJoinMeetingWithVideo(SharedPreferences sharedPreferences,
                                                  CallService ongoingCallService,
                                                  CameraAvailabilityManager cameraAvailabilityManager) {
        // The user preference to block the camera at meeting start overrides capability and camera
        // availability.
        return !ApplicationPreferencesKt.shouldBlockCameraOnMeetingStart(sharedPreferences) &&
                ongoingCallService.getVideoCapability().isAllowed() &&
                cameraAvailabilityManager.isCameraAvailable();
    }
}

package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.util.EchoCancellationMode;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.media.AudioDevice;

/**
 * Analytics events for call setup, in-call features, audio routing, SIP registration timing and
 * call failures. Implementations map client enums to analytics labels and send them through a
 * tracker; callers only report what happened.
 */
public interface AnalyticsCallsTracking {

    /**
     * Send analytics number of active calls event.
     *
     * @param numberOfActiveCalls number of active calls
     */
    void analyticsSendNumberOfActiveCallsEvent(int numberOfActiveCalls);

    /**
     * Send analytics active call on primary extension event.
     */
    void analyticsSendActiveCallOnPrimaryExtensionEvent();

    /**
     * Send analytics {@link com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType}, video or audio,
     * device audio output route, method of origination flow (set by method {@link #setMethodOfCallOrigination(String)}).
     * For CES calls an additional CES call type event is sent.
     *
     * @param callOriginationType type of call origination
     * @param isVideo             is video call
     */
    void analyticsSendMakeCallEvents(CallOrigination.CallOriginationType callOriginationType, boolean isVideo);

    /**
     * Send analytics make httpUA call event.
     *
     * @param isVideo is call with video. If false then the call is with audio
     */
    void analyticsSendHttpUAMakeCallEvent(boolean isVideo);

    /**
     * Send analytics make call source event.
     *
     * @param source call source
     */
    void analyticsSendMakeCallContactTypeEvent(String source);

    /**
     * Send analytics end call duration.
     *
     * @param durationInMilliseconds call duration
     */
    void analyticsSendVoipEndCallDurationEvent(long durationInMilliseconds);

    /**
     * Save the start time of the SIP registration - it is needed for method
     * {@link #analyticsSendSIPRegistrationDurationEvent(long)}, store it as the last login time
     * and send analytic event with the time since the previous SIP login, if there was one.
     *
     * @param timeInMilliseconds start time of SIP registration
     */
    void analyticsSendAndSetStartTimeForSIPLastLoginEvent(long timeInMilliseconds);

    /**
     * Send analytics event with amount of time when the SIP registration was done,
     * compared with the start time for the SIP registration
     * that was set by method {@link #analyticsSendAndSetStartTimeForSIPLastLoginEvent(long)}.
     * A start time of 0 means that the SIP registration was not started and we will not send
     * this event.
     *
     * @param endTimeInMilliseconds end time of SIP registration
     */
    void analyticsSendSIPRegistrationDurationEvent(long endTimeInMilliseconds);

    /**
     * Send analytics audio output route event.
     * A new event will be sent only if the type is present in the audio output route map,
     * otherwise nothing is sent.
     *
     * @param audioDeviceType {@link com.jaltatia.clientservices.media.AudioDevice.Type}
     */
    void analyticsSendAudioOutputRouteEvent(AudioDevice.Type audioDeviceType);

    /**
     * Send analytics audio codec which is being used in call negotiation.
     *
     * @param codec codec name
     */
    void analyticsSendAudioCodecNegotiationEvent(String codec);

    /**
     * Send analytics mid call event when user use transfer, merge methods.
     *
     * @param feature mid call feature name
     */
    void analyticsSendMidCallEvent(String feature);

    /**
     * Send analytics mid call transfer occurrence event.
     */
    void analyticsSendMidCallTransferEvent();

    /**
     * Send analytics mid call merge occurrence event.
     */
    void analyticsSendMidCallMergeEvent();

    /**
     * Send analytics error message occurrence based on {@link CallProgressTones}.
     * This method will send only events which will have tone representation.
     *
     * @param tone Call progress tone
     */
    void analyticsSendCallFailedErrorMessageOccurrenceEvent(CallProgressTones tone);

    /**
     * Send analytics event when a VoIP call was auto terminated.
     */
    void analyticsSendVoipCallAutoTerminated();

    /**
     * analytics when end user change ECMode
     *
     * @param ecMode echo canceler mode
     */
    void analyticsSendEchoCancellationChangedByUserEvent(EchoCancellationMode ecMode);

    /**
     * analytics when call established with some ecMode
     *
     * @param ecMode       echo canceler mode
     * @param currentAudio Audio Device Type in use
     */
    void analyticsSendEchoCancellationOnCallEstablishedEvent(EchoCancellationMode ecMode, AudioDevice.Type currentAudio);

    /**
     * analytics send event with the action chosen by user on incoming call
     *
     * @param answer chosen action by user on incoming call
     */
    void analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer answer);

    /**
     * analytics send event when make call operation was failed
     *
     * @param e CallException that informs that making call failed
     */
    void analyticsCallFailedEvent(CallException e);

    /**
     * Set method of call origination
     *
     * @param methodOfCallOrigination the method of call origination
     */
    void setMethodOfCallOrigination(String methodOfCallOrigination);

    /**
     * Get method of call origination.
     *
     * @return the method of call origination
     */
    String getMethodOfCallOrigination();
}

/*
 * Turns call, SIP-registration, audio, error and mid-call happenings into tracker events, each
 * built from a category, an action and a label read from string resources. The constructor
 * resolves the category strings and fills four static enum maps, which later translate call
 * origination types, progress tones and audio device types into labels. The methods share two
 * pieces of state. methodOfCallOrigination is set by the caller before a make-call event, sent as
 * that event's label, and then reset to "". sipRegistrationStartTime is stored by the last-login
 * method and used up by the registration-duration method. The preferences, tracker and
 * audioInterface fields are filled only after the constructor returns, so the constructor relies
 * on resources alone.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager.CustomDimension;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.EchoCancellationMode;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioInterface;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsCallsTrackingImpl implements AnalyticsCallsTracking {

    /**
     * Preference key that holds the time of the previous SIP login; a stored or default value of 0
     * means no earlier login is known.
     */
    private static final String GA_VOIP_LAST_LOGIN = "ga_voip_last_login";

    /**
     * Set by field injection after construction, like tracker and audioInterface below, so all
     * three are null while the constructor runs.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    protected AudioInterface audioInterface;

    // Mapping call origination types to GA call types
    private static final Map<CallOrigination.CallOriginationType, String> ORIG_TYPE_CALL_TYPE_STRING_MAP =
            new EnumMap<CallOrigination.CallOriginationType, String>(CallOrigination.CallOriginationType.class);

    // Mapping call progress tones to GA failed call tones types
    private static final Map<CallProgressTones, String> CALL_PROGRESS_FAILED_TONES_STRING_MAP =
            new EnumMap<CallProgressTones, String>(CallProgressTones.class);

    // Mapping audio device types to GA audio output routes
    private static final Map<AudioDevice.Type, String> AUDIO_OUTPUT_ROUTE_STRING_MAP =
            new EnumMap<AudioDevice.Type, String>(AudioDevice.Type.class);

    // Mapping call origination types to GA CES called types
    private static final Map<CallOrigination.CallOriginationType, String> CES_ORIG_TYPE_CALL_TYPE_STRING_MAP =
            new EnumMap<CallOrigination.CallOriginationType, String>(CallOrigination.CallOriginationType.class);

    // how did user initiate making call; cleared after the make call event is sent
    private String methodOfCallOrigination = "";

    /**
     * Only dependency passed through the constructor, which lets the constructor resolve strings
     * and fill the maps before the fields are injected.
     */
    private final Resources resources;

    /**
     * Category strings are resolved once here and reused as the first argument of every event the
     * class sends.
     */
    private final String categoryCall;
    private final String categoryFeature;
    private final String categoryAudio;
    private final String categoryError;
    private final String categoryVoIP;


    /**
     * Holds the start of a pending SIP registration, or 0 when none is pending; it is volatile so
     * a value written on one thread is visible to a reader on another.
     */
    private volatile long sipRegistrationStartTime = 0;

    @Inject
    public AnalyticsCallsTrackingImpl(@ApplicationResources Resources resources) {
        this.resources = resources;

        this.categoryCall = this.resources.getString(R.string.ga_category_call);
        this.categoryFeature = this.resources.getString(R.string.ga_category_feature);
        this.categoryAudio = this.resources.getString(R.string.ga_category_audio);
        this.categoryError = this.resources.getString(R.string.ga_category_error);
        this.categoryVoIP = this.resources.getString(R.string.ga_category_voip);

        // Fills the static maps read by the send methods; because of the isEmpty guards, a second
        // instance keeps the strings resolved by the first.
        configureAudioOutputRouteMap();
        configureCallOriginationMap();
        configureCallProgressFailedTonesMap();
        configureCESCallOriginationMap();
    }

    @Override
    public void setMethodOfCallOrigination(final String methodOfCallOrigination) {
        // The value is read and then cleared by the next make-call event, so it has to be set
        // again before every call it should label.
        this.methodOfCallOrigination = methodOfCallOrigination;
    }

    @Override
    public String getMethodOfCallOrigination() {
        return methodOfCallOrigination;
    }

    @Override
    public void analyticsSendNumberOfActiveCallsEvent(final int numberOfActiveCalls) {
        String action = resources.getString(R.string.ga_action_number_of_active_calls);
        // The count serves as both label and numeric value: 3 active calls sends label "3" with
        // value 3L.
        String label = Integer.toString(numberOfActiveCalls);
        tracker.sendEvent(categoryCall, action, label, (long) numberOfActiveCalls);
    }

    @Override
    public void analyticsSendActiveCallOnPrimaryExtensionEvent() {
        String action = resources.getString(R.string.ga_action_active_call);
        String label = resources.getString(R.string.ga_primary_extension);
        tracker.sendEvent(categoryCall, action, label, 0l);
    }

    @Override
    public void analyticsSendMakeCallEvents(final CallOrigination.CallOriginationType callOriginationType, final boolean isVideo) {

        // An origination type missing from ORIG_TYPE_CALL_TYPE_STRING_MAP gives a null call-type
        // dimension. This helper also resets methodOfCallOrigination before the CES event below,
        // which does not use it.
        analyticsSendMakeCallEvent(ORIG_TYPE_CALL_TYPE_STRING_MAP.get(callOriginationType), isVideo);

        if (callOriginationType.isCesCall()) {
            String action = resources.getString(R.string.ga_action_originate_call_CES);
            // The CES map tells the three callback types apart, although the general map above
            // gives all three the same CES call type; a type missing from the CES map sends a null
            // label.
            String label = CES_ORIG_TYPE_CALL_TYPE_STRING_MAP.get(callOriginationType);
            tracker.sendEvent(categoryCall, action, label, 0l);
        }
    }

    @Override
    public void analyticsSendHttpUAMakeCallEvent(final boolean isVideo) {
        // Uses the same helper as the other make-call paths but with a fixed call type, so it also
        // uses up and clears methodOfCallOrigination.
        analyticsSendMakeCallEvent(resources.getString(R.string.ga_call_type_httpUA), isVideo);
    }

    /**
     * Sends a single originate-call event. The label is the stored origination method, and three
     * custom dimensions carry the call type, the audio route the user asked for at send time, and
     * whether the media is audio or video.
     */
    private void analyticsSendMakeCallEvent(String callType, final boolean isVideo) {
        final String action = resources.getString(R.string.ga_action_originate_call);
        final String label = methodOfCallOrigination;

        final Pair<CustomDimension, String> cdCallType = Pair.create(CustomDimension.CALL_TYPE, callType);
        // The route is read from audioInterface when the event is sent; a device type not in
        // AUDIO_OUTPUT_ROUTE_STRING_MAP gives a null route.
        final Pair<CustomDimension, String> cdAudioType =
                Pair.create(CustomDimension.AUDIO_ROUTE, AUDIO_OUTPUT_ROUTE_STRING_MAP.get(getUserRequestedAudioDeviceType()));
        final Pair<CustomDimension, String> cdMediaType = Pair.create(CustomDimension.MEDIA_TYPE,
                isVideo ? resources.getString(R.string.ga_media_type_video) : resources.getString(R.string.ga_media_type_audio));

        tracker.sendEventWithCustomDimensions(categoryCall, action, label, 0l, cdCallType, cdAudioType, cdMediaType);
        // The reset comes after sending, so a later call that nobody labels sends "" rather than
        // the previous method.
        methodOfCallOrigination = "";
    }

    @Override
    public void analyticsSendMakeCallContactTypeEvent(String source) {
        String action = resources.getString(R.string.ga_action_originate_call_contact_source);
        tracker.sendEvent(categoryCall, action, source, 0l);
    }

    @Override
    public void analyticsSendVoipEndCallDurationEvent(long durationInMilliseconds) {
        String name = resources.getString(R.string.ga_action_end_call);
        String subcategory = resources.getString(R.string.ga_sip);
        // Sent as a timing rather than an event, with the SIP string as the subcategory.
        tracker.sendTiming(categoryCall, durationInMilliseconds, name, subcategory);
    }

    private AudioDevice.Type getUserRequestedAudioDeviceType() {
        // Depends on the injected audioInterface, so it works only after field injection is done.
        return audioInterface.getUserRequestedDevice().getType();
    }

    @Override
    public void analyticsSendAndSetStartTimeForSIPLastLoginEvent(long timeInMilliseconds) {
        sipRegistrationStartTime = timeInMilliseconds;
        // The previous value has to be read before the new one is written. apply updates the
        // in-memory preferences at once, so a read made afterwards would return the new time and
        // the difference would be 0.
        long lastLogin = preferences.getLong(GA_VOIP_LAST_LOGIN, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(GA_VOIP_LAST_LOGIN, timeInMilliseconds);
        editor.apply();
        // On the first login nothing was stored, so no timing is sent; the start time and the
        // stored login are still updated.
        if (lastLogin == 0) {
            return;
        }

        String name = resources.getString(R.string.ga_name_time_since_last_login);
        String subcategory = resources.getString(R.string.ga_sip);
        // Example: previous login 1,000,000 and now 1,060,000 gives a 60,000 ms
        // time-since-last-login timing.
        tracker.sendTiming(categoryFeature, timeInMilliseconds - lastLogin, name, subcategory);
    }

    @Override
    public void analyticsSendSIPRegistrationDurationEvent(long endTimeInMilliseconds) {
        // A start time of 0 means no registration was started, or its duration was already sent.
        if (sipRegistrationStartTime == 0) {
            return;
        }
        long duration = endTimeInMilliseconds - sipRegistrationStartTime;
        // The start time is cleared, so a second end notice without a new start sends nothing.
        // Example: start 5,000 and end 7,500 send 2,500 ms.
        sipRegistrationStartTime = 0;

        String name = resources.getString(R.string.ga_name_duration_of_registration);
        String subcategory = resources.getString(R.string.ga_sip);
        tracker.sendTiming(categoryFeature, duration, name, subcategory);
    }

    @Override
    public void analyticsSendAudioOutputRouteEvent(AudioDevice.Type audioDeviceType) {
        String value = AUDIO_OUTPUT_ROUTE_STRING_MAP.get(audioDeviceType);
        // Only the five device types put into the route map produce an event.
        if (value != null) {
            String action = resources.getString(R.string.ga_action_audio_output_route);
            tracker.sendEvent(categoryAudio, action, value, 0l);
        }
    }

    @Override
    public void analyticsSendAudioCodecNegotiationEvent(String codec) {
        String action = resources.getString(R.string.ga_action_audio_codec_negotiated);
        tracker.sendEvent(categoryAudio, action, codec, 0l);
    }

    @Override
    public void analyticsSendMidCallEvent(String feature) {
        String action = resources.getString(R.string.ga_action_mid_call_feature);
        tracker.sendEvent(categoryFeature, action, feature, 0l);
    }

    @Override
    public void analyticsSendMidCallTransferEvent() {
        // Both mid-call helpers pass a fixed feature string to analyticsSendMidCallEvent, so all
        // three send under the same action in the feature category.
        analyticsSendMidCallEvent(resources.getString(R.string.ga_mid_call_transfer));
    }

    @Override
    public void analyticsSendMidCallMergeEvent() {
        analyticsSendMidCallEvent(resources.getString(R.string.ga_mid_call_merge));
    }

    @Override
    public void analyticsSendCallFailedErrorMessageOccurrenceEvent(CallProgressTones tone) {
        String label = CALL_PROGRESS_FAILED_TONES_STRING_MAP.get(tone);
        // Only the five tones put into CALL_PROGRESS_FAILED_TONES_STRING_MAP produce an error
        // event; other tones are ignored.
        if (label != null) {
            String action = resources.getString(R.string.ga_action_error_msg_occurrence);
            // Each failed-tone event carries the SIP call error type as its ERROR_TYPE dimension.
            Pair<CustomDimension, String> cdValue =
                    Pair.create(CustomDimension.ERROR_TYPE, resources.getString(R.string.ga_sip_call_error_type));
            tracker.sendEventWithCustomDimension(categoryError, action, label, 0l, cdValue);
        }
    }

    @Override
    public void analyticsSendVoipCallAutoTerminated() {
        String action = resources.getString(R.string.ga_action_cell_call_answered_with_voip_reg_lost);
        String label = resources.getString(R.string.ga_voip_call_auto_terminated);
        tracker.sendEvent(categoryVoIP, action, label, 0l);
    }

    @Override
    public void analyticsSendEchoCancellationChangedByUserEvent(EchoCancellationMode ecMode) {

        // The label is the enum constant name; a null ecMode throws NullPointerException at
        // name().
        tracker.sendEvent(categoryAudio,
                resources.getString(R.string.ga_action_ec_changed_by_user),
                ecMode.name(),
                0l);
    }

    @Override
    public void analyticsSendEchoCancellationOnCallEstablishedEvent(EchoCancellationMode ecMode, AudioDevice.Type currentAudio) {

        // The route dimension here is the raw enum name of currentAudio, not the mapped route
        // string used by the make-call event.
        Pair<CustomDimension, String> cdAudioType =
                Pair.create(CustomDimension.AUDIO_ROUTE, currentAudio.name());

        tracker.sendEventWithCustomDimension(categoryAudio,
                resources.getString(R.string.ga_action_ec_call_established),
                ecMode.name(),
                0l,
                cdAudioType);

    }

    @Override
    public void analyticsSendUserActionOnIncomingCallEvent(AnalyticsUtil.UserActionOnCallAnswer answer) {
        // The label is the enum constant name of the chosen answer action.
        tracker.sendEvent(categoryCall,
                resources.getString(R.string.ga_action_user_action_on_incoming_call),
                answer.name(),
                0l);
    }


    @Override
    public void analyticsCallFailedEvent(CallException e) {
        // The label is the name of the error enum taken from the exception.
        tracker.sendEvent(categoryCall,
                resources.getString(R.string.ga_action_call_failed),
                e.getError().name(),
                0l);
    }


    /**
     * The isEmpty guard fills the shared static map only once, whichever instance gets there
     * first.
     */
    private void configureCallOriginationMap() {
        if (ORIG_TYPE_CALL_TYPE_STRING_MAP.isEmpty()) {
            ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.VOIP,
                    resources.getString(R.string.ga_call_type_voip));
            ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.DIRECT_DIAL,
                    resources.getString(R.string.ga_call_type_ec500));
            // All three callback types share one CES call type here, and the CES map below
            // separates them.
            ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_MOBILE,
                    resources.getString(R.string.ga_call_type_ces));
            ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_OFFICE,
                    resources.getString(R.string.ga_call_type_ces));
            ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_OTHER,
                    resources.getString(R.string.ga_call_type_ces));
        }
    }

    /**
     * Holds only the three callback types, so analyticsSendMakeCallEvents finds a CES label only
     * for them.
     */
    private void configureCESCallOriginationMap() {
        if (CES_ORIG_TYPE_CALL_TYPE_STRING_MAP.isEmpty()) {
            CES_ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_MOBILE,
                    resources.getString(R.string.ga_call_type_ces_mobile));
            CES_ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_OFFICE,
                    resources.getString(R.string.ga_call_type_ces_deskphone));
            CES_ORIG_TYPE_CALL_TYPE_STRING_MAP.put(CallOrigination.CallOriginationType.CALLBACK_OTHER,
                    resources.getString(R.string.ga_call_type_ces_other));
        }
    }

    /**
     * These five tones are the only ones that lead to a failed-call error event.
     */
    private void configureCallProgressFailedTonesMap() {
        if (CALL_PROGRESS_FAILED_TONES_STRING_MAP.isEmpty()) {
            CALL_PROGRESS_FAILED_TONES_STRING_MAP.put(CallProgressTones.TONE_BUSY,
                    resources.getString(R.string.ga_sip_call_failed_tone_busy));
            CALL_PROGRESS_FAILED_TONES_STRING_MAP.put(CallProgressTones.TONE_INTERCEPT,
                    resources.getString(R.string.ga_sip_call_failed_tone_intercept));
            CALL_PROGRESS_FAILED_TONES_STRING_MAP.put(CallProgressTones.TONE_REORDER,
                    resources.getString(R.string.ga_sip_call_failed_tone_reorder));
            CALL_PROGRESS_FAILED_TONES_STRING_MAP.put(CallProgressTones.TONE_CALL_FAILED,
                    resources.getString(R.string.ga_sip_call_failed_tone_call_failed));
            CALL_PROGRESS_FAILED_TONES_STRING_MAP.put(CallProgressTones.TONE_ERROR,
                    resources.getString(R.string.ga_sip_call_failed_tone_error));
        }
    }

    /**
     * Shared by the make-call route dimension and the route event; types left out of it give null.
     */
    private void configureAudioOutputRouteMap() {
        if (AUDIO_OUTPUT_ROUTE_STRING_MAP.isEmpty()) {
            AUDIO_OUTPUT_ROUTE_STRING_MAP.put(AudioDevice.Type.BLUETOOTH_HEADSET,
                    resources.getString(R.string.ga_audio_bluetooth));
            AUDIO_OUTPUT_ROUTE_STRING_MAP.put(AudioDevice.Type.SPEAKER,
                    resources.getString(R.string.ga_audio_speaker));
            AUDIO_OUTPUT_ROUTE_STRING_MAP.put(AudioDevice.Type.HANDSET,
                    resources.getString(R.string.ga_audio_receiver));
            AUDIO_OUTPUT_ROUTE_STRING_MAP.put(AudioDevice.Type.WIRED_HEADSET,
                    resources.getString(R.string.ga_audio_wired_headset));
            // Wired speaker and wired headset are reported under the same route label.
            AUDIO_OUTPUT_ROUTE_STRING_MAP.put(AudioDevice.Type.WIRED_SPEAKER,
                    resources.getString(R.string.ga_audio_wired_headset));
        }
    }


}

/*
 * Joins portal meetings either from a ready MakeCallConfiguration or from HTTPUACallInfo, and
 * reports the outcome through a JoinUnifiedPortalMeetingCompletionHandler. For HTTPUACallInfo the
 * path is joinMeeting, then startJoinMeeting (which picks the call type), then
 * beginMeetingWithHTTPUACallInfo. That method either asks the portal service to join and continues
 * in its callback, or, when a portal token is already present, goes straight to
 * beginSIPSessionWithHTTPUAInfo to place the meet-me call. VoIP capability, the portal connection
 * cache, shared preferences and the stored portal configuration gate each step, and each local
 * rejection calls onError once and returns. All collaborators arrive by field injection, so they
 * must be set before either joinMeeting runs.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.credentials.AuthenticationMethod;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.RequestToJoinMeetingCompletionHandler;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalMeetingInfo;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

public class UnifiedPortalMeetingsManagerImpl implements UnifiedPortalMeetingsManager {

    /**
     * Used when the "prefs_uccp_enabled" preference has never been written, so a presentation-only
     * join is not blocked by default.
     */
    private static final boolean UCCP_ENABLED_DEFAULT_VALUE = true;

    private final Logger log = LoggerFactory.getLogger(UnifiedPortalMeetingsManagerImpl.class);

    /**
     * Set on each portal configuration as the meet-me minimum portal version before the join
     * request is sent.
     */
    public static final String MIN_PORTAL_VERSION = "3.0";

    /**
     * Read for the UCCP switch, the AAS-for-UPS check and the set of conference hosts that may be
     * dialled over SIP.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected CallService callService;

    @Inject
    protected UnifiedPortalService unifiedPortalService;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected UnifiedPortalConnectionCache unifiedPortalConnectionCache;

    @Inject
    protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    @Inject
    protected CallMaker callMaker;

    /**
     * Not injected; it holds the default factory unless the package-private setter replaces it,
     * and a configuration is requested from it for each portal join request.
     */
    private UnifiedPortalConfigurationFactory unifiedPortalConfigurationFactory = DefaultUnifiedPortalConfigurationFactory.DEFAULT_UNIFIED_PORTAL_CONFIGURATION_FACTORY;

    /**
     * Takes no arguments because every dependency is assigned to a field after construction; the
     * injected fields stay null until member injection runs.
     */
    @Inject
    public UnifiedPortalMeetingsManagerImpl() {
    }

    /**
     * UnifiedPortal Configuration Factory used to create a UnifiedPortalConfigration instance.
     * @param unifiedPortalConfigurationFactory Factory to create UnifiedPortalConfigration instance.
     */
    void setUnifiedPortalConfigurationFactory(UnifiedPortalConfigurationFactory unifiedPortalConfigurationFactory) {
        this.unifiedPortalConfigurationFactory = unifiedPortalConfigurationFactory;
    }

    /**
     * Places the call from an already built configuration and reports success once
     * makeCallWithCallAsConfirmation returns; no capability or portal checks are made on this
     * path.
     */
    @Override
    public void joinMeeting(final MakeCallConfiguration makeCallConfiguration,
            FragmentActivity fragmentActivity, final JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        // Without a number the call is skipped and the completion handler reports an error.
        if (makeCallConfiguration.hasNumber()) {
            callMaker.makeCallWithCallAsConfirmation(makeCallConfiguration, fragmentActivity);
            completionHandler.onSuccess();
        } else {
            completionHandler.onError(UnifiedPortalError.FAILED);
        }
    }

    /**
     * Checks run in a fixed order, VoIP capability first and then the portal URL, so a missing URL
     * while VoIP is denied is reported as a capability failure rather than a URL failure.
     */
    @Override
    public void joinMeeting(final HTTPUACallInfo httpuaCallInfo,
            final FragmentActivity fragmentActivity, final JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        if (!isVoIPCallingCapabilityAllowed(httpuaCallInfo.isPresentationOnlyMode())) {
            handleVoIPCapabilityFailure(completionHandler);
            return;
        }

        // Later steps call getPortalURL().toString() without checking for null, so this check must
        // stay ahead of startJoinMeeting.
        if (httpuaCallInfo.getPortalURL() == null) {
            log.error("Invalid portal URL");
            completionHandler.onError(UnifiedPortalError.FAILED);
            return;
        }

        log.debug("JoinMeeting with portalURL: {}, meetingId: {}, userName: {}", httpuaCallInfo.getPortalURL().toString(),
            httpuaCallInfo.getConferenceId(), httpuaCallInfo.getUserName());

        startJoinMeeting(httpuaCallInfo, fragmentActivity, completionHandler);
    }

    private void startJoinMeeting(final HTTPUACallInfo httpuaCallInfo, final FragmentActivity fragmentActivity,
            final JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        // The chosen type is stored on the call info, which is later passed whole to
        // MakeCallConfiguration when the call is placed.
        CallType callType = determineCallTypeForHttpUACallInfo(httpuaCallInfo);
        httpuaCallInfo.setCallType(callType);
        log.debug("Begin meeting with {} call info.", callType);
        beginMeetingWithHTTPUACallInfo(httpuaCallInfo, fragmentActivity, completionHandler);
    }

    /**
     * Either sends a join request to the portal and continues in its callback, or, with a token
     * already in hand, places the call at once.
     */
    private void beginMeetingWithHTTPUACallInfo(final HTTPUACallInfo httpuaCallInfo,
                                                final FragmentActivity fragmentActivity,
                                                final JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        String portalToken = httpuaCallInfo.getPortalToken();
        // A call info that already carries a portal token skips the portal request entirely and
        // goes straight to the call with no meeting info.
        if (TextUtils.isEmpty(portalToken)) {
            // Only a portal the connection cache reports as connectable is asked to join;
            // otherwise the handler gets FAILED without any request being sent.
            if (this.unifiedPortalConnectionCache.isPortalURLConnectable(httpuaCallInfo.getPortalURL())) {
                String portalURL = httpuaCallInfo.getPortalURL().toString();
                log.debug("requestToJoinMeeting: portalURL={}, conferenceId={}", portalURL, httpuaCallInfo.getConferenceId());

                boolean isPresentationMode = httpuaCallInfo.isPresentationOnlyMode();
                boolean isUCCPEnabled = preferences.getBoolean("prefs_uccp_enabled", UCCP_ENABLED_DEFAULT_VALUE);
                // Presentation-only joins need UCCP; with the preference unset the default true
                // lets them through, and with it set to false the join fails before any
                // configuration is built.
                if (isPresentationMode && !isUCCPEnabled) {
                    log.debug("Error joining to portal meeting: failed POM call since UCCP is disabled");
                    UnifiedPortalError error = UnifiedPortalError.FAILED;
                    completionHandler.onError(error);
                    return;
                }

                final UnifiedPortalConfiguration unifiedPortalConfig = unifiedPortalConfigurationFactory.createUnifiedPortalConfiguration();
                unifiedPortalConfig.setServerURL(portalURL);
                unifiedPortalConfig.setMeetMeMinPortalVersion(MIN_PORTAL_VERSION);

                // When the preference is on, bearer authentication is listed ahead of
                // basic/digest; otherwise the configuration keeps whatever preferences the factory
                // gave it.
                if (PreferencesUtil.isAASForUPSEnabled(preferences)) {
                    unifiedPortalConfig.setAuthenticationMethodPreferences(Arrays.asList(AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
                }

                // The stored configuration lends its credential provider only when both URLs adapt
                // to non-null values and isHomePortal matches them; any other portal is joined
                // without the stored credentials unless the factory supplied a provider.
                UnifiedPortalConfiguration storedUPConfiguration = unifiedPortalRegistrationManager.getCurrentPortalConfiguration();
                URL configuredPortalUrl;
                URL inputPortalUrl;
                if (storedUPConfiguration != null) {
                    configuredPortalUrl = UnifiedPortalUtil.adaptivePortalURL(storedUPConfiguration.getServerURL());
                    inputPortalUrl = UnifiedPortalUtil.adaptivePortalURL(httpuaCallInfo.getPortalURL());
                    if (configuredPortalUrl != null && inputPortalUrl != null && UnifiedPortalUtil.isHomePortal(inputPortalUrl, configuredPortalUrl)) {
                        log.debug("Home portal: {} with configured URL: {}. Using self credential provider", inputPortalUrl.toString(), configuredPortalUrl.toString());
                        unifiedPortalConfig.setCredentialProvider(storedUPConfiguration.getCredentialProvider());
                    }
                }
                if (unifiedPortalConfig.getCredentialProvider() == null) {
                    log.debug("Not home portal. Credential provider for the call is null");
                }

                // The outcome arrives through the callback below, which either starts the call
                // with the returned meeting info or passes the portal's error to the caller's
                // handler.
                unifiedPortalService.requestToJoinMeeting(unifiedPortalConfig, httpuaCallInfo.getConferenceId(),
                        httpuaCallInfo.getUserName(), isPresentationMode, httpuaCallInfo.getCallBackNumber(),
                        httpuaCallInfo.getConferencePasscode(), new RequestToJoinMeetingCompletionHandler() {

                            @Override
                            public void onSuccess(final UnifiedPortalMeetingInfo unifiedPortalMeetingInfo) {
                                // The portal token itself is never logged; the message shows only
                                // whether one is present.
                                log.debug("JoinMeeting with ServiceGatewayURL:{}, Portaltoken:{}, UCCP URL:{}, Presentation Mode: {}, CallBackNumber:{}",
                                        unifiedPortalMeetingInfo.getServiceGatewayURL(),
                                        TextUtils.isEmpty(unifiedPortalMeetingInfo.getPortalToken()) ? "<none>" : "<hidden>",
                                        unifiedPortalMeetingInfo.getUCCPURL(), httpuaCallInfo.isPresentationOnlyMode(), httpuaCallInfo.getCallBackNumber());
                                beginSIPSessionWithHTTPUAInfo(unifiedPortalMeetingInfo, httpuaCallInfo, fragmentActivity, completionHandler);
                            }

                            // The portal's own error value is passed through, unlike the URL,
                            // connectability and UCCP checks, which report FAILED.
                            @Override
                            public void onError(final UnifiedPortalError unifiedPortalError) {
                                log.warn("Error joining to portal meeting: {}", unifiedPortalError);
                                completionHandler.onError(unifiedPortalError);
                            }
                        });
            } else {
                log.warn("Error joining to portal meeting: can not connect to portal: {} ", httpuaCallInfo.getPortalURL());
                completionHandler.onError(UnifiedPortalError.FAILED);
            }

        } else {
            // Meeting info is null here because no portal request was made, so
            // MakeCallConfiguration is built from the call info alone.
            beginSIPSessionWithHTTPUAInfo(null, httpuaCallInfo, fragmentActivity, completionHandler);
        }
    }

    /**
     * Shared end of both join paths: builds the call configuration from the call info and the
     * optional meeting info, places a meet-me call, then reports success as soon as makeMeetMeCall
     * returns.
     */
    private void beginSIPSessionWithHTTPUAInfo(final UnifiedPortalMeetingInfo unifiedPortalMeetingInfo,
                                               final HTTPUACallInfo httpuaCallInfo,
                                               final FragmentActivity fragmentActivity,
                                               final JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(httpuaCallInfo, unifiedPortalMeetingInfo);
        callMaker.makeMeetMeCall(makeCallConfiguration, fragmentActivity);
        completionHandler.onSuccess();
    }

    /**
     * Decides whether the meeting is joined as a registered call or as an HTTP meet-me call.
     * @return CallType
     */
    private CallType determineCallTypeForHttpUACallInfo(HTTPUACallInfo httpuaCallInfo) {
        // Registered calling is chosen only when all three conditions hold; for example, a host
        // missing from the SIP dial list or a presentation-only join falls back to the HTTP
        // meet-me type even with VoIP allowed.
        if (capabilities.can(Capabilities.Capability.VOIP_CALL)
                && isPortalRoutable(httpuaCallInfo.getPortalURL().toString())
                && !httpuaCallInfo.isPresentationOnlyMode()) {
            return CallType.DEFAULT_REGISTERED_CALLTYPE;
        } else {
            return CallType.HTTP_MEETME_CALLTYPE;
        }
    }

    /**
     * Compares only the host of the adapted URL against the stored set, so scheme, port and path
     * play no part; an unset preference gives an empty set and therefore false.
     */
    private boolean isPortalRoutable(String portalURL) {
        Set<String> routableHosts = preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet());
        URL url = UnifiedPortalUtil.adaptivePortalURL(portalURL);
        return url != null && routableHosts.contains(url.getHost());
    }

    /**
     * Returns true if VOIP calling is allowed, or if a presentation-only call is blocked only by an
     * ongoing cellular call.
     * @return {@code true} if the meeting may be joined over VoIP, otherwise {@code false}
     */
    private boolean isVoIPCallingCapabilityAllowed(boolean isPresentationMode) {
        // A presentation-only join still proceeds when the only obstacle is a cellular call in
        // progress; any other denial is logged and rejects the join.
        Capability checkedCallCapability = callService.getVoIPCallingCapability();
        if (checkedCallCapability.isAllowed()) {
            return true;
        }
        if (isPresentationMode && isDenialReasonCellularCall(checkedCallCapability)) {
            return true;
        }

        log.warn("VoIP capability denial reason is {}", checkedCallCapability.getDenialReason());
        return false;
    }

    /**
     * Queries the capability again to choose the error: NOT_SUPPORTED for an unsupported
     * capability, FAILED for every other reason, including no network, which differs only in the
     * log message.
     */
    private void handleVoIPCapabilityFailure(JoinUnifiedPortalMeetingCompletionHandler completionHandler) {
        UnifiedPortalError error = UnifiedPortalError.FAILED;
        Capability voipCallingCapability = callService.getVoIPCallingCapability();
        if (isDenialReasonCellularCall(voipCallingCapability)) {
            log.warn("Can not make a Meeting Call due to ongoing cellular call.");
            error = UnifiedPortalError.FAILED;
        } else if (isDenialReasonNotSupported(voipCallingCapability)) {
            log.warn("Can not make a Meeting Call - Voip capability not supported.");
            error = UnifiedPortalError.NOT_SUPPORTED;
        } else if (isDenialReasonNoNetwork(voipCallingCapability)) {
            log.warn("Can not make a Meeting Call - No network connectivity.");
        }
        completionHandler.onError(error);
    }

    /**
     * These helpers compare enum constants with ==, so a capability whose denial reason is null
     * matches none of them.
     */
    private static boolean isDenialReasonCellularCall(Capability capability) {
        return capability.getDenialReason() == CapabilityDenialReason.CELLULAR_CALL_IN_PROGRESS;
    }

    private static boolean isDenialReasonNotSupported(Capability capability) {
        return capability.getDenialReason() == CapabilityDenialReason.NOT_SUPPORTED;
    }

    private static boolean isDenialReasonNoNetwork(Capability capability) {
        return capability.getDenialReason() == CapabilityDenialReason.NETWORK_UNAVAILABLE;
    }
}

package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.BaseCallLogServiceListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceListener;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Determines capabilities for a SIP service.
 */
@Singleton
public class SMServerImpl extends AbstractLoginListenerServer
		implements SharedPreferences.OnSharedPreferenceChangeListener, NetworkStatusListener {

	/**
	 * Capabilities specific to a SIP service
	 */
	private final Set<Capabilities.Capability> capabilities = EnumSet.of(
			Capability.PRESENCE, Capability.VOIP_CALL, Capability.LOCAL_CALL_HISTORY, Capability.VOIP_ENABLED,
			Capability.VOIP_FNU, Capability.PPM_CALL_HISTORY, Capability.CM_CALL_BACK, Capability.CM_SIM_RING);

	@Inject
	protected CallService callService;

	@Inject
	protected CallLogService callLogService;

	@Inject
	protected CredentialsManager credentialsManager;

	/**
	 * Starts false so presence, VoIP calling and FNU stay unavailable until a login completes
	 * successfully.
	 */
	private boolean serviceAvailable = false;

	@Inject
	public SMServerImpl() {
		super(ServerType.SM);
	}

	/**
	 * Held in a field so the same listener instance is added once in registerForEvents; a
	 * capability change in the call log service makes listeners re-query can().
	 */
	private final CallLogServiceListener callLogServiceListener = new BaseCallLogServiceListener() {
		@Override
		public void onCallLogServiceCapabilitiesChanged(CallLogService callLogService) {
			notifyListenersServerChanged();
		}
	};

	@Override
	protected boolean isServiceAvailable() {
		return serviceAvailable;
	}

	/**
	 * Listeners are notified only on a real transition, so repeated login results with the same
	 * outcome cause no extra notifications.
	 */
	void setServiceAvailable(boolean available) {
		boolean oldValue = serviceAvailable;
		serviceAvailable = available;
		if (oldValue != serviceAvailable) {
			log.debug("SM service availability changed to {}", serviceAvailable);
			notifyListenersServerChanged();
		}
	}

    /**
	 * Register for all events necessary, when a provider is instantiated.
	 */
	@Inject
	protected void registerForEvents(NetworkStatusReceiver networkStatusReceiver, VoipRegistrationManager voipRegistrationManager) {
		// Runs as an injected method after field injection, so preferences and callLogService are
		// already set when these registrations happen.
		preferences.registerOnSharedPreferenceChangeListener(this);
		callLogService.addListener(callLogServiceListener);
		networkStatusReceiver.registerListener(this);
		voipRegistrationManager.addLoginListener(this);
	}

	/**
	 * Checks if a capability requested is available
	 *
	 * @param capability capability to be checked for availability
	 * @return true if capability is supported, false otherwise
	 */
	@Override
	public boolean can(Capability capability) {
		// Any capability outside the handled cases reports false, even if it appears in
		// getServerCapabilities.
		switch (capability) {
			case LOCAL_CALL_HISTORY:
				return isVoipEnabled();
			case PPM_CALL_HISTORY:
				return isPPMCallHistoryEnabled();
			case VOIP_ENABLED:
				return isVoipEnabled();
			case VOIP_CALL:
				return isVoipCallingAvailable();
			case VOIP_FNU:
				return isVoipFnuAvailable();
			case PRESENCE:
				return isVoipPresenceAvailable();
            // Both call-back and simultaneous ring depend on the same callback-service preference.
            case CM_CALL_BACK:
            case CM_SIM_RING:
                return isCmCallbackEnabled();
			default:
				return false;
		}
	}

	/**
	 * Needs both the preference rule and the call log service permission; for example, journaling
	 * unspecified with CES off still returns false if network call logs are not allowed.
	 */
	private boolean isPPMCallHistoryEnabled() {
		/* PPM call history is assumed available if PPM call journaling is enabled OR (the journaling preference is
		   unspecified AND 'CES' is not enabled).
		   The NetworkCallLogsCapability is then used to further determine if PPM journaling is allowed.
		 */
		return (PreferencesUtil.isPPMCallJournalingEnabled(preferences) ||
				(PreferencesUtil.isPPMCallJournalingUnspecified(preferences) && !PreferencesUtil.isCESEnabled(preferences)))
				&& callLogService.getNetworkCallLogsCapability().isAllowed();
	}

	/**
	 * A missing preference counts as disabled.
	 */
	private boolean isVoipEnabled() {
		return preferences.getBoolean("prefs_voip_account_enabled", false);
	}

	private boolean isVoipPresenceAvailable() {
		return isVoipEnabled() && serviceAvailable;
	}

	private boolean isVoipCallingAvailable() {
		// On a desk phone running the SDK phone app, calling does not wait for login success;
		// elsewhere it also needs serviceAvailable.
		if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
			return isVoipEnabled() && isVoipAllowed();
		} else {
			return isVoipEnabled() && serviceAvailable && isVoipAllowed();
		}
	}

    /** Is voip allowed as per the call service capability.
	 */
	public boolean isVoipAllowed() {
        return callService.getVoIPCallingCapability().isAllowed();
    }
	
	private boolean isVoipFnuAvailable() {
		return isVoipEnabled() && serviceAvailable && isVoipFnuEnabled();
	}

	private boolean isVoipFnuEnabled() {
		// For now we assume that VoIP FNU is always enabled.
		return true;
	}

	/**
	 * A missing preference counts as disabled.
	 */
	private boolean isCmCallbackEnabled() {
		return preferences.getBoolean("prefs_enable_callback_service", false);
	}

	/**
	 * @return set containing all the SIP capabilities.
	 */
	@Override
	public Set<Capability> getServerCapabilities() {
		// Read-only view, so callers cannot change the shared capability set.
		return Collections.unmodifiableSet(capabilities);
	}

	/**
	 * @return true if the server configuration and credentials are set
	 */
	@Override
	public boolean isServerAndCredentialsConfigured() {
		return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.PHONE_SERVICE);
	}

	/**
	 * @return true if the server itself is set; this does not consider the entered credentials
	 */
	@Override
	public boolean isServerConfigured() {
		return serviceConfigChecker.isServiceConfigured(ServiceType.PHONE_SERVICE);
	}

	/**
	 * Handle network change events. Notify listeners when Network status change occurs.
	 */
	@Override
	public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
		notifyListenersServerChanged();
	}

	/**
	 * Handle user preference changes
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only these keys can change what can() returns here, so other preference changes are
		// ignored. Cleared preferences come with a null key, which may change them all.
		if (key == null) {
			notifyListenersServerChanged();
			return;
		}
		switch (key) {
			case "prefs_use_voip_for_calls":
			case "prefs_voip_account_enabled":
			case "prefs_enable_callback_service":
				notifyListenersServerChanged();
				break;
		}
	}

	/**
	 * Notification for login completing.
	 */
	@Override
	public void loginCompleted(ServerType serverType, LoginResult loginResult) {
		// Any result other than LOGIN_SUCCESSFUL marks the service unavailable.
		setServiceAvailable(loginResult == LoginResult.LOGIN_SUCCESSFUL);
	}

	/**
	 * Notification for logout having completed.
	 */
	@Override
	public void logoutCompleted(ServerType serverType) {
		setServiceAvailable(false);
	}
}

package com.jaltatia.android.flare.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.util.Pair;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.ServiceTypeKt;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Settings screen listing the account services, each with an On/Off summary. It listens for
 * login/logout to refresh obscured entries, and for the end of all VoIP sessions to re-enable
 * service discovery. Listeners are registered only between onResume and onPause.
 */
public class ServicesPreferenceFragment extends GenericPreferenceFragment implements LoginListener, VoipAllSessionsEndedListener {

	@Inject protected ActiveVoipCallDetector activeVoipCallDetector;
	@Inject protected TelephonyManager telephonyManager;
	@Inject protected CesLoginManager cesLoginManager;
	@Inject protected Capabilities capabilities;
	@Inject protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;
	@Inject protected CallFeatureService callFeatureService;

	/**
	 * prefs key of service preference -> Pair (prefs key of service enable setting, default value of that setting)
	 */
    private static final Map<String, Pair<String, Boolean>> SERVICE_ENABLED_KEYS;
    static {
        // Maps each service screen key to the boolean key that says whether the service is
        // enabled, and that key's default. The Jaltatia Cloud entry is the only one that defaults to
        // true, so a missing value shows On for it. The map is wrapped unmodifiable because it is
        // static and shared.
        Map<String, Pair<String, Boolean>> tempMap = new HashMap<>(7);
        tempMap.put("prefs_voip_login", new Pair<>("prefs_voip_account_enabled", false));
        tempMap.put("prefs_ces_login", new Pair<>("prefs_account_enabled", false));
        tempMap.put("prefs_messaging_login", new Pair<>("prefs_messaging_account_enabled", false));
        tempMap.put("prefs_acs_settings", new Pair<>("prefs_acs_enabled", false));
        tempMap.put("prefs_ews_service", new Pair<>("prefs_ews_enabled", false));
        tempMap.put("prefs_zang_service", new Pair<>("enable_jaltatia_cloud_accounts", true));
        tempMap.put("prefs_customer_service", new Pair<>("prefs_agent_enabled", false));
        tempMap.put("prefs_callback_service", new Pair<>("prefs_enable_callback_service", false));
        SERVICE_ENABLED_KEYS = Collections.unmodifiableMap(tempMap);
    }
	
	public static ServicesPreferenceFragment newInstance() {
		return new ServicesPreferenceFragment();
	}
	
	@Override
	protected Set<String> getPreferenceEntries() {
		return PreferenceKeys.SERVICES_SETTINGS;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs before the first resume so obscured entries are hidden before summaries are set.
        updateObscuredPreferences();
	}

    @Override
    public void onResume() {
		super.onResume();

		// Paired with the removals in onPause; registering anywhere else could leave a listener
		// attached to a paused fragment.
		cesLoginManager.addLoginListener(this);
		voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);

		// Summaries are rebuilt on every resume because sub-screens may have changed the enabled
		// flags while this screen was hidden.
		updateServicesSummaries();

        // If a local VoIP call is active, service discovery stays disabled until
        // onAllVoipSessionsEnded re-enables it.
        setAutoConfigPrefStates();
    }

	@Override
	public void onPause() {
		super.onPause();
		cesLoginManager.removeLoginListener(this);
		voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
	}

	private void startAutoConfigureActivity() {
        Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), WizardEmailPromptActivity.class);
		intent.putExtra("fromSettingsActivity", true);
        intent.putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", ViewUtil.isFromSignOutActivity(activity));
		if (AutoConfigUtil.isUnattendedConfigUriProvided(getActivity())) {
			intent.putExtra("unattended-config-enabled", true);
		}
		// Request code 22 must match whatever handles this activity's result; the result goes to
		// the activity, not to this fragment.
		activity.startActivityForResult(intent, IntentConstants.WIZARD_EMAIL_PROMPT_ACTIVITY_REQUEST_CODE);
	}

    /**
     * Each rule ends in shouldHideServicePreferences except the show-services toggle itself, the
     * service discovery entry and voicemail. So when the toggle is off, every other service entry
     * disappears.
     */
    @Override
    protected boolean shouldHidePreference(String key) {
        switch (key) {
            case "prefs_voip_login":
				// The obscured/hidden check is made against the VoIP enabled key, not against the
				// screen key.
				return super.shouldHidePreference(SERVICE_ENABLED_KEYS.get("prefs_voip_login").first)
						|| shouldHideServicePreferences();
			case "prefs_show_services":
				return false;
			case "prefs_sign_in_service":
				return shouldHideSignInService();
			case "prefs_presence_followers_service":
				return shouldHidePresenceFollowers();
			case "prefs_zang_service":
				return super.shouldHidePreference(key) || shouldHideServicePreferences() || shouldHideZangService();
			case "prefs_telephony_settings":
				// The telephony entry needs a ready SIM and is never shown when the app runs as
				// the desk phone app.
				return super.shouldHidePreference(key) || !isDeviceCellularCapable() || shouldHideServicePreferences() || DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
			case "prefs_vm_category":
				return super.shouldHidePreference(key) || shouldHideVoiceMail();

			case "prefs_callback_service":
				return super.shouldHidePreference(key) || shouldHideServicePreferences() || shouldHideCallbackService();

			case "prefs_ces_login":
				return DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() || shouldHideServicePreferences()
						|| !PreferencesUtil.shouldShowPreferenceScreen(sharedPreferences, key);

			case "prefs_customer_service":
				// The agent entry is hidden when the agent service is undefined or its enabled key
				// is obscured, whatever the generic screen rule says.
				return shouldHideServicePreferences()
						|| PreferencesUtil.isAgentServiceUndefined(sharedPreferences)
						|| PreferencesUtil.isPreferenceObscured(sharedPreferences, "prefs_agent_enabled");

			case "prefs_service_discovery":
				return DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();

			default:
                return shouldHideServicePreferences()
                        || !PreferencesUtil.shouldShowPreferenceScreen(sharedPreferences, key);
        }
    }

    private boolean shouldHideSignInService() {
	    final boolean shouldHide;

        // With SSO on, the sign-in entry depends on the sign-in fragment's own service set;
        // otherwise it depends on AAS_SERVICE_TYPES. Either way, one enabled service is enough to
        // show it.
        if (PreferencesUtil.isSSOEnabled(sharedPreferences)) {
            shouldHide = !isAnyServiceEnabled(SignInServicePreferenceFragmentKt.getServiceTypes());
        } else {
            shouldHide = !isAnyServiceEnabled(ServiceTypeKt.AAS_SERVICE_TYPES);
        }
        return shouldHide || shouldHideServicePreferences();
    }

	/**
	 * checks if any of the provided services is enabled
	 * @param serviceTypes - services to check
	 * @return true - when at least one of the serviceTypes is enabled
	 */
	private boolean isAnyServiceEnabled(final Set<ServiceType> serviceTypes) {
        boolean serviceEnabledOptionFound = false;

        for (ServiceType serviceType : serviceTypes) {

            // An enabled phone service counts only when IPO is enabled. Every other enabled type
            // counts right away. An empty set returns false, which hides the sign-in entry.
            if (serviceType.isEnabled(capabilities, sharedPreferences)) {
                if (ServiceType.PHONE_SERVICE == serviceType) {
                    serviceEnabledOptionFound = PreferencesUtil.isIPOEnabled(sharedPreferences);
                } else {
                    serviceEnabledOptionFound = true;
                }

                if (serviceEnabledOptionFound) {
					break;
				}
			}
		}
		return serviceEnabledOptionFound;
	}
	
	private boolean shouldHideServicePreferences() {
		// The show-services flag defaults to false, so service entries are hidden until it is set.
		return !sharedPreferences.getBoolean("prefs_show_services", false);
	}

	/**
	 * Zang Service preference should be hidden in guest mode or for IPO messaging
	 * @return true when in guest mode or when IPO messaging is enabled
	 */
	private boolean shouldHideZangService() {
		return capabilities.isGuestMode() || PreferencesUtil.isIPOMessagingEnabled(sharedPreferences);
	}

	/**
	 * Callback service preference should be hidden when
	 * sim ring callback and callback call capabilities are not allowed
	 * @return true if simRingCallBackCapability and callbackCallCapability
	 * 			are not allowed
	 */
	private boolean shouldHideCallbackService() {
		// Hidden only when both capabilities are disallowed. Either one being allowed keeps the
		// entry.
		return !callFeatureService.getSimRingCallbackCapability().isAllowed()
				&& !callFeatureService.getCallbackCallCapability().isAllowed();
	}

	/**
	 * Checks if VM preference will not be shown when VoIP is enabled
	 * @return true when VoIP is enabled and CES is not enabled
	 * 			otherwise false
	 */
	private boolean noVMPreferenceForVoIP() {
		final boolean isCESEnabled = PreferencesUtil.isCESEnabled(sharedPreferences);
		final boolean isVoIPEnabled = PreferencesUtil.isVoIPEnabled(sharedPreferences);
		// VoIP alone, without CES, never gets a voicemail entry, even if voicemail is provisioned.
		return (!isCESEnabled && isVoIPEnabled);
	}

	/**
	 * Checks if VM preference will not be shown when CES is enabled
	 * @return true when voice mail is not provisioned and CES is enabled
	 * 			otherwise false
	 */
	private boolean noVMPreferenceForCES() {
		final boolean isCESEnabled = PreferencesUtil.isCESEnabled(sharedPreferences);
		final boolean vmProvisioned = sharedPreferences.getBoolean("prefs_vm_provisioned", false);
		return isCESEnabled && !vmProvisioned;
	}

	/**
	 * Checks if VM preference will not be shown when neither CES nor VoIP is enabled
	 * @return true when CES and VoIP are disabled and EC500 features can't be enabled
	 */
	private boolean noVMPreferenceForEC500() {
		final boolean isCESEnabled = PreferencesUtil.isCESEnabled(sharedPreferences);
		final boolean isVoIPEnabled = PreferencesUtil.isVoIPEnabled(sharedPreferences);
		return !isCESEnabled && !isVoIPEnabled && !canEnableEC500Features();
	}

	/**
	 * Any one of the three conditions hides voicemail. Voicemail is shown only when CES has
	 * provisioned it, or when neither CES nor VoIP is on but EC500 is possible.
	 */
	private boolean shouldHideVoiceMail() {
		return this.noVMPreferenceForVoIP() || this.noVMPreferenceForCES() || this.noVMPreferenceForEC500();
	}

	private boolean shouldHidePresenceFollowers() {
		return !capabilities.can(Capabilities.Capability.VOIP_ENABLED)
				|| PreferencesUtil.isIPOEnabled(sharedPreferences);
	}

	private boolean canEnableEC500Features() {
		return capabilities.can(Capabilities.Capability.DIRECT_DIAL);
	}

	private boolean isDeviceCellularCapable() {
		// Any SIM state other than READY, including absent or locked, counts as not cellular
		// capable.
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	//fragment specific methods
	private void updateServicesSummaries() {
		for (Map.Entry<String, Pair<String, Boolean>> serviceEnabledPref : SERVICE_ENABLED_KEYS.entrySet()) {
			// Iteration order of the map is unspecified; it does not matter because each entry
			// updates its own preference.
			setServiceSummary(serviceEnabledPref.getKey(), serviceEnabledPref.getValue().first, serviceEnabledPref.getValue().second);
		}

		// Conference
		Preference conferenceSettingPreference = findPreference("prefs_conference_settings");
		if (conferenceSettingPreference != null) {
			conferenceSettingPreference.setSummary(getOnOffSpannable(PreferencesUtil.isUPSEnabled(sharedPreferences)
					|| PreferencesUtil.isAEMOEnabled(sharedPreferences)));
		}

		//Telephony Settings EC500
		Preference telephonySettingsPreference = findPreference("prefs_telephony_settings");
		if (telephonySettingsPreference != null) {
			final boolean isEC500Enabled = canEnableEC500Features();
			final boolean isEC500EnabledPref = sharedPreferences.getBoolean("prefs_ec500", false);
			// Shows the stored EC500 flag whenever it differs from the capability, which means the
			// stored flag is always what is shown. For example, capability true with flag false
			// shows Off.
			telephonySettingsPreference.setSummary(getOnOffSpannable(isEC500Enabled != isEC500EnabledPref ? isEC500EnabledPref : isEC500Enabled));
		}
	}

	private void setServiceSummary(final String prefsKey, final String enabledPrefsKey, final boolean defaultEnabledPrefValue) {
		Preference preference = findPreference(prefsKey);
		if (preference != null) {
			// The agent summary uses the combined defined-and-enabled check, so its map key and
			// default are ignored.
			if (prefsKey.equals("prefs_customer_service")) {
				preference.setSummary(getOnOffSpannable(PreferencesUtil.isAgentServiceDefinedAndEnabled(sharedPreferences)));
			} else {
				preference.setSummary(getOnOffSpannable(sharedPreferences.getBoolean(enabledPrefsKey, defaultEnabledPrefValue)));
			}
		}
	}

	private Spannable getOnOffSpannable(final boolean isOn) {
		// Both On and Off use the same mid-gray colour; only the text changes.
		return TextViewUtil.createSpannableText(getString(isOn ? R.string.on : R.string.off), getResources().getColor(R.color.mid_gray));
	}

	/**
	 * Setting the proper state on #prefs_service_discovery
	 */
    private void setAutoConfigPrefStates() {
        if (activeVoipCallDetector.isActiveLocalVoipCall()) {
            disableSettingForActiveVoipCall("prefs_service_discovery");
        } else {
            enableServiceDiscovery();
        }
    }

    private void disableSettingForActiveVoipCall(final String prefsKey) {
        Preference servicesDiscoveryPreference = findPreference(prefsKey);
        if (servicesDiscoveryPreference == null) {
            log.warn("disableSettingForActiveVoipCall, can't find {} preference!", prefsKey);
            return;
        }
        // The last argument, true, makes the explanatory text the summary instead of "not
        // configured".
        setPrefState(servicesDiscoveryPreference, false, getString(R.string.prefs_disabled_while_voip_call), true);
    }

    private void enableServiceDiscovery() {
        final Preference servicesDiscoveryPreference = findPreference("prefs_service_discovery");
        if (servicesDiscoveryPreference == null) {
            log.warn("enableServiceDiscovery, can't find {} preference", "prefs_service_discovery");
            return;
        }
        setPrefState(servicesDiscoveryPreference, true);
    }

    /**
     * Sets an enable state and summary for the given preference.
     * @param enable True if preference is enabled, false otherwise.
     * @param summary Summary shown when the preference is configured.
     * @param configured Value true indicates the configured status and false unconfigured status.
     */
    private void setPrefState(Preference pref, boolean enable, String summary, boolean configured) {
        pref.setEnabled(enable);
        pref.setSummary(configured ? summary : getString(R.string.prefs_not_configured));
    }

    private void setPrefState(Preference pref, boolean enable) {
        // Enabling shows an empty summary, which replaces any earlier "disabled while VoIP call"
        // text. Disabling through this overload shows "not configured".
        setPrefState(pref, enable, "", enable);
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		// Only the show-services toggle changes visibility and summaries here; other keys are left
		// to the parent class.
		if ("prefs_show_services".equals(key)) {
			updateObscuredPreferences();
			updateServicesSummaries();
		}
	}
	
	@Override
	public void loginCompleted(Server.ServerType serverType, LoginResult result) {
		updateObscuredPreferences();
	}

	@Override
	public void logoutCompleted(Server.ServerType serverType) {
		updateObscuredPreferences();
	}

	@Override
	public void onAllVoipSessionsEnded() {
		// This can arrive while the preference is not attached; enableServiceDiscovery then only
		// logs a warning.
		enableServiceDiscovery();
	}

	@Override
	protected int getPreferenceResId() {
		return R.xml.services;
	}

	@Override
	protected String getPreferenceScreenKey() {
		return "prefs_services_group";
	}
}

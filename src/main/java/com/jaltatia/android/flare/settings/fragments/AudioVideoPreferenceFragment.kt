/*
 * Builds the Audio / Video settings screen from stored settings and decides, for each setting,
 * whether it is hidden (obscured) or greyed out (locked). Every getter re-reads
 * customSharedPreferences on each access, so the hide and enable rules always use the latest
 * stored values. A change to the VoIP option or the video switch is first written to storage and
 * then refreshes the settings that depend on it. Whether video over cellular is hidden depends on
 * whether video calling is hidden, so both must be rechecked together. The setting fields are
 * bound in onCreatePreferences and must be bound before the listeners are registered in onCreate.
 */
package com.jaltatia.android.flare.settings.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.settings.VoipCallOptions
import com.jaltatia.android.flare.settings.model.BLOCK_CAMERA_WHEN_JOINING_MEETING
import com.jaltatia.android.flare.settings.model.MUTE_MIC_WHEN_JOINING_MEETING
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.util.RingtoneUtil
import com.jaltatia.android.flare.util.SetUtil
import com.jaltatia.android.util.IntegerListPreference
import com.jaltatia.clientservices.call.CallService
import com.jaltatia.clientservices.common.CapabilityDenialReason
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults
import javax.inject.Inject

/**
 * This fragment handles user settings in the Audio / Video section
 */
class AudioVideoPreferenceFragment : AbstractKotlinPreferenceFragment() {

    /**
     * Read only through videoNotConfiguredOnPPM, for its video capability and denial reason.
     */
    @Inject internal lateinit var callService: CallService
    /**
     * Supplies the VoIP login state used by videoNotConfiguredOnPPM.
     */
    @Inject
    internal lateinit var capabilities: Capabilities

    /**
     * Fallbacks for the two bandwidth getters until onCreatePreferences loads them from resources.
     * Until then an unset key reads as 0, and 0 any-network bandwidth hides video calling.
     */
    internal var defaultVideoMaxBandwidthAnyNetwork: Int = 0
    internal var defaultVideoMaxBandwidthCellularData: Int = 0

    /**
     * Assigned in bindPreferences. Reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var useVoipForCallsPref: IntegerListPreference
    internal lateinit var videoCallingPref: SwitchPreferenceCompat
    internal lateinit var videoCallingOverCellularPref: SwitchPreferenceCompat
    internal lateinit var muteMicOnMeetingStartPref: SwitchPreferenceCompat
    internal lateinit var blockCameraOnMeetingStartPref: SwitchPreferenceCompat

    /**
     * Is false while the fragment has no activity, which also hides the video-over-cellular
     * switch.
     */
    private val deviceCellular: Boolean
        get() = activity?.run { packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) } ?: false

    /**
     * The value is stored as an Int, but the list compares its entry values as strings, so a
     * stored 2 becomes "2".
     */
    private val useVoipForCallsStringValue: String
        get() = (customSharedPreferences.getInt("prefs_use_voip_for_calls", ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS)).toString()

    private val voipCallOption: VoipCallOptions
        get() = VoipCallOptions.getFromPreferences(customSharedPreferences)

    private val videoMaxBandwidthCellularData: Int
        get() = customSharedPreferences.getInt("prefs_video_max_bandwidth_cellular_data", defaultVideoMaxBandwidthCellularData)

    private val videoMaxBandwidthAnyNetwork: Int
        get() = customSharedPreferences.getInt("prefs_video_max_bandwidth_any_network", defaultVideoMaxBandwidthAnyNetwork)

    /*
     * Video counts as not configured on the PPM when VoIP is logged in but video is denied as not licensed.
     */
    private val videoNotConfiguredOnPPM: Boolean
        get() = capabilities.isVoIPLoggedIn && !callService.videoCapability.isAllowed
                && callService.videoCapability.denialReason == CapabilityDenialReason.NOT_LICENSED

    private val videoCallsEnabled: Boolean
        get() = customSharedPreferences.getBoolean("prefs_enable_video_calls", true)

    /**
     * Any one of the four conditions hides the switch. For example, a VoIP option of NEVER hides
     * it even when bandwidth is non-zero.
     */
    private val shouldObscureVideoCalling: Boolean
        get() = PreferencesUtil.isPreferenceObscured(customSharedPreferences, "prefs_enable_video_calls")
                || voipCallOption == VoipCallOptions.NEVER
                || videoMaxBandwidthAnyNetwork == 0
                || videoNotConfiguredOnPPM

    /**
     * Includes shouldObscureVideoCalling, so whenever video calling is hidden this switch is
     * hidden too. Any VoIP option other than ALWAYS, such as WIFI_ONLY, hides it even on a device
     * with telephony.
     */
    private val shouldObscureVideoCallingOverCellular: Boolean
        get() = (PreferencesUtil.isPreferenceObscured(customSharedPreferences, "prefs_video_max_bandwidth_cellular_data")
                || shouldObscureVideoCalling
                || !videoCallsEnabled
                || voipCallOption != VoipCallOptions.ALWAYS
                || !deviceCellular
                || videoMaxBandwidthCellularData == 0)

    private val shouldObscureMuteMicOnMeetingStart: Boolean
        get() = MUTE_MIC_WHEN_JOINING_MEETING.obscured(customSharedPreferences)

    private val shouldObscureBlockCameraOnMeetingStart: Boolean
        get() = BLOCK_CAMERA_WHEN_JOINING_MEETING.obscured(customSharedPreferences)

    /**
     * Locking only disables a switch and is checked apart from the hide rules.
     */
    private val videoCallingLocked: Boolean
        get() = PreferencesUtil.isPreferenceLocked(customSharedPreferences, "prefs_enable_video_calls")

    private val videoCallingOverCellularLocked: Boolean
        get() = PreferencesUtil.isPreferenceLocked(customSharedPreferences, "prefs_video_max_bandwidth_cellular_data")

    /**
     * Checks the admin key, not the user's own VoIP key.
     */
    private val adminUseVoipForCallsLocked: Boolean
        get() = PreferencesUtil.isPreferenceLocked(customSharedPreferences, "prefs_admin_use_voip_for_calls")

    private val muteMicOnMeetingStartLocked: Boolean
        get() = MUTE_MIC_WHEN_JOINING_MEETING.locked(customSharedPreferences)

    private val blockCameraOnMeetingStartLocked: Boolean
        get() = BLOCK_CAMERA_WHEN_JOINING_MEETING.locked(customSharedPreferences)

    /**
     * Hands the base class these three keys; the video-over-cellular and meeting-start switches
     * are not among them.
     */
    override fun getPreferenceEntries(): Set<String> {
        return SetUtil.immutableSetOf(
            "prefs_ringtone_selection",
            "prefs_use_voip_for_calls",
            "prefs_enable_video_calls"
        )
    }

    override fun getPreferenceResId(): Int {
        return R.xml.audio_video
    }

    override fun getPreferenceScreenKey(): String {
        return "prefs_user_group_audio_video"
    }

    /**
     * The resource defaults replace the zero fallbacks before bindPreferences runs.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        defaultVideoMaxBandwidthAnyNetwork = resources.getInteger(R.integer.default_video_max_bandwidth_any_network)
        defaultVideoMaxBandwidthCellularData = resources.getInteger(R.integer.default_video_max_bandwidth_cellular_data)
        bindPreferences()
    }

    /**
     * super.onCreate runs first because the listeners use the fields set by bindPreferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerPreferenceChangeListeners()
    }

    /**
     * A VoIP option change affects the summary, the video switches and the meeting switches, so it
     * redraws everything. The video switch only affects video over cellular.
     */
    override fun updatePreference(pref: Preference) {
        when (pref.key) {
            "prefs_use_voip_for_calls" -> updateEntireView()
            "prefs_enable_video_calls" -> updateVideoCallingOverCellularVisibility()
            else -> super.updatePreference(pref)
        }
    }

    /**
     * Only the two video keys get their own rules; every other key uses the base class rule.
     */
    override fun shouldHidePreference(preferenceKey: String): Boolean {
        return when (preferenceKey) {
            "prefs_enable_video_calls" -> shouldObscureVideoCalling
            "prefs_enable_video_calls_cellular" -> shouldObscureVideoCallingOverCellular
            else -> super.shouldHidePreference(preferenceKey)
        }
    }

    /**
     * The !! makes setup throw NullPointerException if R.xml.audio_video lacks any of these keys.
     */
    private fun bindPreferences() {
        useVoipForCallsPref = findPreference<IntegerListPreference>("prefs_use_voip_for_calls")!!
        videoCallingPref = findPreference<SwitchPreferenceCompat>("prefs_enable_video_calls")!!
        videoCallingOverCellularPref = findPreference<SwitchPreferenceCompat>("prefs_enable_video_calls_cellular")!!
        muteMicOnMeetingStartPref = findPreference<SwitchPreferenceCompat>("prefs_meeting_start_mute_mic")!!
        blockCameraOnMeetingStartPref = findPreference<SwitchPreferenceCompat>("prefs_meeting_start_video_blocked")!!
    }

    private fun registerPreferenceChangeListeners() {
        // Returning true lets the setting accept the new value. The handlers also write it to
        // customSharedPreferences, which is where the hide and lock getters read.
        useVoipForCallsPref.setOnPreferenceChangeListener { _, newValue -> onVoipForCallsPreferenceChange(newValue); true }
        videoCallingPref.setOnPreferenceChangeListener { _, newValue -> onVideoCallsPreferenceChange(newValue); true }

        // The meeting switches are bound to sharedPreferences, while their hide and lock state is
        // read from customSharedPreferences.
        MUTE_MIC_WHEN_JOINING_MEETING.bindPreferenceObject(muteMicOnMeetingStartPref, sharedPreferences)
        BLOCK_CAMERA_WHEN_JOINING_MEETING.bindPreferenceObject(blockCameraOnMeetingStartPref, sharedPreferences)
    }

    private fun onRingtonePreferenceChange(newValue: Any) {
        activity?.let {
            if (newValue == "default") {
                RingtoneUtil.resetRingtoneToDefault(customSharedPreferences, activity!!, "android.resource://com.jaltatia.android.flare/2131755057")
            } else {
                RingtoneUtil.startRingtonePickerActivity(customSharedPreferences, activity!!)
            }
        }
    }

    /**
     * The list delivers its value as a String. For example, "3" is parsed to 3, looked up as a
     * VoipCallOptions entry, and that entry's value is stored. A non-numeric string throws
     * NumberFormatException.
     */
    private fun onVoipForCallsPreferenceChange(newValue: Any) {
        val useVoipForCalls = VoipCallOptions.lookup((newValue as String).toInt())
        with(customSharedPreferences.edit()) {
            putInt("prefs_use_voip_for_calls", useVoipForCalls.value)
            commit()
        }

        // need to update View because it's changing visibility of some subordinate video calling settings
        enableVoipServicesTouchArea()
        // Runs after commit, so voipCallOption already returns the new option.
        updateVideoLayout()
    }

    /**
     * A value that is not a Boolean throws ClassCastException here.
     */
    private fun onVideoCallsPreferenceChange(newValue: Any) {
        val useVideoCalls = newValue as Boolean
        with(customSharedPreferences.edit()) {
            putBoolean("prefs_enable_video_calls", useVideoCalls)
            commit()
        }

        // need to update View because it's changing visibility of some subordinate video calling settings
        updateVideoCallingOverCellularVisibility()
    }

    /**
     * A second route to the full redraw, for VoIP option changes reported through the base class
     * list handling.
     */
    override fun onListPreferenceChanged(key: String, listPref: ListPreference) {
        super.onListPreferenceChanged(key, listPref)

        if (key == "prefs_use_voip_for_calls") {
            updateEntireView()
        }
    }

    /**
     * The summary is updated first, then enabled state, then visibility.
     */
    private fun updateEntireView() {
        updateVoipForCallsSummary()
        enableVoipServicesTouchArea()
        updateVideoLayout()
        updateMuteMicOnMeetingStart()
        updateBlockCameraOnMeetingStart()
    }

    /**
     * The entries are swapped before the value is set, so the shown entry comes from the admin's
     * list. If the stored value is not in that list, ListPreference returns a null entry.
     */
    private fun updateVoipForCallsSummary() {
        populateAdminBasedListPreferencesEntries()

        useVoipForCallsPref.value = useVoipForCallsStringValue
        useVoipForCallsPref.summary = String.format(getString(R.string.prefs_presence_auto_away_time_summary_format), useVoipForCallsPref.entry, getString(R.string.pref_cellular_data_voip_active_summary))
    }

    /**
     * A switch about to be disabled is shown first if hidden. updateVideoLayout then applies the
     * hide rule again, so with NEVER it ends up hidden, because shouldObscureVideoCalling is also
     * true.
     */
    private fun updateVideoCallingState() {
        val updatedVideoCallingPrefState = !videoCallingLocked && voipCallOption != VoipCallOptions.NEVER
        if (!updatedVideoCallingPrefState && preferenceHidden("prefs_enable_video_calls")) {
            showPreference(videoCallingPref, "prefs_enable_video_calls")
        }

        videoCallingPref.isEnabled = updatedVideoCallingPrefState
    }

    /**
     * The switch is enabled only when it is unlocked and the option is ALWAYS. WIFI_ONLY, for
     * example, disables it.
     */
    private fun updateVideoCallingOverCellularState() {
        val updatedPrefState = !videoCallingOverCellularLocked && voipCallOption == VoipCallOptions.ALWAYS
        if (!updatedPrefState && preferenceHidden("prefs_enable_video_calls_cellular")) {
            showPreference(videoCallingOverCellularPref, "prefs_enable_video_calls_cellular")
        }
        videoCallingOverCellularPref.isEnabled = updatedPrefState
    }

    /**
     * Sets enabled state only; visibility is handled in updateVideoLayout.
     */
    private fun enableVoipServicesTouchArea() {
        // The VoIP choice stays editable unless the admin has locked it
        useVoipForCallsPref.isEnabled = !adminUseVoipForCallsLocked

        updateVideoCallingState()
        updateVideoCallingOverCellularState()
    }

    /**
     * Enabled state is set first so the visibility rules have the final say on what is hidden.
     */
    private fun updateVideoLayout() {
        updateVideoCallingState()
        updateVideoCallingOverCellularState()
        updateVideoCallingVisibility()
        updateVideoCallingOverCellularVisibility()
    }

    private fun updateVideoCallingVisibility() {
        hidePreferenceIfObscured(videoCallingPref, "prefs_enable_video_calls", shouldObscureVideoCalling)
    }

    private fun updateVideoCallingOverCellularVisibility() {
        hidePreferenceIfObscured(videoCallingOverCellularPref, "prefs_enable_video_calls_cellular", shouldObscureVideoCallingOverCellular)
    }

    /**
     * The admin setting chooses which values and labels the user may pick from. Any other admin
     * setting leaves the current lists unchanged.
     */
    private fun populateAdminBasedListPreferencesEntries() {
        val defaultSetting = VoipCallOptions.getAdminSettingFromPreferences(customSharedPreferences)
        when (defaultSetting) {
            VoipCallOptions.ALWAYS -> {
                useVoipForCallsPref.setEntryValues(R.array.prefs_voip_for_calls_values)
                useVoipForCallsPref.setEntries(R.array.prefs_voip_for_calls)
            }
            VoipCallOptions.WIFI_ONLY -> {
                useVoipForCallsPref.setEntryValues(R.array.prefs_admin_voip_only_wifi_values)
                useVoipForCallsPref.setEntries(R.array.prefs_admin_voip_only_wifi)
            }
            VoipCallOptions.PREFER_CELLULAR -> {
                useVoipForCallsPref.setEntryValues(R.array.prefs_admin_voip_prefer_cellular_values)
                useVoipForCallsPref.setEntries(R.array.prefs_admin_voip_prefer_cellular)
            }
            VoipCallOptions.NEVER -> {
                useVoipForCallsPref.setEntryValues(R.array.prefs_admin_voip_never_values)
                useVoipForCallsPref.setEntries(R.array.prefs_admin_voip_never)
            }
            else -> {}
        }
    }

    /**
     * Hiding and disabling are applied separately, so a visible switch can still be locked.
     */
    private fun updateMuteMicOnMeetingStart() {
        hidePreferenceIfObscured(muteMicOnMeetingStartPref, "prefs_meeting_start_mute_mic", shouldObscureMuteMicOnMeetingStart)
        muteMicOnMeetingStartPref.isEnabled = !muteMicOnMeetingStartLocked
    }

    private fun updateBlockCameraOnMeetingStart() {
        hidePreferenceIfObscured(blockCameraOnMeetingStartPref, "prefs_meeting_start_video_blocked", shouldObscureBlockCameraOnMeetingStart)
        blockCameraOnMeetingStartPref.isEnabled = !blockCameraOnMeetingStartLocked
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): AudioVideoPreferenceFragment {
            return AudioVideoPreferenceFragment()
        }
    }
}

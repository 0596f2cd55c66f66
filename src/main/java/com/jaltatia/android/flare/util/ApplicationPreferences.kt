package com.jaltatia.android.flare.util

import android.content.SharedPreferences
import com.jaltatia.android.flare.login.AAS_SERVICE_TYPES
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.settings.model.BLOCK_CAMERA_WHEN_JOINING_MEETING
import com.jaltatia.android.flare.settings.model.MUTE_MIC_WHEN_JOINING_MEETING
import java.util.EnumSet

/**
 * Get the "User Modified" preference key for the given preference key.
 *
 * This will simply append "_user_modified" to the existing preference key.
 *
 * @return the "User Modified" preference key for this preference
 */
fun userModifiedPreferenceKey(preferenceKey: String): String = preferenceKey + "_user_modified"

/**
 * @return whether the microphone should be muted when joining a multimedia call
 */
fun shouldMuteMicrophoneOnMeetingStart(preferences: SharedPreferences): Boolean =
        MUTE_MIC_WHEN_JOINING_MEETING.getValue(preferences)

/**
 * @return whether the microphone muted dialog should be hidden at multimedia callStart
 */
fun shouldHideMuteMicrophoneDialog(preferences: SharedPreferences): Boolean =
        preferences.getBoolean("suppress_mic_muted_dialog", false) || MUTE_MIC_WHEN_JOINING_MEETING.isUserModified(preferences)

/**
 * @return whether the camera should be blocked when joining a multimedia call
 */
fun shouldBlockCameraOnMeetingStart(preferences: SharedPreferences): Boolean =
        BLOCK_CAMERA_WHEN_JOINING_MEETING.getValue(preferences)


/**
 * @return whether the contact to jaltatia equinox dialog should be hidden
 */
fun shouldHideMakeAsAsEquinoxContactDialog(preferences: SharedPreferences): Boolean =
        preferences.getBoolean("suppress_contact_to_jaltatia_equinox_dialog", false)

/**
 * Whether any of the services are configured to use Jaltatia authentication.
 *
 * @see ServiceType.isUsingJaltatiaAuth
 */
fun SharedPreferences.isAnyServiceUsingAAS() = AAS_SERVICE_TYPES.any { it.isUsingJaltatiaAuth(this) }

/**
 * The services which are configured to use Jaltatia authentication.
 *
 * @see ServiceType.isUsingJaltatiaAuth
 */
val SharedPreferences.servicesUsingAAS: Set<ServiceType>
    get() = AAS_SERVICE_TYPES.filterTo(EnumSet.noneOf(ServiceType::class.java)) {
        // filterTo an EnumSet gives a set iterated in ServiceType declaration order with no
        // duplicates. The result holds only entries of AAS_SERVICE_TYPES whose preferences enable
        // Jaltatia authentication.
        it.isUsingJaltatiaAuth(this)
    }

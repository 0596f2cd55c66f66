package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;

/**
 * Utility for restoring selected ringtone settings after application is relaunched
 * or preference configurations have been altered.
 */

public final class RingtoneUtil {


    private static final Logger LOGGER = LoggerFactory.getLogger(RingtoneUtil.class);


    private RingtoneUtil () {
        // Deny instantiation.
    }

    /**
     * check ringtone for default location (files) after its been copied to your preferrence
     * @param uri URI of the ringtone
     * @param currentSelection title expected for the ringtone
     * @param context a Context
     * @return whether the ringtone exists
     */
    public static boolean doesRingtoneExist(Uri uri, CharSequence currentSelection, Context context) {
        // File URIs are checked on disk only; the expected title is not compared for them.
        if (UriUtil.isFileURI(uri)){
            String filePath = uri.getPath();
            File file = new File(filePath);
            boolean doesFileExist = file.exists();
            LOGGER.debug("Ringtone file '{}' {}", filePath, doesFileExist ? "exists" : "does not exist");
            return doesFileExist;
         }
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone == null) {
            LOGGER.debug("Ringtone <{}> not found", uri);
            return false;
        }
        // Other URIs must resolve and also carry the expected title, so a ringtone whose title
        // differs is treated as missing.
        return TextUtils.equals(currentSelection, ringtone.getTitle(context));
    }

    /**
     * Set the preferences to indicate that the events chosen should use their default ringtones.
     *
     * @param settings a SharedPreferences.
     * @param context A context for the duration of the call.
     * @param uriString A string representation of the URI of the Ringtone to return.
     * @return The Ringtone that's set by default for the specified URI.
     */
    public static Ringtone resetRingtoneToDefault(SharedPreferences settings,
                                                  Context context,
                                                  String uriString) {

        // Stores the "default" selection with a null URI and an empty title; the returned Ringtone
        // comes from the caller's URI, not from the stored preference.
        persistRingtonePreference(settings, "default", null, "");

        // Now retrieve the default Ringtone and return it.
        return RingtoneManager.getRingtone(context, Uri.parse(uriString));
    }

    /**
     * Update the preferences of the selected current user with a new Ringtone
     *
     * @param settings a SharedPreferences.
     * @param selection A constant representing the event whose Ringtone needs to be updated.
     * @param uri The Uri of the selected Ringtone to update.
     * @param title The title of the selected Ringtone to update.
     */
    public static void persistRingtonePreference(SharedPreferences settings,
                                                 String selection,
                                                 String uri,
                                                 String title) {

        // The three keys are written in one editor and applied together, so readers never see a
        // new selection paired with an old URI or title.
        LOGGER.debug("Ringtone: Updating selection: {}, URI: {}, and title: {}", selection, uri, title);

        // Update the preferences with the new values.
        settings.edit()
                .putString("prefs_ringtone_selection", selection)
                .putString("prefs_ringtone_url", uri)
                .putString("prefs_ringtone_title", title)
                .apply();
    }

    /**
     * Get the reset the preferences to indicate that the events chosen should use their default
     * notifications and return the default URI.
     *
     * @param preferences a SharedPreferences.
     */
    public static Uri resetNotificationToneToDefault(SharedPreferences preferences) {

        // Stores the "default" selection with a null URI; playback then uses the system default
        // notification URI returned here.
        persistNotificationTonePreference(
                preferences,
                "default",
                null,
                "");

        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Disables notification tone playback.
     *
     * @param preferences a SharedPreferences.
     */
    public static void disableNotificationTone(SharedPreferences preferences) {

        // "off" with a null URI; callers reading the URI key get null, so the selection must be
        // checked first.
        persistNotificationTonePreference(
                preferences,
                "off",
                null,
                "");
    }

    /**
     * Updates notification tone preference for the recent event.
     *
     * @param preferences a SharedPreferences.
     * @param selection A constant representing the event whose Notification tone needs to be updated.
     * @param uri The Uri of the selected Notification tone to update.
     * @param title The title of the selected Notification tone to update.
     */
    public static void persistNotificationTonePreference(SharedPreferences preferences,
                                                         String selection,
                                                         String uri,
                                                         String title) {

        // This key must match the one the picker reads its existing URI from.
        String notificationToneUri = "prefs_notification_tone_uri";
        LOGGER.debug("Notification tone: Updating selection: {}, URI: {}, and title: {}", selection, uri, title);

        // Update the preferences with the new values.
        preferences.edit()
                .putString("prefs_notification_tone_selection", selection)
                .putString(notificationToneUri, uri)
                .putString("prefs_notification_tone_title", title)
                .apply();

    }

    /**
     * Selects a ringtone or notification tone picker for selected event.
     *
     *
     * @param selectingRingtone <code>true</code> for ringtone and <code>false</code> for notification tone.
     * @param activity an Activity.
     * @param preferences a SharedPreferences.
     */
    public static void startRingtoneOrNotificationTonePickerActivity (boolean selectingRingtone, SharedPreferences preferences, Activity activity) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Don't show 'Silent' as a ringtone choice.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        // Don't show 'Default' as an option.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        // Show only the types of ringtones we are interested in dealing with.
        int type;
        String uri;
        int requestCode;
        if (selectingRingtone) {
            // Ringtone picker.
            type = RingtoneManager.TYPE_RINGTONE;
            // Preference key holding the current ringtone URI, not a URI itself.
            uri = "prefs_ringtone_url";
            // Request codes 1 and 17 tell the two picker results apart in the activity's
            // onActivityResult.
            requestCode = 1;
        } else {
            // Notification tone picker.
            type = RingtoneManager.TYPE_NOTIFICATION;
            uri = "prefs_notification_tone_uri";
            requestCode = 17;
        }
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);

        // Also allow protected content to show up in the list
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, true);

        // Set the current ringtone as the default item in the list.
        Uri existingUri = Uri.parse(preferences.getString(uri, ""));
        // With no stored value this parses "", giving an empty URI, so the picker preselects
        // nothing.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);

        // The picked URI arrives in the activity's onActivityResult; it is not persisted here.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Select a ringtone for selected event
     *
     * @param preferences a SharedPreferences.
     * @param activity an Activity.
     */
    public static void startRingtonePickerActivity (SharedPreferences preferences, Activity activity) {
        startRingtoneOrNotificationTonePickerActivity(true, preferences, activity);
    }

    /**
     * sets the attributes of a ringtone
     *
     * @param ringtone the ringtone to set that should be used for voice call.
     */
    public static void setVoiceCallAudioAttributes(Ringtone ringtone){
        // Voice-communication usage routes the ring through the call audio path rather than the
        // ring or media stream.
        AudioAttributes voiceCallAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build();
        ringtone.setAudioAttributes(voiceCallAttributes);
    }
}

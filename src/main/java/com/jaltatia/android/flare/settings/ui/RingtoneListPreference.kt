/*
 * Shows a ringtone setting row with its title and the name of the current ringtone. Tapping the
 * name opens a single-choice dialog that previews each tapped entry through one shared
 * MediaPlayer. A stored value is either a CustomRingtone name or, for a custom tone, a URI string.
 * Both the bind path and the click path try to parse the value as an enum and treat any exception
 * as the custom case. Choosing the custom entry hands off to RingtoneUtil. Pressing OK saves the
 * choice, and for custom it then replaces the saved value with a URI read from another preference
 * key.
 */
package com.jaltatia.android.flare.settings.ui

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder

import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.settings.SettingsActivity
import com.jaltatia.android.flare.util.CustomRingtone
import com.jaltatia.android.flare.util.RingtoneUtil
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Ringtone list preference element in the settings screen; lets the user pick one of the
 * built-in ringtones or a custom one.
 */
class RingtoneListPreference : ListPreference {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A single player is reused for every preview. stopRingtonePlaying resets it to idle so that
     * setDataSource can be called for the next entry.
     */
    private val player = MediaPlayer()
    private val resourcePath: String = "android.resource://" + context.packageName + "/"
    /**
     * Holds the dialog row that was last tapped. The OK handler passes it to setValueIndex.
     */
    private var selectedValueIndex: Int = 0
    private val log = LoggerFactory.getLogger(RingtoneListPreference::class.java)
    var prefs: SharedPreferences = FlareApplication.getDefaultSharedPreferences(context)
    private val defaultRingtone = CustomRingtone.DEFAULT.toString()
    private val customRingtone = CustomRingtone.CUSTOM.toString()


    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        holder?.let {
            // The row itself does not react to taps. Only the ringtone name text opens the dialog,
            // through the listener set below.
            it.itemView.isClickable = false

            val settingName = it.findViewById(R.id.call_label) as TextView
            val ringtoneName = it.findViewById(R.id.ringtone_value) as TextView
            settingName.text = title

            var ringtone: String? = null
            try {
                // valueOf throws for any string that is not an enum name, such as a content URI,
                // and control then falls to the catch block.
                ringtone = prefs.getString(key, defaultRingtone)?.let { value ->
                    context.getString(CustomRingtone.valueOf(value).ringToneName)
                }
            } catch (ex: Exception) {
                // Either branch shows the custom label followed by the title that RingtoneManager
                // reports for the stored URI. If no ringtone is found, the text after the space is
                // empty.
                if (key == "pref_message_ringtone") {
                    ringtone = customRingtone + " " + RingtoneManager.getRingtone(context, Uri.parse(prefs.getString(key, customRingtone)))?.getTitle(context).orEmpty()
                } else {
                    ringtone = customRingtone + " " + RingtoneManager.getRingtone(context, Uri.parse(prefs.getString(key, customRingtone)))?.getTitle(context).orEmpty()
                }
            }
            ringtoneName.text = ringtone
            ringtoneName.setOnClickListener { onClick() }
        }
    }

    override fun onClick() {
        val valuesString = mutableListOf<String>()
        entryValues.forEach { entranceString ->
            valuesString.add(entranceString.toString()) }

        val alertDialogBuilder = AlertDialog.Builder(context)
        var index: Int
        try {
            // Preselects the row whose entry value matches the stored enum name. If no row
            // matches, indexOf gives -1 and no row is checked.
            index = valuesString.indexOf(CustomRingtone.valueOf(sharedPreferences.getString(key, defaultRingtone)!!).toString())
        } catch (ex: Exception) {
            // Stored value is not a built-in ringtone (e.g. a custom URI), so select the custom entry
            index = valuesString.indexOf(CustomRingtone.CUSTOM.toString())
        }

        // The labels come from R.array.ringtone_name_labels, while matching uses entryValues. Both
        // arrays must be in the same order for which to map to the right value.
        alertDialogBuilder.setSingleChoiceItems(R.array.ringtone_name_labels, index) { _, which ->
            stopRingtonePlaying()
            selectedValueIndex = which
            // The branch values are indexes computed at tap time, and the first matching branch
            // wins.
            when (which) {
                // Custom ringtone entry
                valuesString.indexOf(customRingtone) -> {
                    when (key) {
                        "pref_message_ringtone" ->
                            RingtoneUtil.startRingtoneOrNotificationTonePickerActivity(false, sharedPreferences, context as SettingsActivity)
                        else ->
                            RingtoneUtil.startRingtonePickerActivity(sharedPreferences, context as SettingsActivity)
                    }
                }
                // Default ringtone entry
                valuesString.indexOf(defaultRingtone) -> {
                    // For the default entry, the tone depends on the key. Team button and group
                    // pickup calls use the in-call ring resource, messages use the system default
                    // notification URI, and every other key uses the entry's own resource.
                    when (key) {
                        "pref_team_button_call_ringtone", "pref_group_pickup_call_ringtone" ->
                            player.setDataSource(context, Uri.parse(resourcePath + CustomRingtone.RING_INSIDE_CALL_TONE.ringtoneId))
                        "pref_message_ringtone" ->
                            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        else ->
                            player.setDataSource(context, Uri.parse(resourcePath + CustomRingtone.valueOf(entryValues[which].toString()).ringtoneId))
                    }
                }
                // Any other built-in ringtone
                else ->
                    player.setDataSource(context, Uri.parse(resourcePath + CustomRingtone.valueOf(entryValues[which].toString()).ringtoneId))
            }
            // If prepare fails, the failure is logged and not thrown out of the click handler.
            try {
                player.prepare()
            } catch (ise: Exception) {
                log.warn("Could not play ringtone, something is going wrong")
            }
            player.start()
        }.setNegativeButton(R.string.cancel) { dialog, _ ->
            stopRingtonePlaying()
            dialog.dismiss()
        }.setPositiveButton(R.string.ok) { dialog, _ ->
            stopRingtonePlaying()
            // setValueIndex stores entryValues[selectedValueIndex] through ListPreference, and the
            // next line writes the same value again into prefs from FlareApplication.
            setValueIndex(selectedValueIndex)
            prefs.edit().putString(key, value).apply()
            // For the custom entry, the saved enum name is replaced by the URI held under
            // "prefs_notification_tone_uri" for the message key, or under "prefs_ringtone_url" for
            // any other key. If that key is missing, the DEFAULT name is used instead.
            if (value == CustomRingtone.CUSTOM.toString()) {
                var ringtoneUriValue: String? = null
                when (key) {
                    "pref_message_ringtone" ->
                        ringtoneUriValue = sharedPreferences.getString("prefs_notification_tone_uri", CustomRingtone.DEFAULT.toString())
                    else ->
                        ringtoneUriValue = sharedPreferences.getString("prefs_ringtone_url", CustomRingtone.DEFAULT.toString())
                }

                prefs.edit().putString(key, ringtoneUriValue).apply()
            }
            // notifyChanged makes the row bind again, so onBindViewHolder shows the new ringtone
            // name.
            notifyChanged()
        }.show()
    }

    /**
     * stop ends the current preview, and reset returns the player to idle so a new data source can
     * be set.
     */
    private fun stopRingtonePlaying(){
        player.stop()
        player.reset()
    }
}

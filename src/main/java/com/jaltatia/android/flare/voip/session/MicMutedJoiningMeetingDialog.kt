/*
 * Shows a dialog with three buttons: one stores a flag in the default shared preferences, one
 * opens the settings screen, and one only closes the dialog. The preferences are loaded in
 * onCreate, before onViewCreated wires the buttons and reads them to decide whether to hide the
 * change-default button.
 */
package com.jaltatia.android.flare.voip.session

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.edit
import androidx.fragment.app.DialogFragment

import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.settings.SettingsActivity
import com.jaltatia.android.flare.settings.model.MUTE_MIC_WHEN_JOINING_MEETING

const val TAG = "MicMutedJoiningMeetingDialog"

class MicMutedJoiningMeetingDialog : DialogFragment()  {

    /**
     * Assigned in onCreate; the hideChangeDefaultButton getter reads it, so reading it any earlier
     * would throw.
     */
    private lateinit var preferences: SharedPreferences

    // The default can't be changed when the admin obscures or locks the setting
    private val hideChangeDefaultButton get() = MUTE_MIC_WHEN_JOINING_MEETING.run { obscured(preferences) || locked(preferences) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences =  FlareApplication.getDefaultSharedPreferences(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.microphone_muted_joining_meeting, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  super.onCreateDialog(savedInstanceState)
        // Lets a tap outside the dialog close it, as the dismiss button does.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.doNotShowAgainButton).setOnClickListener {
            // Writes true under this key before dismissing.
            preferences.edit {
                putBoolean("suppress_mic_muted_dialog", true)
            }
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(R.id.changeDefaultButton).setOnClickListener {
            // If the fragment has no activity, nothing is started, but the dialog is still
            // dismissed.
            activity?.let {
                // Sends the preference screen key as an extra on the intent for SettingsActivity.
                it.startActivity(Intent(it, SettingsActivity::class.java).putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_user_group_audio_video"))
            }
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(R.id.dismissButton).setOnClickListener {
            dialog?.dismiss()
        }

        // GONE also takes the button out of the layout, so it leaves no empty space.
        if(hideChangeDefaultButton) requireView().findViewById<Button>(R.id.changeDefaultButton).visibility = View.GONE
    }
}

/*
 * Runs the agent service settings screen, where a single switch turns the agent service on or off.
 * onCreate inflates the layout and then calls onPostViewInit. The switch is saved as the integer
 * preference "prefs_agent_enabled" and read back through PreferencesUtil. When a preference
 * changes, the switch is set from that same key and the screen is refreshed. The switch can be
 * enabled only while the VoIP account flag is also set.
 */
package com.jaltatia.android.flare.settings.services

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.util.PreferencesUtil

/**
 * Subclass of AbstractServiceConfigurationActivity for the Agent Service.
 */
class AgentServiceConfigurationActivity : AbstractServiceConfigurationActivity() {

    override fun getEnabledSwitch(): SwitchCompat {
        return findViewById<SwitchCompat>(R.id.customer_enabled_switch)!!
    }

    override fun getDetailsContainerView(): View {
        return findViewById<LinearLayout>(R.id.agent_server_details)!!
    }

    override fun populateSettings() {
        // no editable properties
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agent_service_config)

        // onPostViewInit has to run after setContentView, because until then findViewById returns
        // null for the switch and the details container, and the !! would throw.
        onPostViewInit()
    }


    override fun shouldEnabledSwitchBeEnabled(): Boolean {
        // Both conditions must hold. The VoIP flag defaults to false when it is absent, so a
        // missing key leaves the switch disabled.
        return super.shouldEnabledSwitchBeEnabled() && sharedPreferences.getBoolean("prefs_voip_account_enabled", false)
    }

    override fun readFromPreferences(preferences: SharedPreferences) {
        findViewById<SwitchCompat>(R.id.customer_enabled_switch)!!.isChecked = PreferencesUtil.isAgentServiceEnabled(preferences)
    }

    override fun writeToPreferences(editor: SharedPreferences.Editor) {
        if (findViewById<SwitchCompat>(R.id.customer_enabled_switch)!!.isChecked) {
            // The value is stored as an Int rather than a Boolean. onSharedPreferenceChanged
            // treats only 1 as on, so any other stored number reads as off.
            editor.putInt("prefs_agent_enabled", 1)
        } else {
            editor.putInt("prefs_agent_enabled", 0)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Reflect the stored enabled state in the switch and refresh the screen.
        getEnabledSwitch().isChecked = sharedPreferences.getInt(getEnabledPreferenceKey(), 0) == 1
        updateScreen()
    }

    override fun getEnabledPreferenceKey(): String {
        return "prefs_agent_enabled"
    }
}

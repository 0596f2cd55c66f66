/*
 * Shows the agent tutorial in one of two layouts. Tablets (twoPane resource) and the device
 * matched by the platform check get the two-page landscape layout; all others get the single-page
 * layout locked to portrait. The done button simply closes the screen.
 */
package com.jaltatia.android.flare.voip.agent

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade

/**
 * The done button of both tutorial layouts.
 */
private val Activity.doneBtn: View
    get() = findViewById(R.id.doneBtn)

class AgentTutorialActivity : Activity() {
    private val isTabletOrToMPaged: Boolean
        get() = resources.getBoolean(R.bool.twoPane) || DeskPhonePlatformFacade.isVantageK155()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All tablets and ToM are using the 2 pages tutorial format
        val layout: Int
        if (isTabletOrToMPaged) {
            layout = R.layout.agent_tutorial_landscape
        } else {
            // Only the single-page layout forces an orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            layout = R.layout.agent_tutorial
        }
        setContentView(layout)
        // The tutorial is marked as shown as soon as it opens, not when done is pressed.
        PreferencesUtil.setAgentTutorialAsShown(FlareApplication.getDefaultSharedPreferences(this))
        doneBtn.setOnClickListener { finish() }
    }
}

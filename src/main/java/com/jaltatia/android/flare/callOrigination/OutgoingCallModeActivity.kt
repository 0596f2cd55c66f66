/*
 * Shows the outgoing call options as three lists (mobile calls, CES callbacks and callback
 * service) plus a manage-my-phones section. Each one is driven by LiveData from the view model,
 * and a list's section is hidden while that list is empty. The view model also receives item
 * clicks through every adapter. The stored origination type is read at creation. When the screen
 * is left through finish or the up button in calling mode, a changed type forces a relogin.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.app.NavUtils
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import javax.inject.Inject

import androidx.lifecycle.ViewModelProvider

/**
 * Activity allowing the user to configure and switch the active outgoing call origination mode.
 */
class OutgoingCallModeActivity : FlareDaggerAppCompatActivity() {

    private val log: Logger = LoggerFactory.getLogger(OutgoingCallModeActivity::class.java)

    @Inject internal lateinit var loginManager: LoginManager
    @Inject internal lateinit var callOrigination: CallOrigination
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @DefaultSharedPreferences
    @Inject internal lateinit var sharedPreferences: SharedPreferences

    /**
     * Created on first access using the injected factory, so it must not be touched before
     * injection has happened.
     */
    private val viewModel: OutgoingCallModeViewModel by viewModels { viewModelFactory }
    private lateinit var mobileCallsAdapter: OutgoingCallModeListAdapter
    private lateinit var cesCallbacksAdapter: OutgoingCallModeListAdapter
    private lateinit var callbackServiceAdapter: OutgoingCallModeListAdapter
    private lateinit var mobileCallsSection: ViewGroup
    private lateinit var cesCallbacksSection: ViewGroup
    private lateinit var callbackServiceSection: ViewGroup
    private lateinit var manageMyPhonesSection: ViewGroup
    /**
     * Read once in onCreate. Relogin checks on exit happen only when calling mode was enabled
     * then.
     */
    private var isCallingMode: Boolean = false
    /**
     * Baseline type read in onCreate. It is compared with the value stored on exit to decide
     * whether to relogin.
     */
    private var callOriginationSelectedType: CallOrigination.CallOriginationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_origination_activity)
        ButterKnife.bind(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        isCallingMode = callOrigination.isCallingModeEnabled()
        if (isCallingMode) {
            setTitle(R.string.calling_mode_label)
        }

        callOriginationSelectedType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences)

        // One view model instance is the click listener for all three adapters.
        mobileCallsAdapter = OutgoingCallModeListAdapter(viewModel)
        mobileCallsSection = findViewById(R.id.mobileCallsSection)
        findViewById<RecyclerView>(R.id.mobileCallsList).adapter = mobileCallsAdapter

        cesCallbacksAdapter = OutgoingCallModeListAdapter(viewModel)
        cesCallbacksSection = findViewById(R.id.cesCallbacksSection)
        findViewById<RecyclerView>(R.id.cesCallbacksList).adapter = cesCallbacksAdapter

        callbackServiceAdapter = OutgoingCallModeListAdapter(viewModel)
        callbackServiceSection = findViewById(R.id.callbackServiceSection)
        findViewById<RecyclerView>(R.id.callbackServiceList).adapter = callbackServiceAdapter

        manageMyPhonesSection = findViewById(R.id.manageMyPhonesSection)

        // Observers are bound to this activity's lifecycle, so updates arrive only while it is
        // started.
        viewModel.apply {
            mobileCalls.observe(this@OutgoingCallModeActivity, this@OutgoingCallModeActivity::onMobileCallsChanged)
            cesCallbacks.observe(this@OutgoingCallModeActivity, this@OutgoingCallModeActivity::onCesCallbacksChanged)
            callbackService.observe(this@OutgoingCallModeActivity, this@OutgoingCallModeActivity::onCallbackServiceChanged)
            manageMyPhonesVisible.observe(this@OutgoingCallModeActivity) { visible ->
                manageMyPhonesSection.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The relogin check runs before navigating up, while this activity is still current.
            reloginIfSelectionChanged()
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground rebuilds the lists, for example after coming back from the
        // ring-phone editor.
        viewModel.refresh()
    }

    override fun finish() {
        // The relogin check runs before super.finish. The exit animation is set afterwards, so it
        // applies to this finish.
        reloginIfSelectionChanged()
        super.finish()
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom)
    }

    private fun reloginIfSelectionChanged() {
        // Outside calling mode, a changed type never triggers a relogin here.
        if (isCallingMode && isReloginRequired()) {
            log.debug("Forcing relogin because call origination mode has changed")
            loginManager.relogin()
        }
    }

    private fun isReloginRequired(): Boolean {
        // Reads preferences again at exit time so the check sees changes made while the screen was
        // open.
        val newCallOrigination = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences)
        return isReloginRequired(callOriginationSelectedType, newCallOrigination)
    }

    fun showMyPhonesList(imgButton: View) {
        // Opens the ring-phone editor. The lists refresh in onResume on return.
        startActivity(Intent(this, EditRingPhonesActivity::class.java))
    }

    private fun onMobileCallsChanged(mobileCalls: List<OutgoingCallMode>) {
        // The section is hidden while its list is empty, and the new list is handed to the adapter
        // for diffing.
        mobileCallsSection.visibility = if (!mobileCalls.isEmpty()) View.VISIBLE else View.GONE
        mobileCallsAdapter.submitList(mobileCalls)
    }

    private fun onCesCallbacksChanged(cesCallbacks: List<CesCallbackOutgoingCallMode>) {
        cesCallbacksSection.visibility = if (!cesCallbacks.isEmpty()) View.VISIBLE else View.GONE
        cesCallbacksAdapter.submitList(cesCallbacks)
    }

    private fun onCallbackServiceChanged(callbacks: List<CmCallbackOutgoingCallMode>) {
        callbackServiceSection.visibility = if (!callbacks.isEmpty()) View.VISIBLE else View.GONE
        callbackServiceAdapter.submitList(callbacks)
    }

}

/*
 * Shows incoming call modes in three RecyclerView lists (general options, CES ring phones and CM
 * sim ring phones), each with its own IncomingCallModeListAdapter. Each adapter's click listener
 * hands the tapped mode to IncomingCallModeViewModel. The view model's LiveData then sets the list
 * contents, the section visibility and the label texts. When the screen is left, the activity asks
 * the view model whether the selection requires a relogin and, if so, calls LoginManager.relogin.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.settings.ringphones.EditRingPhonesActivity
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject

class IncomingCallModeActivity : FlareDaggerAppCompatActivity() {
    private val log = LoggerFactory.getLogger(IncomingCallModeActivity::class.java)
    /**
     * The three adapters are assigned in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var incomingCallModeListAdapter: IncomingCallModeListAdapter
    private lateinit var cesRingPhonesListAdapter: IncomingCallModeListAdapter
    private lateinit var cmRingPhonesListAdapter: IncomingCallModeListAdapter

    @Inject
    internal lateinit var loginManager: LoginManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda reads viewModelFactory only when viewModel is first accessed, so that
     * first access must come after injection has filled the field.
     */
    private val viewModel: IncomingCallModeViewModel by viewModels { viewModelFactory }

    /**
     * These lazy lookups resolve on first use, which happens inside observers. By then
     * setContentView has run, so the views exist.
     */
    private val basicModesSection by lazy { findViewById<ViewGroup>(R.id.incomingCallOriginatorSection) }
    private val cesRingPhonesSection by lazy { findViewById<ViewGroup>(R.id.cesRingPhonesSectionLayout) }
    private val cmRingPhonesSection by lazy { findViewById<ViewGroup>(R.id.cmRingPhonesSectionLayout) }
    private val myPhonesSection by lazy { findViewById<ViewGroup>(R.id.myPhonesSectionLayout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.incoming_call_origination_activity)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // General options just forward the tap. The view model's response reaches the screen only
        // through the observed LiveData.
        val incomingCallModeItemListener = object : IncomingCallModeItemListener {
            override fun onIncomingCallModeClicked(mode: IncomingCallMode) {
                viewModel.onGeneralIncomingCallOptionTapped(mode)
            }
        }

        incomingCallModeListAdapter = IncomingCallModeListAdapter(incomingCallModeItemListener)
        findViewById<RecyclerView>(R.id.incomingCallOriginationList).adapter = incomingCallModeListAdapter

        val cesRingPhoneItemListener = object : IncomingCallModeItemListener {
            override fun onIncomingCallModeClicked(mode: IncomingCallMode) {
                // The cast assumes this adapter only ever receives CesSimRingIncomingCallMode
                // items. A false return means the view model refused the tap, and the user sees
                // the too-many-ring-phones error dialog.
                if (!viewModel.onCesRingPhoneTapped(mode as CesSimRingIncomingCallMode)) {
                    ViewUtil.showErrorDialog(this@IncomingCallModeActivity, R.string.ringphones_too_many_message, R.string.ringphones_too_many_title)
                }
            }
        }

        cesRingPhonesListAdapter = IncomingCallModeListAdapter(cesRingPhoneItemListener)
        findViewById<RecyclerView>(R.id.cesRingAlsoListView).adapter = cesRingPhonesListAdapter

        val cmItemListener = object : IncomingCallModeItemListener {
            override fun onIncomingCallModeClicked(mode: IncomingCallMode) {
                // The cast assumes this list only holds CmSimRingIncomingCallMode items. Any
                // result of the call is ignored.
                viewModel.onCmSimRingItemTapped(mode as CmSimRingIncomingCallMode)
            }
        }

        cmRingPhonesListAdapter = IncomingCallModeListAdapter(cmItemListener)
        findViewById<RecyclerView>(R.id.cmSimRingListView).adapter = cmRingPhonesListAdapter

        // Observers are tied to this activity's lifecycle. submitList diffs each new list against
        // the shown one, and an empty list hides the whole section (for example, zero options sets
        // it to GONE).
        viewModel.incomingCallOptions.observe(this, Observer { incomingCallModes ->
            incomingCallModeListAdapter.submitList(incomingCallModes)
            basicModesSection.visibility = if (incomingCallModes.isNotEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.cesRingPhones.observe(this, Observer { incomingCallModes ->
            cesRingPhonesListAdapter.submitList(incomingCallModes)
        })
        // Unlike the general and CM sections, the CES section's visibility comes from its own
        // flag, not from whether its list is empty.
        viewModel.cesVisible.observe(this, Observer { cesVisible ->
            cesRingPhonesSection.visibility = if (cesVisible) View.VISIBLE else View.GONE
        })
        viewModel.cesLabelText.observe(this, Observer { labelText ->
            findViewById<TextView>(R.id.cesRingPhonesLabel).text = labelText
        })
        viewModel.cmLabelText.observe(this, Observer { labelText ->
            findViewById<TextView>(R.id.cmRingPhonesLabel).text = labelText
        })
        // callbackService supplies the CM sim ring list, and the CM section is hidden when that
        // list is empty.
        viewModel.callbackService.observe(this, Observer { incomingCallModes ->
            cmRingPhonesListAdapter.submitList(incomingCallModes)
            cmRingPhonesSection.visibility = if (incomingCallModes.isNotEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.manageMyPhonesAvailable.observe(this, Observer { available ->
            myPhonesSection.visibility = if (available) View.VISIBLE else View.GONE
        })
    }

    /**
     * Runs on both Up navigation and finish(), so a changed mode can trigger relogin on both
     * paths; it relies on reloginRequired to decide.
     */
    private fun reloginIfSelectionChanged() {
        // The relogin runs at most once per call here, and only when the view model reports it is
        // needed.
        if (viewModel.reloginRequired) {
            log.debug("Forcing relogin because call origination mode has changed")
            loginManager.relogin()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                reloginIfSelectionChanged()
                // The relogin check runs before navigating up, so it is not skipped when the
                // activity leaves through Up.
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        // The check must precede super.finish so the relogin is requested before the activity
        // closes. The transition override after it applies the slide-down exit animation.
        reloginIfSelectionChanged()
        super.finish()
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom)
    }

    /**
     * The View parameter gives this the signature Android expects for a layout onClick handler. It
     * opens EditRingPhonesActivity.
     */
    fun showMyPhonesList(imgButton: View) {
        startActivity(Intent(this, EditRingPhonesActivity::class.java))
    }
}

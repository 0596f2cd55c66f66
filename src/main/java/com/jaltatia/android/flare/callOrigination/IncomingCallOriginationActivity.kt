/*
 * Lets the user choose how incoming calls originate (VoIP or EC500) and which CES "ring also"
 * phones ring, and keeps the stored incoming origination type in the preferences consistent with
 * those phone choices. onCreate builds a RecyclerView of origination rows from capabilities and
 * EC500 feature state, then a ListView of ring phones. The listeners added in onResume and removed
 * in onPause rebuild parts of the screen when capabilities, the network, the CES mode or the EC500
 * feature status change. Leaving through Up or finish triggers a relogin when the stored type
 * differs from the value read at creation.
 */
package com.jaltatia.android.flare.callOrigination

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.app.NavUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.calls.cellular.EC500Util
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.ces.devices.DeviceHandler
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.settings.EditRingPhonesActivity
import com.jaltatia.android.flare.settings.RingMyPhonesRingphones
import com.jaltatia.android.flare.settings.RingPhoneListItem
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureActivity
import com.jaltatia.android.flare.voip.session.VoipFnuManager
import com.jaltatia.android.onex.engine.ModeUpdatedListener
import com.jaltatia.android.onex.engine.RingPhonesListAdapter
import com.jaltatia.clientservices.call.feature.FeatureException
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters
import com.jaltatia.clientservices.call.feature.FeatureType

import javax.inject.Inject

/**
 * The class implements these listener interfaces so that it can pass itself as the callback to
 * both list adapters, the capability, network and mode sources, and the feature status notifier.
 */
class IncomingCallOriginationActivity : FlareDaggerAppCompatActivity(), CapabilitiesChangedListener, NetworkStatusListener,
        IncomingCallOriginationAdapter.OnItemClickListener, RingPhonesListAdapter.OnItemClickListener,
        ModeUpdatedListener, FeatureStatusChangeListener {

    @Inject
    internal lateinit var networkStatusReceiver: NetworkStatusReceiver

    @Inject
    internal lateinit var deviceHandler: DeviceHandler

    @Inject
    internal lateinit var voipFnuManager: VoipFnuManager

    @Inject
    internal lateinit var featureStatusChangeNotifier: FeatureStatusChangeNotifier

    @Inject
    internal lateinit var capabilities: Capabilities

    /**
     * CallOriginationUtil reads and writes the incoming origination type in this store, and
     * EC500Util reads the EC500 configuration from it.
     */
    @DefaultSharedPreferences
    @Inject
    internal lateinit var preferences: SharedPreferences

    @Inject
    internal lateinit var engine: CesEngine

    @Inject
    internal lateinit var ringMyPhoneManager: RingMyPhonesRingphones

    @Inject
    internal lateinit var loginManager: LoginManager

    @Inject
    internal lateinit var modeUpdatedNotifier: ModeUpdatedNotifier

    /**
     * Snapshot of the stored type, taken once in onCreate. isSelectionChanged compares it with the
     * current preference value.
     */
    private var callOriginationSelectedType: CallOrigination.CallOriginationType? = null

    private lateinit var ringPhonesListAdapter: RingPhonesListAdapter

    /**
     * Stays null when no origination row was ever built, so every use goes through a null check or
     * ?.
     */
    private var incomingCallOriginationAdapter: IncomingCallOriginationAdapter? = null

    @Inject
    internal lateinit var incomingCallFeatureActivityAdapterFactory: IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.incoming_call_origination_activity)

        // Activate the nav-bar's back button
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // This is read before prepareCesRingAlsoOptions, whose handleUnselection may rewrite the
        // preference, so the snapshot holds the value on entry.
        callOriginationSelectedType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences)

        // The order matters. The rows adapter must exist before prepareCesRingAlsoOptions, or the
        // unselection logic skips it through ?. updateMyPhonesVisibility runs after
        // updateCesRingPhonesUiVisibility, so myPhonesSectionLayout ends up depending only on
        // CES_RING_PHONES.
        initIncomingCallsOrigination()
        prepareCesRingAlsoOptions()
        updateMyPhonesVisibility()
        activateEC500()
    }

    private fun initIncomingCallsOrigination() {
        // The VoIP row needs the VOIP_CALL capability. The EC500 row needs the feature to be
        // available and configured. For example, with VoIP capable and EC500 unconfigured, the
        // list holds one row.
        val entries = ArrayList<CallOriginationRowEntry>()
        // VoIP
        if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            entries.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.VOIP))
        }

        // EC500
        if (voipFnuManager.isFeatureAvailable(FeatureType.EC500)) {
            if (EC500Util.isEC500Configured(preferences)) {
                entries.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.EC500))
            }
        }

        if (entries.isEmpty()) {
            findViewById<TextView>(R.id.incomingCallOriginatorLabel).visibility = View.GONE
            findViewById<RecyclerView>(R.id.incomingCallOriginationList).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.incomingCallOriginatorLabel).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.incomingCallOriginationList).visibility = View.VISIBLE

            // Only the row whose type equals the stored type is marked. If the stored type matches
            // no row, nothing is selected.
            val selectedType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences)

            for (entry in entries) {
                if (entry.type == selectedType) {
                    entry.isModeSelected = true
                }
            }

            // A new adapter replaces the previous one on each rebuild. Row selection comes from
            // the preferences, not from the old adapter.
            incomingCallOriginationAdapter = IncomingCallOriginationAdapter(entries, this)

            findViewById<RecyclerView>(R.id.incomingCallOriginationList).also {
                it.setHasFixedSize(true)
                it.adapter = incomingCallOriginationAdapter
                it.layoutManager = LinearLayoutManager(it.context)
            }
        }

        updateCesLabel()
    }

    private fun activateEC500() {
        // This only switches EC500 on, and only when it is the stored type, the feature is
        // available and it is currently off. It never switches EC500 off.
        if (CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences) == CallOrigination.CallOriginationType.EC500) {
            if (voipFnuManager.isFeatureAvailable(FeatureType.EC500)) {
                if (!voipFnuManager.isFeatureOn(FeatureType.EC500)) {
                    voipFnuManager.setEC500Status(true)
                }
            }
        }
    }

    private fun isSelectionChanged(): Boolean {
        return callOriginationSelectedType != CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences)
    }

    private fun prepareCesRingAlsoOptions() {
        // setupValues fills the adapter before its count is read in
        // updateCesRingPhonesUiVisibility. handleUnselection then applies defaults based on the
        // loaded selections.
        ringPhonesListAdapter = RingPhonesListAdapter(this, engine, ringMyPhoneManager, capabilities)
        findViewById<ListView>(R.id.cesRingAlsoListView).also { listView ->
            listView.adapter = ringPhonesListAdapter
            ringPhonesListAdapter.setListView(findViewById<ListView>(R.id.cesRingAlsoListView))
            ringPhonesListAdapter.setupValues()
        }
        updateCesRingPhonesUiVisibility()
        handleUnselection()
        updateCesLabel()
    }

    private fun updateCesRingPhonesUiVisibility() {
        // The section is visible only when CES_ENABLED and CES_RING_PHONES both hold and the
        // adapter has at least one phone. Otherwise all three layouts are GONE.
        val visible: Boolean = if (capabilities.can(Capabilities.Capability.CES_ENABLED)) {
            if (capabilities.can(Capabilities.Capability.CES_RING_PHONES)) {
                ringPhonesListAdapter.count > 0
            } else {
                false
            }
        } else {
            false
        }

        if (visible) {
            findViewById<LinearLayout>(R.id.cesRingAlsoLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ringPhonesHeaderLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.myPhonesSectionLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cesRingAlsoLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ringPhonesHeaderLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.myPhonesSectionLayout).visibility = View.GONE
        }
    }

    private fun updateCesLabel() {
        // Uses the multiple-selection wording when at least one origination row is shown alongside
        // the ring phones.
        if (incomingCallOriginationAdapter != null && incomingCallOriginationAdapter!!.itemCount > 0) {
            findViewById<TextView>(R.id.cesPhonesLabel).text = getString(R.string.label_ring_phones_multiple_selection)
        } else {
            findViewById<TextView>(R.id.cesPhonesLabel).text = getString(R.string.label_ring_phones)
        }
    }

    private fun createCallOriginationRowEntry(type: CallOrigination.CallOriginationType, icon: Int): CallOriginationRowEntry {
        val labelText = type.getLabelText(resources)
        val summaryText = type.getSummaryText(resources, preferences)
        // The second constructor argument is always null here, and the icon comes from the caller.
        return CallOriginationRowEntry(type, null, labelText, summaryText, icon)
    }

    // Set active parameters according to the CallOrigination type
    private fun createActiveCallOriginationRowEntry(type: CallOrigination.CallOriginationType): CallOriginationRowEntry {

        // Flags the type as an incoming origination on the type object itself, before its label
        // and summary are read.
        type.setIsIncomingCallOrigination(true)

        return createCallOriginationRowEntry(type, type.activeIcon)
    }

    override fun onResume() {
        super.onResume()

        // These registrations match the removals in onPause one to one. Callbacks therefore arrive
        // only while the activity is resumed.
        capabilities.addCapabilityChangedListener(this)
        networkStatusReceiver.registerListener(this)
        engine.addModeUpdatedListener(this)
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this)
    }

    override fun onPause() {
        capabilities.removeCapabilityChangedListener(this)
        networkStatusReceiver.unregisterListener(this)
        engine.removeModeUpdatedListener(this)
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this)

        super.onPause()
    }

    private fun reloginIfSelectionChanged() {
        // Relogin happens only when the stored type now differs from the snapshot taken in
        // onCreate. Toggling a choice and back causes no relogin.
        if (isSelectionChanged()) {
            loginManager.relogin()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                reloginIfSelectionChanged()
                // The relogin check runs before navigating up, while this activity is still in the
                // foreground.
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // Covers back and any other finishing path. The relogin check is followed by a slide-down
        // exit animation.
        reloginIfSelectionChanged()
        super.finish()
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom)
    }

    /**
     * The View parameter is kept only to match a click-handler signature. The method just opens
     * EditRingPhonesActivity.
     */
    fun showMyPhonesList(@Suppress("UNUSED_PARAMETER") imgButton: View) {
        val intent = Intent(this, EditRingPhonesActivity::class.java)
        startActivity(intent)
    }

    override fun onItemClick(item: CallOriginationRowEntry) {
        // isModeSelected holds the row's state after the click. A selected row becomes the stored
        // type. Choosing EC500 also clears the mobile ring phones, so the two do not ring
        // together.
        if (item.isModeSelected) {
            CallOriginationUtil.setIncomingCallOriginationType(preferences, item.type)
            activateEC500()
            //Unmark CES mobile ring phones if User has selected incoming call origination mode EC500
            if (item.type == CallOrigination.CallOriginationType.EC500) {
                ringPhonesListAdapter.resetMobileDevices()
            }
            updateUnselectionParameter()
        } else {
            // Item was unselected: fall back to the type of the first selected CES device
            val firstSelectedDeviceTagType = ringPhonesListAdapter.getFirstSelectedDeviceTagType()
            // When a row is cleared and no ring phone is selected, the stored type is left
            // unchanged.
            if (firstSelectedDeviceTagType != null) {
                // The !! requires every tag type the adapter returns to be a key of
                // DEVICE_TYPE_ORIG_TYPE_MAP.
                val origType = CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP[firstSelectedDeviceTagType]
                CallOriginationUtil.setIncomingCallOriginationType(preferences, origType!!)
            }
            updateUnselectionParameter()
        }
    }

    override fun capabilitiesChanged(serverType: Server.ServerType, capabilitiesChanged: Set<Capabilities.Capability>, enabled: Boolean) {
        // EC500 or SM changes rebuild the origination rows, and CES changes rebuild the ring-phone
        // list. Every change refreshes the My Phones section. All UI work is posted to the UI
        // thread.
        if (serverType == Server.ServerType.EC500 || serverType == Server.ServerType.SM) {
            runOnUiThread {
                initIncomingCallsOrigination()
            }
        } else if (serverType == Server.ServerType.CES) {
            runOnUiThread {
                prepareCesRingAlsoOptions()
            }
        }
        runOnUiThread {
            updateMyPhonesVisibility()
        }
    }

    override fun onNetworkChange(status: NetworkStatusListener.NetworkChangeType, dataNetworkType: NetworkStatusListener.DataNetworkType) {
        // Called directly, not through runOnUiThread, so the rebuild runs on whichever thread
        // delivers the network change.
        initIncomingCallsOrigination()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun updateMyPhonesVisibility() {
        val myPhonesSectionLayout = findViewById<LinearLayout>(R.id.myPhonesSectionLayout)
        // Depends only on CES_RING_PHONES, unlike updateCesRingPhonesUiVisibility, which also
        // checks CES_ENABLED and the phone count.
        myPhonesSectionLayout.visibility = ViewUtil.visibleOrGone(capabilities.can(Capabilities.Capability.CES_RING_PHONES))

    }

    override fun onRingPhonesItemClick(dItem: RingPhoneListItem?) {
        // Any ring-phone click re-applies the default origination rules, since selecting or
        // clearing phones can change which type should be stored.
        handleUnselection()
    }

    /**
     * Handles unselection of items
     */
    private fun handleUnselection() {
        // Set default if Call Origination type was unmarked
        // - Prefer VoIP if there is no EC500 checked
        // - Prefer CES No. if EC500 was unmarked
        val firstSelectedDeviceTagType = ringPhonesListAdapter.getFirstSelectedDeviceTagType()
        // Defaults are applied only while CES is logged in. Otherwise only the unselection flag is
        // refreshed.
        if (capabilities.isCesLoggedIn()) {
            // Acts when a mobile phone is selected or when no phone is selected at all. Selections
            // of only other phone types leave the stored type untouched.
            if (ringPhonesListAdapter.hasMobileItemsSelected() || firstSelectedDeviceTagType == null) {
                val selectedOrigType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences)
                if (firstSelectedDeviceTagType != null) {
                    // A selected phone conflicts with EC500. For example, if EC500 is stored and
                    // the user checks a mobile phone, all rows are cleared and the phone's mapped
                    // type is stored instead.
                    if (selectedOrigType == CallOrigination.CallOriginationType.EC500) {
                        val incomingCallOrigType = CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP[firstSelectedDeviceTagType]
                        incomingCallOriginationAdapter?.unselectAll()
                        CallOriginationUtil.setIncomingCallOriginationType(preferences, incomingCallOrigType!!)
                    }
                } else if (selectedOrigType != CallOrigination.CallOriginationType.VOIP && selectedOrigType != CallOrigination.CallOriginationType.EC500) {
                    // Preference VoIP > EC500, meaning would set VoIP if Call Origination was empty/not set.
                    if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
                        // With no phone selected and neither VoIP nor EC500 stored, VoIP is
                        // preferred when callable. EC500 is the fallback only if it is both
                        // capable and configured; otherwise nothing is stored.
                        CallOriginationUtil.setIncomingCallOriginationType(preferences, CallOrigination.CallOriginationType.VOIP)
                        incomingCallOriginationAdapter?.setSelectedType(CallOrigination.CallOriginationType.VOIP)
                    } else if (capabilities.can(Capabilities.Capability.EC500)) {
                        if (EC500Util.isEC500Configured(preferences)) {
                            CallOriginationUtil.setIncomingCallOriginationType(preferences, CallOrigination.CallOriginationType.EC500)
                            incomingCallOriginationAdapter?.setSelectedType(CallOrigination.CallOriginationType.EC500)
                        }
                    }
                }
            }
        }
        // Runs on every path, including when CES is not logged in, where it passes false.
        updateUnselectionParameter()
    }

    private fun updateUnselectionParameter() {
        // Rows may be cleared only while CES is logged in and either only non-mobile phones are
        // selected or VoIP is stored with mobile phones selected. In every other case false is
        // passed.
        incomingCallOriginationAdapter?.let {
            it.enableItemUnselection(
                    (ringPhonesListAdapter.hasOnlyOtherItemsSelected() || isMobileAndVoipSelected()) && capabilities.isCesLoggedIn())
        }
    }

    /**
     * Checks if VoIP is the incoming call origination while mobile ring phones are selected.
     */
    private fun isMobileAndVoipSelected(): Boolean {
        return CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(preferences) == CallOrigination.CallOriginationType.VOIP
                && ringPhonesListAdapter.hasMobileItemsSelected()
    }

    override fun modeUpdated() {
        // A CES mode change can alter the selected phones, so the same defaults as for a
        // ring-phone click are re-applied.
        handleUnselection()
    }

    override fun onFeatureStatusChanged(featureStatusParams: FeatureStatusParameters?) {
        // Only EC500 status changes matter here, and a null parameter is ignored.
        if (featureStatusParams != null && featureStatusParams.feature == FeatureType.EC500) {
            runOnUiThread {
                initIncomingCallsOrigination()
            }
            // This call is not posted, so it runs on the calling thread and may act on the adapter
            // that the posted rebuild then replaces.
            updateUnselectionParameter()
        }
    }

    override fun onFeatureInvocationFailed(feature: FeatureType?, featureException: FeatureException?) {
        // no-op
    }
}

/*
 * Builds the pre-call features screen from several sources: view-model LiveData controls which
 * sections are visible, and injected services handle feature actions. onViewCreated creates the
 * three adapters first, because updateView and the observers read them. Capability and network
 * listeners are attached in onResume and removed in onPause, so while the screen is in front every
 * change re-runs updateView on the UI thread. Tapping a feature row goes to onFeatureItemClicked,
 * which picks an action by FeatureType: a direct CallFeatureService call, an input dialog, or a
 * fragment-result dialog whose answer comes back later. Other rows open fragments that replace the
 * activity's container and go on the back stack.
 */
package com.jaltatia.android.flare.features

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calls.group.GroupCallManager
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.commonViews.GenericInputDialogResultsHandler
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.csdk.getFeatureStatusParameters
import com.jaltatia.android.flare.csdk.reason
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.android.flare.util.ThreadUtil
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier
import com.jaltatia.android.flare.voip.session.VoipFnuManager
import com.jaltatia.android.flare.voip.session.VoipSessionManager
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler
import com.jaltatia.clientservices.call.feature.FeatureException
import com.jaltatia.clientservices.call.feature.FeatureMode
import com.jaltatia.clientservices.call.feature.FeatureStatus
import com.jaltatia.clientservices.call.feature.FeatureType
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The screen which provides a list of pre-call features available for the user to activate
 */
@Suppress("SameParameterValue")
class PreCallFeaturesFragment : DaggerFragment(R.layout.features_main), CapabilitiesChangedListener, NetworkStatusListener,
    GenericInputDialogResultsHandler, SendNNListAdapter.SendNNEnabledListener {

    /**
     * Read for the VOIP login check and the third-party section; this fragment listens for its
     * changes only between onResume and onPause.
     */
    @Inject
    internal lateinit var capabilities: Capabilities

    @Inject
    internal lateinit var networkStatusReceiver: NetworkStatusReceiver

    @Inject
    internal lateinit var featureStatusChangeNotifier: FeatureStatusChangeNotifier

    @Inject
    internal lateinit var callFeatureService: CallFeatureService

    @Inject
    internal lateinit var voipFnuManager: VoipFnuManager

    @Inject
    internal lateinit var voipSessionManager: VoipSessionManager

    @Inject
    internal lateinit var groupCallManager: GroupCallManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access through the injected factory, which DaggerFragment injects in
     * onAttach, before any view callback runs.
     */
    private val viewModel: PreCallFeaturesViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onViewCreated before updateView runs, because updateView reads
     * listAdapter.itemCount and would throw on an uninitialised lateinit.
     */
    private lateinit var listAdapter: PreCallFeaturesListAdapter
    private lateinit var thirdPartyExtensionsListAdapter: ThirdPartyExtensionsListAdapter
    private lateinit var sendNNAdapter: SendNNListAdapter
    /**
     * Starts as connected, so the first updateView, which runs before any network callback, treats
     * the network as up. Only onNetworkChange changes it.
     */
    private var networkChangeType = NetworkStatusListener.NetworkChangeType.NETWORK_CONNECTED

    private val log = LoggerFactory.getLogger(PreCallFeaturesFragment::class.java)

    /**
     * True only when both VOIP_ENABLED and VOIP_FNU are granted; if either is missing, the
     * third-party section stays hidden.
     */
    private val isVoipLoggedIn: Boolean
        get() = capabilities.can(Capabilities.Capability.VOIP_ENABLED) && capabilities.can(
            Capabilities.Capability.VOIP_FNU
        )

    /**
     * True when the adapter has at least one row. setupValues fills the adapter during
     * onViewCreated.
     */
    private val isThirdPartyExtensionListAvailable: Boolean
        get() = thirdPartyExtensionsListAdapter.count > 0

    /**
     * This getter and the view getters below call findViewById on every access and cache nothing.
     * requireView throws if one is used before the view exists or after it is destroyed.
     */
    private val preCallFeatureListLayout: RecyclerView
        get() = requireView().findViewById(R.id.preCallFeatureListLayout)

    private val ec500FeaturesLayout: ViewGroup
        get() = requireView().findViewById(R.id.ec500SectionLayout)

    private val noPreCallFeatureAvailableLayout: ViewGroup
        get() = requireView().findViewById(R.id.noPreCallFeaturesAvailableLayout)

    private val noPreCallFeatureConfiguredLayout: ViewGroup
        get() = requireView().findViewById(R.id.noPreCallFeaturesConfiguredLayout)

    private val thirdPartyExtensionListView: ListView
        get() = requireView().findViewById(R.id.thirdPartyExtensionListView)

    private val thirdPartyExtensionsHeader: LinearLayout
        get() = requireView().findViewById(R.id.thirdPartyExtensionHeaderLayout)

    private val featureListScrollView: ScrollView
        get() = requireView().findViewById(R.id.featurelist_scrollview)

    private val sendNNLayout: LinearLayout
        get() = requireView().findViewById(R.id.sendNNLayout)

    private val sendNNList: RecyclerView
        get() = requireView().findViewById(R.id.sendNNListLayout)

    /**
     * Uses the activity's fragment manager rather than childFragmentManager, so navigation
     * replaces the activity-level R.id.container.
     */
    private val myFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBar()
        // The adapters must be attached before updateView and the observers run, because both read
        // them.
        setFeatureListAdapter()
        setThirdPartyExtensionFeatureListAdapter()
        setSendNNListAdapter()
        updateView()
        ec500FeaturesLayout.setOnClickListener { showEC500Features() }

        with(viewModel) {
            // When the signed-out message is hidden, the "none configured" message is hidden too;
            // showing it again is left to the preCallFeatures observer.
            signedOutVisible.observe(viewLifecycleOwner) {
                noPreCallFeatureAvailableLayout.visibility = if (it) View.VISIBLE else View.GONE
                if (!it) noPreCallFeatureConfiguredLayout.visibility = View.GONE
            }

            ec500Visible.observe(viewLifecycleOwner) { ec500FeaturesLayout.visibility = if (it) View.VISIBLE else View.GONE }

            preCallFeatures.observe(viewLifecycleOwner) {
                val isEmpty = it.isEmpty()
                listAdapter.submitList(it)
                if (!isEmpty) ViewUtil.enableView(preCallFeatureListLayout)
                preCallFeatureListLayout.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                // The "none configured" message needs an empty list and a hidden signed-out
                // message. The !! expects signedOutVisible to already hold a value when this
                // fires.
                noPreCallFeatureConfiguredLayout.visibility =
                    if (isEmpty && signedOutVisible.value!!.not()) View.VISIBLE else View.GONE
            }

            sendNNList.observe(viewLifecycleOwner) {
                sendNNAdapter.updateList(it)
                // For example, a non-empty list still stays hidden when sendNNCapability is not
                // allowed.
                sendNNLayout.visibility = if (callFeatureService.sendNNCapability.isAllowed && !it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each tap adds a back-stack entry named after the fragment class, so Back returns to this
     * screen.
     */
    private fun showEC500Features() {
        EC500FeaturesFragment.newInstance().apply {
            myFragmentManager.beginTransaction().replace(R.id.container, this)
                .addToBackStack(this::class.java.simpleName).commit()
        }
    }

    private fun setFeatureListAdapter() {
        // Each click sends the item's feature type together with the item itself, because
        // LIMIT_CALLS needs the item's current enabled state.
        listAdapter = PreCallFeaturesListAdapter(callFeatureService) { onFeatureItemClicked(it.feature, it) }
        preCallFeatureListLayout.adapter = listAdapter
    }

    private fun setThirdPartyExtensionFeatureListAdapter() {
        thirdPartyExtensionsListAdapter = ThirdPartyExtensionsListAdapter(requireActivity(), capabilities, callFeatureService)
        thirdPartyExtensionListView.adapter = thirdPartyExtensionsListAdapter
        thirdPartyExtensionsListAdapter.setListView(thirdPartyExtensionListView)
        thirdPartyExtensionsListAdapter.setupValues()
        // Reads the label text from the clicked row's TextView and casts it to String. That label
        // is the only value passed to the extension detail fragment.
        thirdPartyExtensionListView.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, v: View, _: Int, _: Long ->
                onExtensionRowClick(((v.findViewById<View>(R.id.thirdPartyExtensionLabel)) as TextView).text as String)
            }
    }

    private fun setSendNNListAdapter() {
        sendNNAdapter = SendNNListAdapter(this)
        sendNNList.adapter = sendNNAdapter
    }

    private fun onExtensionRowClick(extensionLabel: String) {
        log.debug("Item clicked: {}", extensionLabel)
        ThirdPartyExtensionFeatureListFragment.newInstance(extensionLabel).apply {
            myFragmentManager.beginTransaction().replace(R.id.container, this).addToBackStack(this::class.java.simpleName).commit()
        }
    }

    private fun setupActionBar() {
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            // Shows the Up arrow in the host activity's action bar, if it has one.
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each register here is paired with an unregister in onPause, so no callback reaches this
        // fragment while it is paused.
        registerListeners()
    }

    override fun onPause() {
        super.onPause()
        unregisterListeners()
    }

    private fun registerListeners() {
        capabilities.addCapabilityChangedListener(this)
        networkStatusReceiver.registerListener(this)
    }

    private fun unregisterListeners() {
        capabilities.removeCapabilityChangedListener(this)
        networkStatusReceiver.unregisterListener(this)
    }

    /**
     * Posts updateView to the UI thread through ThreadUtil, so listener callbacks can call it
     * whatever thread they run on.
     */
    fun createOrRefreshView() {
        ThreadUtil.runOnUiThread(this, Runnable { updateView() })
    }

    /**
     * Every refresh scrolls to the top and hides the third-party section first, then shows it
     * again only when the network is connected and VOIP is logged in. For example, when
     * disconnected the feature list stays visible but disabled, and the third-party views stay
     * hidden.
     */
    private fun updateView() {
        featureListScrollView.smoothScrollTo(0, 0)
        thirdPartyExtensionsHeader.visibility = View.GONE
        thirdPartyExtensionListView.visibility = View.GONE

        if (networkChangeType == NetworkStatusListener.NetworkChangeType.NETWORK_DISCONNECTED) {
            ViewUtil.disableView(preCallFeatureListLayout)
            preCallFeatureListLayout.visibility = View.VISIBLE
            // Third party extensions stay hidden while the network is disconnected
            return
        }
        // Enables the list again only if it has rows. An empty list disabled during a disconnect
        // stays disabled until the preCallFeatures observer receives a non-empty list.
        if (listAdapter.itemCount > 0) ViewUtil.enableView(preCallFeatureListLayout)
        if (!isVoipLoggedIn) {
            // Third party extensions stay hidden while VOIP is not logged in
            return
        }
        // Reached only when the network is up and both VOIP capabilities are granted.
        buildThirdPartyExtensionListLayout()
    }

    private fun buildThirdPartyExtensionListLayout() {
        // On this path VOIP_FNU is already known to be granted, so in practice the visibility
        // depends on the adapter having rows.
        if (capabilities.can(Capabilities.Capability.VOIP_FNU) && isThirdPartyExtensionListAvailable) {
            thirdPartyExtensionsHeader.visibility = View.VISIBLE
            thirdPartyExtensionListView.visibility = View.VISIBLE
        }
    }

    /**
     * Ignores which server or capabilities changed and whether they were enabled; any change
     * triggers a full refresh.
     */
    override fun capabilitiesChanged(
        serverType: Server.ServerType,
        capabilitiesChanged: Set<Capabilities.Capability>,
        enabled: Boolean
    ) {
        createOrRefreshView()
    }

    override fun onNetworkChange(
        status: NetworkStatusListener.NetworkChangeType,
        dataNetworkType: NetworkStatusListener.DataNetworkType
    ) {
        // The status is stored before the refresh so that updateView sees the new connection
        // state.
        networkChangeType = status
        createOrRefreshView()
    }

    private fun onFeatureItemClicked(featureType: FeatureType, item: PreCallFeaturesListItem) {
        // The status is looked up again on every click, so it reflects the service's current state
        // rather than the state when the list was built.
        val status = getFeatureStatus(featureType)
        log.debug("onClick featureType={} status={}", featureType, status)

        when (featureType) {
            // Pickup runs only when the status is ON or ALERTING; a tap in any other status does
            // nothing.
            FeatureType.GROUP_CALL_PICKUP -> if (status === FeatureStatus.ON || status === FeatureStatus.ALERTING) groupCallManager.groupCallPickup()

            FeatureType.CALL_UNPARK ->
                // Attempt to unpark using extension if the capability is not available or service is not available.
                if (!callFeatureService.isServiceAvailable || !callFeatureService.unparkCallWithSlotCapability.isAllowed) {
                    // This fragment is the results handler, so the entered extension comes back
                    // through onPositiveButtonTapped and goes to voipFnuManager.unparkCall.
                    ViewUtil.buildInputDialog(
                        requireActivity(),
                        R.string.feature_call_unpark, R.string.enter_extension, R.string.cancel,
                        R.string.ok, "", InputType.TYPE_CLASS_NUMBER, this
                    ).apply { show(requireActivity().fragmentManager, this::class.java.toString()) }
                } else {
                    // Attempt to unpark using a slot address
                    createSlotNumberDialog()
                }

            // A tap always sends false, so this row can only turn Auto Callback off.
            FeatureType.AUTO_CALLBACK ->
                callFeatureService.setAutoCallbackEnabled(false, object : FeatureCompletionHandler {
                    override fun onSuccess() {
                        log.debug("Auto Callback disabled successfully")
                    }

                    override fun onError(error: FeatureException) {
                        log.warn(
                            "Disable Auto Callback feature failed with error : {}, reason : {}", error.error,
                            error.protocolErrorReason
                        )
                    }
                })

            FeatureType.RETRIEVE_CALL ->
                // Attempt to retrieve a call
                callFeatureService.retrieveCall(object : FeatureCompletionHandler {
                    override fun onSuccess() {
                        log.debug("Retrieve call successful")
                    }

                    override fun onError(error: FeatureException) {
                        log.warn("Retrieve call failed: {}", error.reason)
                        // Unlike the Auto Callback failure, which is only logged, a failed
                        // retrieve is shown to the user.
                        showErrorDialogFragment(R.string.feature_retrieve_call_invocation_failed_msg)
                    }
                })

            FeatureType.CALLING_PARTY_NUMBER_BLOCK -> invokeCallingPartyNumberBlock()

            FeatureType.CALLING_PARTY_NUMBER_UNBLOCK -> invokeCallingPartyNumberUnblock()

            FeatureType.LIMIT_CALLS -> {
                // The item's current isEnabled value is passed through unchanged; which way it
                // flips the setting is up to limitCalls.
                val isEnabled = item.isEnabled
                log.debug("limit call clicklistner item :{$isEnabled}", isEnabled)
                callFeatureService.limitCalls(isEnabled, object : FeatureCompletionHandler {

                    override fun onSuccess() {
                        log.debug("limit call successful")
                    }

                    override fun onError(error: FeatureException) {
                        log.warn("limit call failed: {}", error.reason)
                        showErrorDialogFragment(R.string.feature_activation_failed)
                    }
                })
            }

            else -> {}
        }
    }

    private fun invokeCallingPartyNumberBlock() {
        val tag = "BLOCK_NUMBER_EXTENSION_REQUEST"
        // Registered with this fragment as the lifecycle owner. Registering a listener for the
        // same key replaces the old one, and unblock uses the same key, so only the most recently
        // opened dialog's action runs.
        childFragmentManager.setFragmentResultListener(tag, this) { _, bundle ->
            val extension = bundle.extension
            // A null or empty extension is treated as a cancel, and no service call is made.
            if (extension != null && extension.isNotEmpty()) {
                log.debug("Starting call to {} with blocked number", extension)
                // The session manager is told about the block before the service call starts.
                voipSessionManager.onCallingPartyNumberBlockInvoked()
                callFeatureService.blockCallingPartyNumber(extension, object : FeatureCompletionHandler {
                    override fun onSuccess() {
                        log.debug("Calling party number block succeeded")
                    }

                    override fun onError(error: FeatureException) {
                        log.warn("Calling party number block failed: {}", error.reason)
                        showErrorDialogFragment(R.string.feature_activation_failed)
                    }
                })
            } else {
                log.debug("User cancelled attempt make a blocked number call")
            }
        }
        // The listener is registered before the dialog is shown, so a result cannot arrive without
        // a listener to receive it.
        childFragmentManager.showBlockMyNumberDialog()
    }

    private fun invokeCallingPartyNumberUnblock() {
        val tag = "BLOCK_NUMBER_EXTENSION_REQUEST"
        childFragmentManager.setFragmentResultListener(tag, this) { _, bundle ->
            val extension = bundle.extension
            // The same null or empty check as for block; only a non-empty extension reaches
            // unblockCallingPartyNumber.
            if (extension != null && extension.isNotEmpty()) {
                log.debug("Starting call to {} with unblocked number", extension)
                callFeatureService.unblockCallingPartyNumber(extension, object : FeatureCompletionHandler {
                    override fun onSuccess() {
                        log.debug("Calling party number unblock succeeded")
                    }

                    override fun onError(error: FeatureException) {
                        log.warn("Calling party number unblock failed: {}", error.reason)
                        showErrorDialogFragment(R.string.feature_activation_failed)
                    }
                })
            } else {
                log.debug("User cancelled attempt make an unblocked number call")
            }
        }
        childFragmentManager.showUnblockMyNumberDialog()
    }

    internal fun showErrorDialogFragment(messageId: Int) {
        // Shows a dialog through the activity with the given message and a dismiss button.
        ViewUtil.showGenericDialogFragment(
            requireActivity(), messageId,
            R.string.dismiss_dialog, true
        )
    }

    /**
     * When the service has no status parameters for the feature, the result is UNDEFINED, so
     * state-dependent clicks such as group pickup do nothing.
     */
    private fun getFeatureStatus(feature: FeatureType): FeatureStatus {
        val params = callFeatureService.getFeatureStatusParameters(feature)
        return params?.status ?: FeatureStatus.UNDEFINED
    }

    override fun onPositiveButtonTapped(input: String) {
        log.debug("Unpark call for extension={}", input)
        // The input comes from the TYPE_CLASS_NUMBER dialog and is passed on without any further
        // check.
        voipFnuManager.unparkCall(input)
    }

    override fun onNegativeButtonTapped() {
        // Cancelling only logs; no unpark is attempted.
        log.debug("Unpark call input dialog cancelled")
    }

    /**
     * PERMANENT mode calls the service straight away; TRANSIENT mode first asks for a remote
     * address. If either call fails, the switch is set back to !item.enabled.
     */
    override fun onSendNNEnabled(item: SendNNListItem, button: Switch) {
        when (item.mode) {
            FeatureMode.PERMANENT -> {
                log.debug("Permanent mode")
                callFeatureService.setSendNNEnabled(item.enabled, item.extension, object : FeatureCompletionHandler {
                    override fun onSuccess() {
                        log.debug("Send NN invocation with mode Permanent successful")
                    }

                    override fun onError(error: FeatureException?) {
                        log.warn("Send NN invocation with mode Permanent failed: {}", error?.reason)
                        // Setting the switch back to the opposite of the requested state makes it
                        // match the setting that did not change.
                        button.isChecked = !item.enabled
                    }
                })
            }

            FeatureMode.TRANSIENT -> {
                log.debug("Transient mode")
                createRemoteAddressDialog(item, button)
            }

            FeatureMode.UNDEFINED -> {
                log.debug("Send NN incorrect mode")
            }

            else -> {}
        }
    }

    /**
     * Asks for a slot address and then calls unparkCallFromSlot. If it fails, an error dialog
     * appears.
     */
    private fun createSlotNumberDialog() {
        val layout = this.layoutInflater.inflate(R.layout.slot_number_dialog, null)
        val addressText = layout.findViewById<EditText>(R.id.slot_address)
        val dialog = AlertDialog.Builder(context).setTitle(getString(R.string.slot_number_label))
            .setView(layout)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                callFeatureService.unparkCallFromSlot(
                    addressText.text.toString(),
                    object : FeatureCompletionHandler {
                        override fun onSuccess() {
                            log.debug("call unparked successfully")
                        }

                        override fun onError(error: FeatureException?) {
                            log.warn("call park failed with error: {}", error?.reason)
                            ViewUtil.showErrorDialog(activity, getString(R.string.call_unpark_failure))
                        }
                    })
            }.setNegativeButton(getString(R.string.cancel)) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }.create()
        dialog.apply {
            // AlertDialog creates its buttons only when shown, so getButton must come after
            // show().
            show()
            // A tap outside the dialog does not close it, so it ends only through OK or Cancel.
            setCanceledOnTouchOutside( false)
            val ok = getButton( AlertDialog.BUTTON_POSITIVE)
            // OK starts disabled when the field is empty, and the watcher turns it on and off as
            // the text changes, so an empty slot address is never sent.
            ok.isEnabled = addressText.text.toString().isNotEmpty()
            addressText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    ok.isEnabled = !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

    }

    /**
     * Asks for a remote address and then calls invokeSendNNCallWithExtension with the item's
     * extension.
     */
    private fun createRemoteAddressDialog(item: SendNNListItem, switchView: Switch) {
        val layout = this.layoutInflater.inflate(R.layout.remote_address_dialog, null)
        val addressText = layout.findViewById<EditText>(R.id.address)
        val dialog = AlertDialog.Builder(context).setTitle(getString(R.string.remote_address_label))
            .setView(layout)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                callFeatureService.invokeSendNNCallWithExtension(
                    item.extension,
                    addressText.text.toString(),
                    object : FeatureCompletionHandler {
                        override fun onSuccess() {
                            log.debug("Send NN invocation with mode Transient successful")
                        }

                        override fun onError(error: FeatureException?) {
                            log.warn("Send NN invocation with mode Transient failed: {}", error?.reason)
                            // On failure the switch goes back to the opposite of the state the
                            // user asked for.
                            switchView.isChecked = !item.enabled
                        }
                    }
                )
            }.setNegativeButton(getString(R.string.cancel)) { dialogInterface: DialogInterface, _: Int ->
                switchView.isChecked = false
                // Cancel sets the switch to unchecked before closing the dialog.
                dialogInterface.dismiss()
            }.setOnDismissListener { switchView.isChecked = false }.create()
        dialog.apply {
            show()
            setCanceledOnTouchOutside(false)
            val ok = getButton(AlertDialog.BUTTON_POSITIVE)
            // The same empty-input rule as the slot dialog: OK is enabled only while the address
            // field has text.
            ok.isEnabled = addressText.text.toString().isNotEmpty()
            addressText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    ok.isEnabled = !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }
}

/*
 * Collects an email address, asks the cloud services discovery whether a user exists for AEMO and
 * for ZANG, and offers to configure what was found once both have answered. Tapping Next, or
 * pressing Go in the email field, saves the email, shows a progress dialog and starts both
 * lookups. Each answer records true or false in serviceToCheck, and handleUserDetection acts only
 * after both services are recorded. Most AEMO errors, apart from user or account not found, show a
 * dialog or a proxy credential prompt and record nothing for that round. Configuring AEMO signs
 * connected services out first and waits for onLogoutCompleted before opening the AEMO credential
 * screen, while ZANG hands off to the hosting activity.
 */
package com.jaltatia.android.flare.settings.fragments

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import butterknife.Unbinder

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.login.manager.LoginManagerListener
import com.jaltatia.android.flare.login.wizard.credentials.CloudDiscoveryCompletedListener
import com.jaltatia.android.flare.servicediscovery.CloudDiscoveryError
import com.jaltatia.android.flare.servicediscovery.CloudService
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery
import com.jaltatia.android.flare.servicediscovery.CloudServicesUserDetectionListener
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccounts
import com.jaltatia.android.flare.settings.EmailDetector
import com.jaltatia.android.flare.util.EmailAddressUtil
import com.jaltatia.android.flare.util.InputUtil
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.util.ThreadUtil
import com.jaltatia.android.flare.util.http.HttpProxyUtil
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import dagger.android.support.DaggerFragment

import javax.inject.Inject
import javax.inject.Named

class CloudServiceDiscoveryEmailFragment : DaggerFragment(), LoginManagerListener {

    private val log = LoggerFactory.getLogger(CloudServiceDiscoveryEmailFragment::class.java)

    @Inject
    internal lateinit var cloudServicesDiscovery: CloudServicesDiscovery

    @Inject
    @field:DefaultSharedPreferences
    internal lateinit var preferences: SharedPreferences

    @Inject
    @field:Named("HTTP Proxy")
    internal lateinit var httpProxyCredentialProvider: CredentialProvider

    @Inject
    internal lateinit var emailDetector: EmailDetector

    @Inject
    internal lateinit var loginManager: LoginManager

    @Inject
    internal lateinit var equinoxMeetingsAccounts: EquinoxMeetingsAccounts

    /**
     * True only while a sign-out started by startAEMOConfiguration is pending, and cleared again
     * in onLogoutCompleted.
     */
    private var shouldShowConfiguringProgressDialog = false
    private var unbinder: Unbinder? = null
    /**
     * Holds one entry per service that has answered in the current round, where true means the
     * user was found. It is cleared at the start of every round so that answers from an earlier
     * round do not count toward the two that are needed.
     */
    private val serviceToCheck = HashMap<CloudService, Boolean>()
    /**
     * Passed to the proxy credential request and increased after each AEMO proxy authentication
     * failure. Each Next tap resets it to zero, so the first failure passes 0 and a second failure
     * passes 1.
     */
    private var failureCount = 0
    /**
     * Set from a successful AEMO detection. While it is null, the AEMO credential screen is never
     * opened.
     */
    private var aemoUri: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, along with serviceToCheck and aemoUri, across configuration changes
        // while the view is recreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.cloud_discovery_enter_email, container, false)
        // The unbinder kept here is released in onDestroyView.
        unbinder = butterknife.ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    private fun isAnyServiceAvailable():Boolean {
        // Returns false when the map is empty or when every answer so far is false.
        return serviceToCheck.values.contains(true)
    }

    private fun getEmail(): String {
        return requireView().findViewById<EditText>(R.id.email_field)!!.text.toString()
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.toolbar_done)!!.setText(R.string.next)
        requireView().findViewById<TextView>(R.id.toolbar_up)!!.setText(R.string.cancel)
        requireView().findViewById<TextView>(R.id.toolbar_header)!!.setText(R.string.check_services)
    }

    private fun showCheckNewServiceUnavailableDialog() {
        log.debug("New services unavailable")
        val activity = activity
        if (activity != null) {
            val dialog = ViewUtil.showErrorDialog(
                activity,
                activity.getString(R.string.contact_support_team),
                R.string.check_for_services_currently_unavailable,
                R.string.dismiss_dialog,
                0
            )
            dialog?.show()
        }

    }

    private val cloudServicesUserDetectionListener: CloudServicesUserDetectionListener = object : CloudServicesUserDetectionListener {

        override fun onUserDetectionSuccessful(cloudService: CloudService, args: Any?) {
            log.debug("User exists for {} service", cloudService)
            if (cloudService == CloudService.AEMO) {
                // The success argument for AEMO is cast to a nullable String, so a value of any
                // other type throws ClassCastException.
                aemoUri = args as String?
            }
            addService(cloudService, true)
            handleUserDetection()
        }

        override fun onUserDetectionFailed(cloudService: CloudService, error: CloudDiscoveryError) {
            log.debug("User detection failed with error: {} for {}", error, cloudService)
            handleUserDetectionFailed(cloudService, error)

        }
    }

    /**
     * Any ZANG error is recorded as user not found. For AEMO the progress dialog is dismissed
     * first. USER_NOT_FOUND, NO_ACCOUNT_FOUND and any error not listed fall through and record
     * false. Proxy authentication and connection-type errors return early without recording
     * anything, so the count does not reach two and neither result dialog appears for that round.
     */
    private fun handleUserDetectionFailed(cloudService: CloudService, error: CloudDiscoveryError) {
        if (cloudService == CloudService.AEMO) {
            ThreadUtil.runOnUiThread(this) { dismissCheckingForServiceProgressDialog() }
            when (error) {
                CloudDiscoveryError.USER_NOT_FOUND -> log.debug("User not found for service {}", cloudService)
                CloudDiscoveryError.NO_ACCOUNT_FOUND -> log.debug("Account not found or could not be checked for service {}", cloudService)
                CloudDiscoveryError.PROXY_AUTHENTICATION_FAILED -> {
                    log.debug("Requesting credentials")
                    // The post-increment passes the current count and then raises it. The success
                    // path retries discovery and the failure path shows the unavailable dialog.
                    HttpProxyUtil.requestProxyCredentialsAndRetry(
                        httpProxyCredentialProvider,
                        equinoxMeetingsAccounts.getCheckUserExistQueryURL(),
                        "", failureCount++, ({ proxyAuthSuccessPathRunnable() }), { proxyAuthFailurePathRunnable() })
                    return
                }
                CloudDiscoveryError.MISSING_CONFERENCE_PORTAL_URI_IN_JSON,
                CloudDiscoveryError.CERTIFICATE_ERROR,
                CloudDiscoveryError.CONNECTION_ERROR,
                CloudDiscoveryError.FAILED -> {
                    ThreadUtil.runOnUiThread(this) { showCheckNewServiceUnavailableDialog() }
                    return
                }
                else -> {
                }
            }
        }
        addService(cloudService, false)
        handleUserDetection()
    }

    /**
     * Shows the progress dialog again and reruns both lookups. That clears serviceToCheck, so ZANG
     * is queried again as well.
     */
    private val proxyAuthSuccessPathRunnable: () -> Unit = {
        ThreadUtil.runOnUiThread(this
        ) {
            log.debug("Proxy credentials supplied, retrying")
            showCheckingForServiceProgressDialog()
            discoverCloudUserAccount()
        }
    }

    private val proxyAuthFailurePathRunnable: () -> Unit = {
        ThreadUtil.runOnUiThread(
            this
        ) {
            log.debug("Proxy credentials refused or proxy wasn't detected")
            showCheckNewServiceUnavailableDialog()
        }
    }

    private fun showNoNewServicesFoundDialog() {
        log.debug("No New services found")
        val activity = activity
        if (activity != null) {
            val dialog = ViewUtil.showErrorDialog(
                activity,
                activity.getString(R.string.try_different_email),
                R.string.no_new_services_found,
                R.string.dismiss_dialog,
                0
            )
            dialog?.show()
        }
    }

    private fun showNewServiceFoundDialog() {
        log.debug("New services found!")
        val activity = activity
        if (activity != null) {
            // The Configure button calls startConfiguration. The cancel button only closes the
            // dialog.
            val dialog = ViewUtil.buildDialog(
                activity,
                R.string.sign_out_to_configure,
                R.string.new_services_found,
                R.string.configure,
                R.string.cancel,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    log.debug("Configure new services")
                    startConfiguration()
                }, false
            )
            dialog.show()
        }
    }

    @OnClick(R.id.toolbar_done)
    protected fun onNextButtonTapped() {
        log.debug("Next button tapped, will check if user exists")
        // A new attempt starts counting proxy failures from zero.
        failureCount = 0
        saveCurrentEmail()
        showCheckingForServiceProgressDialog()
        discoverCloudUserAccount()
    }

    @OnEditorAction(R.id.email_field)
    protected fun onEmailFieldGoSelected(actionId: Int, event: KeyEvent?): Boolean {
        // Consumes the event and returns true only for Go or Enter while Next is enabled.
        // Otherwise it returns false so the default editor handling runs.
        if (InputUtil.isImeActionGoOrEnterKey(actionId, event)) {
            if (requireView().findViewById<TextView>(R.id.toolbar_done)!!.isEnabled) {
                onNextButtonTapped()
                return true
            }
        }
        return false
    }

    @OnClick(R.id.toolbar_up)
    protected fun onCancelButtonSelected() {
        log.debug("Tapped on cancel to dismiss the email screen")
        val activity = activity
        activity?.finish()
    }

    private fun discoverCloudUserAccount() {
        // Starting empty means this round's two answers alone decide the outcome.
        serviceToCheck.clear()
        log.debug("Discovering cloud user account")
        // Both lookups share one listener, and their answers may arrive in either order. Handlers
        // therefore route UI work through ThreadUtil.runOnUiThread, and addService is
        // synchronized.
        cloudServicesDiscovery.discoverCloudUserAccount(getEmail(), CloudService.AEMO, cloudServicesUserDetectionListener)
        cloudServicesDiscovery.discoverCloudUserAccount(getEmail(), CloudService.ZANG, cloudServicesUserDetectionListener)
    }

    private fun handleUserDetection() {
        // Both AEMO and ZANG have reported back
        if (serviceToCheck.size == 2) {
            ThreadUtil.runOnUiThread(this) {
                dismissCheckingForServiceProgressDialog()
                // For example, AEMO false and ZANG true shows the new services dialog. Both false
                // shows the no new services dialog.
                if (isAnyServiceAvailable()) {
                    showNewServiceFoundDialog()
                } else
                    showNoNewServicesFoundDialog()
            }
        }

    }

    /**
     * Locks on the fragment instance so that writes from the two callbacks to the HashMap are
     * serialized.
     */
    @Synchronized
    private fun addService(cloudService: CloudService, enabled: Boolean) {
        serviceToCheck[cloudService] = enabled
    }

    private fun saveCurrentEmail() {
        val email = getEmail()
        // An empty email is not saved. A non-empty one is stored under two keys in a single apply.
        if (!TextUtils.isEmpty(email)) {
            preferences.edit().putString("cloud_service_discovery_email", email)
                .putString("zang_email_address_to_check", email).apply()
        }
    }

    private fun showCheckingForServiceProgressDialog() {
        ViewUtil.showProgressDialog(
            activity,
            R.string.checking_for_services
        )
    }

    private fun dismissCheckingForServiceProgressDialog() {
        val activity = activity
        if (null != activity) ViewUtil.dismissOpenDialog(
            activity,
            R.string.checking_for_services
        )
    }

    private fun showConfiguringProgressDialog() {
        // Shows nothing unless startAEMOConfiguration has set the flag for a pending sign-out.
        if (shouldShowConfiguringProgressDialog)
            ViewUtil.showProgressDialog(
                activity,
                R.string.configuring
            )
    }

    private fun dismissConfiguringProgressDialog() {
        val activity = activity
        if (null != activity) ViewUtil.dismissOpenDialog(activity, R.string.configuring)
    }

    override fun onResume() {
        super.onResume()
        // The button state is computed here, and setText in prepopulateEmailField triggers the
        // text-changed binding, which computes it again for the restored email.
        updateNextButtonState()
        prepopulateEmailField()
    }

    private fun unregisterForListeners() {
        loginManager.removeLoginManagerListener(this)
    }

    private fun registerForListeners() {
        loginManager.addLoginManagerListener(this)
    }

    private fun prepopulateEmailField() {
        val registeredEmail = emailDetector.getServiceDiscoveryEmail()
        requireView().findViewById<EditText>(R.id.email_field)!!.setText(registeredEmail)
    }

    @OnTextChanged(R.id.email_field)
    protected fun updateNextButtonState() {
        ViewUtil.toggleViewEnable(requireView().findViewById<TextView>(R.id.toolbar_done)!!, shouldNextButtonBeEnabled())
    }

    private fun shouldNextButtonBeEnabled(): Boolean {
        val email = getEmail()
        return !TextUtils.isEmpty(email) && EmailAddressUtil.isValidEmailAddress(email)
    }

    /**
     * The listener is removed so that later logouts do not reopen the credential screen. The
     * dialog is then dismissed, and the AEMO screen opens only when aemoUri is known and an
     * activity is attached.
     */
    override fun onLogoutCompleted(serviceTypes: Set<ServiceType>) {
        log.debug("Logged out")
        shouldShowConfiguringProgressDialog = false
        unregisterForListeners()
        dismissConfiguringProgressDialog()
        val activity = activity
        aemoUri?.let {
            if (null != activity) AemoCredentialsPromptFragment.showCredentialScreen(
                    activity,
                    it, true
                )
        }

    }

    private fun startConfiguration() {
        // AEMO takes priority. If both services were found, only the AEMO configuration runs, and
        // ZANG is used only when AEMO is absent or false.
        if (serviceToCheck.containsKey(CloudService.AEMO) && serviceToCheck[CloudService.AEMO] == true) {
            startAEMOConfiguration()
            return
        }
        if (serviceToCheck.containsKey(CloudService.ZANG) && serviceToCheck[CloudService.ZANG] == true) {
            startZangConfiguration()
        }

    }

    private fun startZangConfiguration() {
        // A host activity that does not implement CloudDiscoveryCompletedListener makes this cast
        // throw. A detached fragment skips the call.
        val activity = activity as CloudDiscoveryCompletedListener?
        activity?.onCloudDiscoveryCompleted(true)

    }

    private fun startAEMOConfiguration() {
        // AEMO is marked disabled in the preferences before either the sign-out or the credential
        // screen.
        PreferencesUtil.setAEMOEnabled(preferences, false)
        if (loginManager.isAnyServiceConnected()) {
            // The listener is registered before signOutUser so the completion callback is not
            // missed.
            registerForListeners()
            shouldShowConfiguringProgressDialog = true
            loginManager.signOutUser(false, activity, false)
            showConfiguringProgressDialog()
        } else {
            // With nothing to sign out, the credential screen opens at once, still only when
            // aemoUri and the activity are present.
            log.debug("None of the services are connected, directly show credential screen without logout")
            val activity = activity
            aemoUri?.let {
                if (null != activity)
                    AemoCredentialsPromptFragment.showCredentialScreen(
                        activity,
                        it, true
                    )
            }
        }

    }

}

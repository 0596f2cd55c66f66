/*
 * Offers three ways to reconfigure: two preferences launch the email or web-address wizard for a
 * result, and a refresh preference re-fetches configuration from the last URL behind a cancellable
 * dialog. Before a refresh the current configuration is snapshotted, so that a later success can
 * check group by group whether anything changed and otherwise report it as up to date. While a
 * refresh runs, the fragment listens to the user factory: the start of user removal swaps the
 * refresh dialog for an "applying changes" dialog, and user creation dismisses that dialog and
 * unregisters the listener.
 */
package com.jaltatia.android.flare.settings.fragments

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.constants.IntentConstants
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade
import com.jaltatia.android.flare.csdk.UserFactory
import com.jaltatia.android.flare.csdk.UserStateListener
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity
import com.jaltatia.android.flare.settings.SettingsActivity
import com.jaltatia.android.flare.util.SetUtil
import com.jaltatia.clientservices.client.UserCreatedFailureReason
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy
import com.jaltatia.clientservices.uccl.config.model.AbstractConfigurationGroup
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData
import com.jaltatia.clientservices.user.User
import javax.inject.Inject

class AutoConfigFragment : AbstractKotlinPreferenceFragment(), UserStateListener {
    /**
     * Despite its name, this holds the shown refresh dialog, not a builder; it is dismissed on
     * success, on failure or when user removal begins.
     */
    private var dialogBuilder: AlertDialog? = null
    /**
     * Shown from onUserBeingRemoved and dismissed in onUserCreated.
     */
    private var progressDialog: AlertDialog? = null
    @Inject
    internal lateinit var userFactory: UserFactory

    @Inject
    internal lateinit var autoConfigurationFacade: AutoConfigurationFacade

    @Inject
    internal lateinit var configurationProxy: ConfigurationProxy

    protected lateinit var useEmailPref: Preference

    protected lateinit var useWebAddressPref: Preference

    protected lateinit var refreshAutoConfigPref: Preference
    /**
     * Configuration captured just before a refresh; while it is null, isUpdated reports no change.
     */
    private var config: ConfigurationData? = null

    /**
     * These keys must match the ones bound in bindPreferences.
     */
    override fun getPreferenceEntries(): Set<String> =
            SetUtil.immutableSetOf(
                    "pref_use_email",
                    "pref_use_web_address",
                    "pref_refresh_autoconfig")

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the lateinit preference fields, so bindPreferences must already have run;
        // otherwise an UninitializedPropertyAccessException is thrown.
        setupPreferencesOnClickListeners()
    }

    override fun onDestroy() {
        // Unregisters so that no user callback reaches a destroyed fragment; this is harmless even
        // if no refresh ever registered it.
        userFactory.removeListener(this)
        super.onDestroy()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        bindPreferences()
    }

    private fun bindPreferences() {
        // The !! throws if R.xml.auto_config lacks any of these keys.
        useEmailPref = findPreference<Preference>("pref_use_email")!!
        useWebAddressPref = findPreference<Preference>("pref_use_web_address")!!
        refreshAutoConfigPref = findPreference<Preference>("pref_refresh_autoconfig")!!
    }

    private fun setupPreferencesOnClickListeners() {
        setupUseEmailOnClickListener()
        setupUseWebAddressOnClickListener()
        setupRefreshAutoConfigOnClickListener()
    }

    private fun setupRefreshAutoConfigOnClickListener() {
        val context = requireContext()
        refreshAutoConfigPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The dialog is shown before retrieval starts, so the Cancel button can stop a
            // retrieval already in flight.
            dialogBuilder = AlertDialog.Builder(context)
                    .setView(R.layout.refresh_auto_config_dialog_layout)
                    .setNegativeButton(getString(R.string.cancel_button)) { dialog: DialogInterface, _: Int ->
                        autoConfigurationFacade.cancelAutoConfigRetrieval()
                        dialog.dismiss()
                    }
                    .show()
            startAutoConfigRetrievalFromLast()
            // Returning true marks the click as handled.
            true
        }
    }

    private fun setupUseWebAddressOnClickListener() {
        useWebAddressPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startAutoConfigureWebAddressActivity()
            true
        }
    }

    private fun setupUseEmailOnClickListener() {
        useEmailPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startAutoConfigureActivity()
            true
        }
    }

    private fun startAutoConfigureActivity() {

        val wizardEmailPromptActivityIntent: Intent = Intent(context, WizardEmailPromptActivity::class.java)
        // Marks the wizard as opened from settings rather than from the first-run flow.
        wizardEmailPromptActivityIntent.putExtra("fromSettingsActivity", true)
        startActivityForResult(wizardEmailPromptActivityIntent, IntentConstants.WIZARD_EMAIL_PROMPT_ACTIVITY_REQUEST_CODE)
    }

    private fun startAutoConfigureWebAddressActivity() {
        val wizardWebAddressPromptActivityIntent: Intent = Intent(context, WizardWebAddressPromptActivity::class.java)
        wizardWebAddressPromptActivityIntent.putExtra("fromSettingsActivity", true)
        startActivityForResult(wizardWebAddressPromptActivityIntent, IntentConstants.WIZARD_WEB_ADDRESS_PROMPT_ACTIVITY_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so RESULT_OK from either wizard finishes the hosting
        // activity; any other result leaves settings open.
        if (resultCode == RESULT_OK) {
            requireActivity().finish()
        }
    }

    fun onAutoConfigSuccess() {
        // Dismisses the refresh dialog, then reports "up to date" only when isUpdated finds no
        // difference from the snapshot.
        if (dialogBuilder != null)
            dialogBuilder!!.dismiss()
        if (!isUpdated) {
            showResultDialog(getString(R.string.configuration_is_up_to_date))
        }
    }

    private val isUpdated: Boolean
        get() {
            // Compares the snapshot to the current configuration by position: different sizes or
            // any unequal pair count as changed. Example: old [A, B] and new [A, B, C] gives true;
            // old [A, B] and new [B, A] also gives true, since order matters.
            if (config != null) {
                val oldGroups: List<AbstractConfigurationGroup> = config!!.getConfigurationGroups().toList()
                val newGroups: List<AbstractConfigurationGroup> = configurationProxy.getConfiguration().getConfigurationGroups().toList()
                if (oldGroups.size != newGroups.size) {
                    return true
                }
                for (i in oldGroups.indices) {
                    if (oldGroups[i] != newGroups[i]) {
                        return true
                    }
                }
            }
            return false
        }

    fun onAutoConfigFailure(result: RetrieveConfigurationResult) {
        // The refresh dialog is closed first so that only the failure message remains on screen.
        if (dialogBuilder != null) {
            dialogBuilder!!.dismiss()
        }
        // Maps the result code to a localized message through asMessageId.
        showResultDialog(getString(result.resultCode.asMessageId))
    }

    private fun showResultDialog(msg: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.workplace_settings_update)
            .setMessage(msg)
            .setPositiveButton(R.string.ok) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
            .show()
    }

    val RetrieveConfigurationResultCode.asMessageId: Int
        get() = when (this) {
            RetrieveConfigurationResultCode.CERT_INVALID,
            RetrieveConfigurationResultCode.SECURE_CONNECTION_ERROR -> R.string.service_discovery_invalid_cert_failure_message
            RetrieveConfigurationResultCode.BAD_IDENTITY_CERTIFICATE -> R.string.bad_client_certificate_file
            RetrieveConfigurationResultCode.CERTIFICATE_CHAIN_INVALID -> R.string.import_certificate_outside_validity_period
            RetrieveConfigurationResultCode.URL_INVALID -> R.string.service_discovery_invalid_url_message
            RetrieveConfigurationResultCode.URL_UNREACHABLE,
            RetrieveConfigurationResultCode.CANCELLED -> R.string.service_discovery_config_unreachable_message
            RetrieveConfigurationResultCode.PARSE_FAILED -> R.string.service_discovery_failure_parsing_config_message
            RetrieveConfigurationResultCode.NO_NETWORK -> R.string.service_discovery_no_network_message
            RetrieveConfigurationResultCode.SCEP_WRONG_PASSWORD -> R.string.scep_enrollment_failure_wrong_password
            RetrieveConfigurationResultCode.SCEP_ALREADY_ENROLLED -> R.string.scep_enrollment_failure_already_enrolled
            RetrieveConfigurationResultCode.SCEP_SERVER_UNREACHABLE -> R.string.scep_enrollment_failure_connection_failed
            RetrieveConfigurationResultCode.SCEP_FAILURE -> R.string.scep_enrollment_failure_general

            RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_REVOKED -> R.string.client_certificate_revoked_title
            RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_EXPIRED -> R.string.client_certificate_expired_title

            RetrieveConfigurationResultCode.SERVER_ERROR -> R.string.conference_connection_error_connection_failed

            RetrieveConfigurationResultCode.CLIENT_CERTIFICATE_MISSING -> R.string.client_certificate_missing_title

            RetrieveConfigurationResultCode.UNSUPPORTED_PROTOCOL -> R.string.unsupported_protocol
            else -> R.string.unknown_error
        }

    private fun startAutoConfigRetrievalFromLast() {
        // The snapshot must be taken before retrieval starts, so isUpdated compares against the
        // pre-refresh configuration.
        config = configurationProxy.getConfiguration()
        // Registered once here and removed in onUserCreated or onDestroy, so a refresh that never
        // recreates the user leaves this fragment listening until it is destroyed.
        userFactory.removeListener(this)
        // The removeListener call just above keeps repeated refresh taps from registering this
        // fragment twice.
        userFactory.addListener(this)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // SettingsActivity.
        val settingsActivity = activity as SettingsActivity
        autoConfigurationFacade.setAutoConfigClientActivity(settingsActivity, settingsActivity.isFromSettingsActivity)
        // Cancelling first stops any earlier retrieval before a new one starts from the last URL.
        autoConfigurationFacade.cancelAutoConfigRetrieval()
        autoConfigurationFacade.retrieveAutoConfigFromLastURL()
    }

    override fun onUserBeingRemoved(user: User) {
        val activity = activity
        // Dialogs must be created on the UI thread; if the fragment is detached and activity is
        // null, nothing happens.
        activity?.runOnUiThread(Runnable {
            if (dialogBuilder != null)
                dialogBuilder!!.dismiss()
            // Replaces the refresh dialog with a progress dialog that stays up until
            // onUserCreated.
            progressDialog = AlertDialog.Builder(context).setView(R.layout.applying_changes_dialog).show()
        })
    }

    override fun onUserCreated(user: User) {
        val activity = activity
        // The listener is removed inside the runnable, so it stays registered if the activity is
        // already gone; onDestroy still removes it.
        activity?.runOnUiThread(Runnable {
            if (progressDialog != null)
                progressDialog!!.dismiss()
            userFactory.removeListener(this)
        })
    }

    override fun onUserCreationFailure(failureReason: UserCreatedFailureReason) {}
    override fun onUserRemoved(user: User) {}
    override fun getPreferenceResId(): Int = R.xml.auto_config

    override fun getPreferenceScreenKey(): String = "pref_auto_config_group"

    companion object {
        /**
         * Returns a fresh instance with no arguments; all state is set up in the lifecycle
         * callbacks.
         */
        fun newInstance(): AutoConfigFragment {
            return AutoConfigFragment()
        }
    }
}

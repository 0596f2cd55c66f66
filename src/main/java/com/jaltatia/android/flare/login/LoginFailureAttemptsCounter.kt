package com.jaltatia.android.flare.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences

import com.jaltatia.android.flare.FlareApplication
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.exit.ApplicationExitProcessor
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Keeps track of failed login attempts count and determines whether to show any relevant warnings to the user. Users will be warned (just once) after the 3rd failed login
 * and if they fail once more, the user will be forcefully logged out and the app's data will be wiped. Only failures for authentication types that count login failures are counted.
 *
 * @param activity [android.app.Activity] required for resource retrieval and preference access
 */
class LoginFailureAttemptsCounter(private val activity: Activity, private val exitProcessor: ApplicationExitProcessor) {

    private val log = LoggerFactory.getLogger(LoginFailureAttemptsCounter::class.java)
    private val preferences: SharedPreferences = FlareApplication.getDefaultSharedPreferences(activity)
    /**
     * Kept as fields so the shown dialogs can be reached from outside this class.
     */
    @JvmField
    internal var authenticationWarningDialog: AlertDialog? = null
    @JvmField
    internal var wipeDataErrorDialog: AlertDialog? = null

    /**
     * Increments the count for failed login attempts with given type and shows a warning or data wipe [AlertDialog]
     * when the count reaches the relevant threshold, unless this login attempt failure was not to be counted.
     *
     * @param serviceType The type of service/account tied to the failed login attempt
     * @return `true` if a dialog was shown
     */
    fun isDialogShownForFailedLoginAttempt(serviceType: ServiceType): Boolean {
        // Ignored failures are never counted, so they never push a service toward the warning or
        // the wipe.
        if (shouldIgnoreLoginFailures(serviceType)) {
            return false
        }
        val failedAttempts = incrementFailedLoginAttemptsCount(serviceType)
        return when {
            // The warning shows only when the count is exactly 3; with 4 or more the wipe dialog
            // shows instead, for example at counts 3, 4 and 5 the dialogs are warning, wipe and
            // wipe.
            failedAttempts == 3 -> {
                val serviceName = activity.getString(getServiceNameStringID(serviceType))
                buildAuthenticationWarningDialog(serviceName).show()
                true
            }

            failedAttempts >= 4 -> {
                buildWipeDataErrorDialog().show()
                true
            }

            else -> false
        }
    }

    /**
     * Reads the current authentication type of the service each time, so a change in settings
     * takes effect on the next failure.
     */
    private fun shouldIgnoreLoginFailures(type: ServiceType): Boolean = !type.getAuthenticationType(preferences).shouldCountLoginFailures


    /**
     *  Gets the stored failed login attempts counter, increments and persists it, then returns the new value.
     *
     * @param type The type of service/account
     * @return The new count of login failures for the passed type
     */
    private fun incrementFailedLoginAttemptsCount(type: ServiceType): Int {
        with(getFailedLoginAttemptsPreference(type)) {
            val counter = preferences.getInt(this, 0) + 1
            // apply() writes asynchronously, while the new value is visible to later reads in
            // memory at once.
            preferences.edit().apply {
                putInt(this@with, counter)
                apply()
            }
            log.debug("{} failed login attempts counter set to {}", type, counter)
            return counter
        }
    }

    /**
     * Any dismissal leads to wiping data and exiting; since the dialog cannot be cancelled, the
     * user cannot back out of the wipe.
     */
    private fun buildWipeDataErrorDialog() =
        ViewUtil.buildErrorDialog(activity, activity.getString(R.string.max_login_data_wipe_message), R.string.login_failed_title).apply {
            wipeDataErrorDialog = this
            setCancelable(false) // Users must not be able to dismiss this dialog
            setOnDismissListener { wipeAndExit() }
        }

    private fun buildAuthenticationWarningDialog(serviceName: String) =
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.invalid_credentials_dialog, serviceName))
            .setNeutralButton(R.string.dismiss_dialog, ViewUtil.DismissOnClickListener())
            .create().apply { authenticationWarningDialog = this }

    /**
     * The result is set before finish() so the calling activity receives the WIPE_AND_EXIT flag.
     */
    private fun wipeAndExit() {
        log.debug("Wiping the data as number of failed login attempts reached maximum limit")
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("WIPE_AND_EXIT", true))
        activity.finish()
        exitProcessor.wipeDataAndExitApplication(activity)
    }

}

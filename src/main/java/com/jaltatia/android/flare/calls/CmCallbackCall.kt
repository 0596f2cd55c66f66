/*
 * Places a callback through the call feature service, not a server traverse. The remote number is
 * normalized and then passed through the EC500 dialing rules. The callback number stored in
 * preferences is the one called back. Only failure is acted on, by showing the generic callback
 * error dialog; success and status updates are just logged.
 */
package com.jaltatia.android.flare.calls

import android.content.SharedPreferences
import android.content.res.Resources

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.cmCallbackNumber
import com.jaltatia.android.flare.csdk.reason
import com.jaltatia.android.flare.util.PhoneNumberUtil
import com.jaltatia.clientservices.call.CallService
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.CallbackCallCompletionHandler
import com.jaltatia.clientservices.call.feature.CallbackCallStatus
import com.jaltatia.clientservices.call.feature.FeatureException
import com.jaltatia.clientservices.contact.Contact

class CmCallbackCall(
    resources: Resources,
    private val preferences: SharedPreferences,
    private val callFeatureService: CallFeatureService,
    contact: Contact?, displayCallbackAlert: Boolean, private val callService: CallService
) : AbstractCallbackCall(resources, contact, displayCallbackAlert) {

    override val callbackType: String = "CM"

    override fun startCallbackCall(remoteAddress: String) {
        val normalizedNumber = callService.applyDialingRulesForEC500(PhoneNumberUtil.normalizeNumber(remoteAddress))
        // The first read of fromNumber here triggers the lazy preference lookup, so a missing
        // callback number throws before the feature service is invoked.
        log.debug("Making CM callback call to {}, calling back {}", normalizedNumber, fromNumber)

        callFeatureService.invokeCallbackCall(fromNumber, normalizedNumber, object : CallbackCallCompletionHandler {

            override fun onCallbackCallSuccess() {
                log.debug("CM callback call successfully made")
            }

            override fun onCallbackCallFailed(featureException: FeatureException) {
                log.warn("Failed to make CM callback call: {}", featureException.reason)
                showErrorDialog(resources.getString(R.string.app_error_in_callback))
            }

            override fun onCallbackCallStatusUpdated(callbackCallStatus: CallbackCallStatus) {
                log.debug("CM callback call status updated")
            }
        })
    }

    /**
     * Read once and cached; the non-null assertion throws when no CM callback number is stored in
     * preferences.
     */
    override val fromNumber: String by lazy {
        preferences.cmCallbackNumber!!
    }
}

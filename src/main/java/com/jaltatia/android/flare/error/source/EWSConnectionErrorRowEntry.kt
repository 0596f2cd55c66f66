/*
 * The error row shown when the EWS connection fails: an ERROR-category entry with fixed title and
 * message strings.
 */
package com.jaltatia.android.flare.error.source

import android.app.Activity
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory

/**
 * [TopbarErrorRowEntry] for the scenario when the connection to EWS fails.
 */
internal class EWSConnectionErrorRowEntry : TopbarErrorRowEntry(
        TopbarErrorType.EWS_LOGIN,
        TopbarErrorTypeCategory.ERROR,
        com.jaltatia.android.flare.R.string.topbar_error_ews_connect_error_title,
        com.jaltatia.android.flare.R.string.topbar_error_ews_connect_error_msg,
        false,
        true,
        null){

    /**
     * Reports that taps are handled, while handleTapAction below performs no action.
     */
    override fun doesHandleTapAction(): Boolean {
        return true
    }

    override fun handleTapAction(activity: Activity) {
        // Tapping the row does nothing
    }

}

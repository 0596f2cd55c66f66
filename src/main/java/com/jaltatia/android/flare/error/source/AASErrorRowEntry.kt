/*
 * Base for the AAS top-bar error rows. It fixes the AAS_LOGIN type and the sign-in title, and
 * fills the subclass's label string with the sign-in names of the affected services. The
 * notification shows the same text.
 */
package com.jaltatia.android.flare.error.source

import android.content.res.Resources
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.util.StringUtil

internal abstract class AASErrorRowEntry(private val services: Collection<ServiceType>,
                                         private val labelResID: Int,
                                         chevronVisible: Boolean)
    : TopbarErrorRowEntry(TopbarErrorType.AAS_LOGIN, R.string.aas_signin_title, labelResID, chevronVisible) {

    /**
     * The text is built on every call, so it shows whatever the services collection holds at that
     * moment.
     */
    override fun getMessage(resources: Resources): String =
            resources.getString(labelResID, getServicesAsString(resources))

    override fun getNotificationMessage(resources: Resources) = getMessage(resources)

    /**
     * Each ServiceType is mapped to its sign-in name before joining, and the names keep the
     * collection's iteration order.
     */
    private fun getServicesAsString(resources: Resources): String =
            StringUtil.joinStrings(services.map { it.getSignInName(resources) }, ", ")
}

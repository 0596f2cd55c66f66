package com.jaltatia.android.flare.error.source

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.login.ServiceType

/**
 * [TopbarErrorRowEntry] for the scenario when required AAS configuration is missing.
 */
internal class AASConfigErrorRowEntry(services:  Collection<ServiceType>)
    : AASErrorRowEntry(services, R.string.aas_config_required, false)

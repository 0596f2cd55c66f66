/*
 * Declares a fragment tag constant plus file-private aliases for two progress-dialog string
 * resources and a count of two.
 */
@file:JvmName("CloudServiceDiscoveryEmailFragmentKt")

package com.jaltatia.android.flare.settings.fragments

import com.jaltatia.android.flare.R

const val TAG = "CloudServiceDiscoveryEmailFragment"

private val CHECKING_FOR_SERVICES = R.string.checking_for_services
private val CONFIGURING = R.string.configuring
private const val COUNT_OF_SERVICES_CONFIGURED = 2

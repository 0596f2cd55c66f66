/*
 * Holds the EWS account fragment tag constant, exposed to Java as EwsAccountFragmentKt.
 */
@file:JvmName("EwsAccountFragmentKt")

package com.jaltatia.android.flare.login

const val EWS_ACCOUNT_FRAGMENT_TAG = "EwsAccountFragment"

package com.jaltatia.android.flare.credentials

import android.os.Parcelable

/**
 * Access to user credentials info that has already been parsed for us into a more usable form.
 */
abstract class Credentials : Parcelable {

    /**
     * Defaults to false; subclasses override it to mark credentials the user chose to skip.
     */
    open val isSkipped: Boolean = false

    /** Get the credential type for this Credentials  */
    abstract val credentialsType: CredentialsType

    override fun toString() = "$credentialsType credentials"
}

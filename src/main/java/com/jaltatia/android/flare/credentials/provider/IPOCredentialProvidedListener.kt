package com.jaltatia.android.flare.credentials.provider

/**
 * Implemented by providers that wait for IP Office credentials to become available.
 */
interface IPOCredentialProvidedListener {
    /**
     * Method invoked when credentials used for IP Office services are updated
     */
    fun onCredentialProvided()
}

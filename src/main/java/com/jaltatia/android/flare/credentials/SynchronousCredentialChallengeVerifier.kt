package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.UserCredential

/**
 * This class provide a way to get user credential synchronously.
 */
interface SynchronousCredentialChallengeVerifier {

    /**
     * Calling this method blocks current thread for up to timeoutInMilliseconds amount of time and waits for SDK to
     * provide the credentials.
     *
     * @param [host]      indicates which server requested credential
     * @param [timeoutInMilliseconds] Maximum time method will wait for credential
     * @return [com.jaltatia.clientservices.credentials.UserCredential]
     */
    fun getCredential(host: String, timeoutInMilliseconds: Long): UserCredential

    /**
     * Marks current SDK credential as not authenticated.
     */
    fun markCredentialAsNotAccepted()

    /**
     * Marks current SDK credential as authenticated.
     */
    fun markCredentialAsAccepted()

    /**
     * Cancels existing credential challenge.
     */
    fun cancelCredentialChallenge()
}

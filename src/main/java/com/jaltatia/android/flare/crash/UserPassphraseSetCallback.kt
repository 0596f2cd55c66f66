package com.jaltatia.android.flare.crash

interface UserPassphraseSetCallback {
    /**
     * Warns that passphrase value has been received.
     * @param passphrase Passphrase. Not necessarily valid for use.
     */
    fun onPassphraseSet(passphrase: String)

    /**
     * Warns that entry dialog has been dismissed or otherwise canceled by the user.
     */
    fun onPassphraseSetCanceled()
}

package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences

import com.jaltatia.android.flare.capabilities.IPOfficeServerImpl
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential

import javax.inject.Inject

/**
 * A credential provider for IP Office messaging which will receive
 * notifications from IP Office services when credentials are available. At that point
 * any Credential request will be fed into the CS messaging stack using IPO one-ex credentials.
 *
 */
class IPOMessagingCredentialProvider
/**
 * Waits for IP Office credentials when none are cached and answers the waiting request once they
 * arrive.
 */
@Inject
constructor(val voipCredentialsCache: VoipCredentialsCache,
            @DefaultSharedPreferences preferences: SharedPreferences,
            credentialsManager: CredentialsManager) : AbstractCredentialProvider(preferences, credentialsManager), IPOCredentialProvidedListener {

    private var pendingCompletionHandler: CredentialCompletionHandler? = null

    // Called by injection so this provider is notified by the IP Office server through
    // onCredentialProvided.
    @Inject
    fun registerAsResourceListener(server: IPOfficeServerImpl) =
            server.addResourceListener(this)

    // Answers at once when the username and password are both cached; otherwise only the newest
    // request is kept and any older waiting one is refused.
    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)
        getCachedCredentials()?.run(credentialCompletionHandler::onCredentialProvided) ?: run {
            pendingCompletionHandler?.onCredentialRequestRefused()
            pendingCompletionHandler = credentialCompletionHandler
        }
    }

    private fun getCachedCredentials(): UserCredential? {
        val username = PreferencesUtil.getOnexPortalUsername(preferences)
        val password = voipCredentialsCache.password
        // Both values must be non-empty; an empty one counts as no credentials.
        if (username.isNotEmpty() && password.isNotEmpty())
            return UserCredential(username, password)
        return null
    }

    // The waiting handler is cleared and then answered or refused, so it is answered only
    // once.
    override fun onCredentialProvided() {
        val handler = pendingCompletionHandler ?: return
        pendingCompletionHandler = null
        getCachedCredentials()?.run {
            handler.onCredentialProvided(this)
        } ?:
                handler.onCredentialRequestRefused()
    }
}

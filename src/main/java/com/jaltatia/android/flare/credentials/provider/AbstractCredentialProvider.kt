/*
 * Base for credential providers: it logs each challenge callback at debug level and otherwise does
 * nothing. It also declines pre-emptive challenges. Subclasses get the shared preferences, the
 * credentials manager, a logger named by loggerTag, and a check for a non-empty string preference.
 * Its onAuthenticationChallenge never calls the completion handler, so a subclass that answers
 * challenges must call it itself.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import android.text.TextUtils
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsUtil
import com.jaltatia.android.flare.credentials.requestID
import com.jaltatia.android.flare.util.getString
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

abstract class AbstractCredentialProvider(
        protected val preferences: SharedPreferences,
        protected val credentialsManager: CredentialsManager
) : CredentialProvider {

    /**
     * Defaults to the runtime class's simple name, so each subclass logs under its own tag. The
     * logger below is lazy and reads this on first use, which happens after construction, so a
     * subclass override is picked up.
     */
    protected open val loggerTag = javaClass.simpleName
    protected val log: Logger by lazy { LoggerFactory.getLogger(loggerTag) }

    override fun onAuthenticationChallenge(challenge: Challenge,
                                           credentialCompletionHandler: CredentialCompletionHandler) {
        // Only logs. The handler is left for the subclass to call after it invokes super.
        logReceivedChallenge(challenge)
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        logCredentialAccepted(challenge)
    }

    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        logChallengeCancelled(challenge)
    }

    override fun supportsPreEmptiveChallenge(): Boolean = false

    protected fun logReceivedChallenge(challenge: Challenge) {
        // The check means the challenge summary is built only when debug output is on.
        if (log.isDebugEnabled) {
            log.debug("onAuthenticationChallenge: {}", CredentialsUtil.summarizeChallenge(challenge))
        }
    }

    protected fun logCredentialAccepted(challenge: Challenge) {
        if (log.isDebugEnabled) {
            log.debug("onCredentialAccepted: Challenge {}", challenge.requestID)
        }
    }

    protected fun logChallengeCancelled(challenge: Challenge) {
        if (log.isDebugEnabled) {
            log.debug("onAuthenticationChallengeCancelled: Challenge {}", challenge.requestID)
        }
    }

    protected fun hasStringPreference(preferenceKey: String): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty. A missing key and an empty value
        // therefore both give false, while whitespace counts as present.
        return TextUtils.isEmpty(preferences.getString(preferenceKey)).not()
    }
}

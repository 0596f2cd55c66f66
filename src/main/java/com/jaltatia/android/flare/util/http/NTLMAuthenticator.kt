/*
 * Answers OkHttp authentication challenges with NTLM. OkHttp passes the failed response to
 * authenticate, then retries the returned request, or stops when it gets null. A bare "NTLM"
 * challenge is answered with the fixed type 1 message. A challenge that carries data after the
 * scheme is turned into a type 3 message by NTLMEngineImpl, using the stored username and
 * password. Every failure path logs a warning and returns null.
 */
package com.jaltatia.android.flare.util.http

import com.jaltatia.android.flare.util.NTLMEngineImpl
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Allows Flare to provide authorization to retrieve files from a server
 * that's secured. If the given Authentication scheme is 'NTLM', this runs
 * the credential information through flare's implementation of NTLMEngine.
 */
class NTLMAuthenticator(internal val username: String, internal val password: String) : Authenticator {

    private val log: Logger = LoggerFactory.getLogger(NTLMAuthenticator::class.java)

    override fun authenticate(route: Route?, response: Response): Request? {
        val responseCount = responseCount(response)
        // Count 1 (first challenge) sends type 1 and count 2 (server challenge) sends type 3; a
        // third response means the handshake failed.
        if (responseCount > 2) {
            log.warn("NTLM authentication failed - {} responses is too many", responseCount)
            return null
        }

        val authorization = generateNtlmAuthorization(response)
        return authorization?.let { buildRequestWithAuthorization(response, it) }
    }

    /**
     * Builds the NTLM Authorization header value from the WWW-Authenticate challenge.
     */
    internal fun generateNtlmAuthorization(response: Response): String? {
        val authenticateHeaders = response.headers.values("WWW-Authenticate")
        return if (authenticateHeaders.isEmpty()) {
            log.warn("Can't build NTLM Authorization header: missing WWW-Authenticate header")
            null
        } else {
            val ntlmHeaders = authenticateHeaders.filter { it.startsWith(NTLM, ignoreCase = true) }
            when {
                ntlmHeaders.isEmpty() -> {
                    log.warn("Can't build NTLM Authorization header: no WWW-Authenticate header with NTLM scheme found")
                    null
                }
                // Two NTLM challenges are ambiguous, so neither is used.
                ntlmHeaders.size >= 2 -> {
                    log.warn("Can't build NTLM Authorization header: too many WWW-Authenticate headers with NTLM scheme found")
                    null
                }
                else -> generateNtlmAuthorization(ntlmHeaders[0])
            }
        }
    }

    private fun generateNtlmAuthorization(authenticate: String) =
        if (authenticate.equals(NTLM, ignoreCase = true)) {
            NTLMEngineImpl.TYPE_1_MESSAGE
        } else {
            if (authenticate.length < 5) {
                log.warn("Can't build NTLM Authorization header: WWW-Authenticate header value is too short")
                null
            } else {
                // Drops the four-letter scheme and its separator, so "NTLM abc" gives "abc".
                val serverChallenge = authenticate.substring(5)
                try {
                    NTLMEngineImpl.generateType3Msg(username, password, serverChallenge)
                } catch (e: NTLMEngineImpl.NTLMEngineException) {
                    log.warn("NTLM Authenticator failed to generate type 3 message for user {}: {}", username, e.message)
                    null
                }
            }
        }
}

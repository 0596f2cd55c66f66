/*
 * Sends an EWS XML payload as a POST and returns the raw OkHttp response, building a new client
 * from one shared builder on each call. getHttpResponse builds the request first, then
 * getOkHttpClient writes the read timeout, connect timeout, redirect policy, authenticators and
 * connection specs onto that builder. Each of these settings is written on every call, including
 * resets to Authenticator.NONE, so nothing carries over from an earlier request. A proxy
 * authenticator is added only when stored credentials for the proxy have both a username and a
 * password.
 */
package com.jaltatia.android.flare.ews.util

import android.text.TextUtils
import com.jaltatia.android.flare.AppVersionInfo
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsManager
import com.jaltatia.android.flare.ews.model.EwsCredentials
import com.jaltatia.android.flare.ews.model.createAuthenticator
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.http.HttpProxyUtil
import com.jaltatia.clientservices.credentials.UserCredential
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.Proxy
import java.net.URL
import java.util.concurrent.TimeUnit

class EwsHttpTransportImpl(
        private val httpProxyCredentialsManager: HttpProxyCredentialsManager,
        private val okHttpClientBuilder: OkHttpClient.Builder
) : EwsHttpTransport {

    /**
     * Built once from the untouched builder so its connection specs can be restored after a
     * cleartext call has replaced them on the shared builder.
     */
    private val initialClient = okHttpClientBuilder.build()

    @Throws(IOException::class)
    override fun getHttpResponse(ewsURL: URL, payload: String, credentials: EwsCredentials, readTimeout: Int): Response {
        val request = createRequest(ewsURL, payload, credentials)
        val client = getOkHttpClient(ewsURL, credentials, readTimeout)
        // Runs synchronously on the calling thread; the caller owns the returned Response and must
        // close it.
        return client.newCall(request).execute()
    }

    /**
     * For an https URL the credentials must have a non-null authorizationHeader, otherwise the !!
     * throws; plain http requests carry no Authorization header.
     */
    internal fun createRequest(ewsURL: URL, payload: String, credentials: EwsCredentials): Request {
        return Request.Builder()
                .url(ewsURL)
                .header("User-Agent", AppVersionInfo.FLARE_ANDROID_USER_AGENT)
                .post(payload.toRequestBody(UTF8_XML_MEDIA_TYPE))
                // The authorization header is only sent over https.
                .apply { if (ewsURL.protocol == "https") header("Authorization", credentials.authorizationHeader!!) }
                .build()
    }

    internal fun getOkHttpClient(ewsURL: URL, credentials: EwsCredentials, readTimeout: Int): OkHttpClient {
        // The shared builder is mutated on every call, so connection specs are reset to their
        // initial values and authenticators cleared before each client is built.
        okHttpClientBuilder.readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
                // Overriding field which will override whatever is passed into Builder constructor.
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .followRedirects(false)

        // When no authenticator is created, none is used.
        okHttpClientBuilder.authenticator(createAuthenticator(credentials) ?: Authenticator.NONE)

        // Cleared first so a proxy authenticator set for an earlier URL is not reused when this
        // URL has no proxy or no stored proxy credentials.
        okHttpClientBuilder.proxyAuthenticator(Authenticator.NONE)
        HttpProxyUtil.getProxyForURL(ewsURL)?.let { addHttpProxyAuthenticator(it) }

        // Only allow http if asked to do so explicitly
        if (!UriUtil.isHttpsURL(ewsURL)) {
            // Build a connection spec which allows cleartext http
            val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            okHttpClientBuilder.connectionSpecs(listOf(connectionSpec))
        } else {
            okHttpClientBuilder.connectionSpecs(initialClient.connectionSpecs)
        }
        return okHttpClientBuilder.build()
    }

    private fun addHttpProxyAuthenticator(proxy: Proxy) {
        val proxyCredentials = getProxyCredentials(proxy)
        if (!TextUtils.isEmpty(proxyCredentials.username) && !TextUtils.isEmpty(proxyCredentials.password)) {
            val credentials = Credentials(proxyCredentials.username, proxyCredentials.password)
            // Answers the proxy's challenge with Digest or Basic, depending on the scheme the
            // proxy asks for.
            val authenticator = DispatchingAuthenticator.Builder()
                .with("Digest", DigestAuthenticator(credentials))
                .with("Basic", BasicAuthenticator(credentials))
                .build()
            okHttpClientBuilder.proxyAuthenticator(authenticator)
        }
    }

    /**
     * Credentials are looked up by the proxy's socket address string.
     */
    private fun getProxyCredentials(proxy: Proxy): UserCredential = httpProxyCredentialsManager.getHttpProxyCredentials(proxy.address().toString())
}

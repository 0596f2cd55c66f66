package com.jaltatia.android.flare.util.http

import com.jaltatia.android.flare.credentials.HttpProxyCredentialsManager
import com.jaltatia.android.flare.util.ExceptionUtil
import com.jaltatia.clientservices.provider.certificate.CertificateValidationException
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider

import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Connects to http(s) server and downloads file providing GET and POST HTTP request implementations.
 */
class HttpUtility @Inject constructor(private val okHttpClientBuilderProvider: OkHttpClientBuilderProvider,
                                      private val credentialsManager: HttpProxyCredentialsManager) {

    private val log: Logger = LoggerFactory.getLogger(HttpUtility::class.java)

    /**
     * Executes HTTP GET request to given URL and reads response as a String.
     * All header fields in response are ignored.
     *
     * @param url the URL to connect to.
     * @return the String reflecting returned page.
     * @throws HttpErrorException if an HTTP error status is returned by server.
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     * @throws HttpProxyAuthenticationRequiredException when authentication to proxy is required.
     */
    @Throws(IOException::class)
    fun getHttpRequest(url: URL): String {
        return getHttpRequestInternal(url, null)
    }

    /**
     * Executes HTTP GET request with the given authentication token to given URL and reads response as a String.
     * All header fields in response are ignored.
     *
     * @param url the URL to connect to.
     * @param authToken to be used in request headers.
     * @return the String reflecting returned page.
     * @throws HttpErrorException if an HTTP error status is returned by server.
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     * @throws HttpProxyAuthenticationRequiredException when authentication to proxy is required.
     */
    @Throws(IOException::class)
    fun getHttpRequest(url: URL, authToken: String): String {
        return getHttpRequestInternal(url, authToken)
    }

    /**
     * Executes HTTP POST request to given URL and reads response as a String.
     * All header fields in response are ignored.
     * Note, that CONNECTION_TIMEOUT and READ_TIMEOUT are set before connecting.
     *
     * @param url the URL to connect to.
     * @return the String reflecting returned page.
     * @throws HttpErrorException if an HTTP error status is returned by server.
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     * @throws HttpProxyAuthenticationRequiredException when authentication to proxy is required.
     */
    @Throws(IOException::class)
    fun postHttpRequest(url: URL, payload: String): String {
        log.debug("HTTP POST <{}>", url)
        val request = Request.Builder()
                .url(url)
                .post(payload.toRequestBody(URLENCODED_MEDIA_TYPE))
                .build()

        return readResponseForRequest(request, url)
    }

    /**
     * Executes HTTP POST request to given URL and reads response as a String.
     * All header fields in response are ignored.
     * Note, that CONNECTION_TIMEOUT and READ_TIMEOUT are set before connecting.
     *
     * @param url the URL to connect to.
     * @return the String reflecting returned page.
     * @throws HttpErrorException if an HTTP error status is returned by server.
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     * @throws HttpProxyAuthenticationRequiredException when authentication to proxy is required.
     */
    @Throws(IOException::class)
    fun postHttpRequest(url: URL, contentType: String, body: RequestBody): String {
        log.debug("HTTP POST <{}>", url)
        val request = Request.Builder()
                .url(url)
                .addHeader("Content-Type", contentType)
                .post(body)
                .build()

        return readResponseForRequest(request, url)
    }

    /**
     * Connects to given URL and reads response as a String.
     * All header fields in response are ignored.
     * Note, that CONNECTION_TIMEOUT and READ_TIMEOUT are set before connecting.
     *
     * @param url the URL to connect to.
     * @return the String reflecting returned page.
     * @throws HttpErrorException if an HTTP error status is returned by server.
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     * @throws HttpProxyAuthenticationRequiredException when authentication to proxy is required.
     */
    @Throws(IOException::class)
    private fun getHttpRequestInternal(url: URL, authToken: String?): String {
        log.debug("HTTP GET <{}>", url)
        val requestBuilder = Request.Builder().url(url)
        // A null token means no Authorization header; a token is sent as a Bearer credential.
        authToken?.let { requestBuilder.header("Authorization", "Bearer $authToken") }

        return readResponseForRequest(requestBuilder.build(), url)
    }

    @Throws(IOException::class)
    private fun connectHandlingCertainExceptions(request: Request): Response {
        val origin = request.url.toUrl()
        // A new client is built per request so that proxy authentication matches this URL's
        // origin.
        val okHttpClient = getOkHttpClient(origin)

        try {
            return okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            when {
                // Proxy authentication failures take precedence over certificate failures in the
                // cause chain.
                HttpProxyUtil.isProxyAuthenticationRequiredException(e) -> throw HttpProxyAuthenticationRequiredException(origin, e)
                else -> {
                    val certificateException = ExceptionUtil.getCauseOfType(e, CertificateValidationException::class.java)
                    if (certificateException != null) {
                        throw UnacceptableCertificateException(certificateException, origin.host)
                    } else {
                        // Any other IOException is rethrown unchanged.
                        throw e
                    }
                }
            }
        }
    }

    private fun getOkHttpClient(origin: URL): OkHttpClient {
        val okHttpClientBuilder = okHttpClientBuilderProvider.okHttpClientBuilder
        // Both timeouts are set on the builder the provider returns, in seconds: 10 to connect and
        // 15 to read.
        okHttpClientBuilder.connectTimeout(CONNECTION_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
        HttpProxyUtil.configureProxyAuthentication(okHttpClientBuilder, origin, credentialsManager)

        return okHttpClientBuilder.build()
    }

    /**
     * Opens connection, reads response.
     * All header fields in response are ignored.
     *
     * @throws UnacceptableCertificateException when server's certificate is deemed to be unacceptable.
     */
    @Throws(IOException::class)
    private fun readResponseForRequest(request: Request, url: URL): String {
        return readResponse(connectHandlingCertainExceptions(request), url)
    }

    private fun readResponse(response: Response, url: URL): String {
        try {
            // The body is read in full before the status is checked, so an error exception can
            // carry the server's error text; use closes the body on every path.
            return response.body!!.use { body ->
                val inputStreamContents = body.inputStreamContents
                log.debug("Response ${response.code}")

                // An error status becomes an exception; only a success returns the body text.
                if (response.isError) {
                    throw createHttpErrorException(response, url, inputStreamContents)
                }

                inputStreamContents
            }
        } catch (e: FileNotFoundException) {
            // a missing resource while reading the body is reported as an HTTP error
            throw createHttpErrorException(response, url, e)
        }
    }
}

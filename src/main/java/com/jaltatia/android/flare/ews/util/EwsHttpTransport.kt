/*
 * Defines the contract for sending an EWS request over HTTP, and the UTF-8 XML media type that
 * request bodies are posted with.
 */
package com.jaltatia.android.flare.ews.util

import com.jaltatia.android.flare.ews.model.EwsCredentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import java.io.IOException
import java.net.URL

interface EwsHttpTransport {

    @Throws(IOException::class)
    fun getHttpResponse(ewsURL: URL, payload: String, credentials: EwsCredentials, readTimeout: Int): Response
}

private const val DEFAULT_CONNECTION_TIMEOUT = 15000L

internal val UTF8_XML_MEDIA_TYPE = "text/xml; charset=utf-8".toMediaTypeOrNull()!!

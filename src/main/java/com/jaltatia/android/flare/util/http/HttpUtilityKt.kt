/*
 * Holds the timeouts and media type used by HttpUtility, and maps a failed response to the
 * exception HttpUtility throws. Both factory overloads return the proxy subtype for status 407 and
 * a plain HttpErrorException for any other code.
 */
@file:JvmName("HttpUtilityKt")

package com.jaltatia.android.flare.util.http

import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

internal const val CONNECTION_TIMEOUT = 10 // sec
internal const val READ_TIMEOUT = 15 // sec
private const val DEBUG_HTTP = true

/**
 * This is the body type of the form-encoded postHttpRequest overload.
 */
internal val URLENCODED_MEDIA_TYPE: MediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()!!

internal fun createHttpErrorException(response: Response, url: URL, responseBody: String): HttpErrorException {
    val code = response.code
    return if (code == HttpURLConnection.HTTP_PROXY_AUTH) {
        HttpProxyAuthenticationRequiredException(response)
    } else {
        HttpErrorException(code, url, response.message, responseBody)
    }
}

/**
 * Used when reading the body failed with FileNotFoundException; that exception is kept as the
 * cause in place of a body string.
 */
internal fun createHttpErrorException(response: Response, url: URL, e: FileNotFoundException): HttpErrorException {
    val code = response.code
    return if (code == HttpURLConnection.HTTP_PROXY_AUTH) {
        HttpProxyAuthenticationRequiredException(response, e)
    } else {
        HttpErrorException(code, url, response.message, e)
    }
}

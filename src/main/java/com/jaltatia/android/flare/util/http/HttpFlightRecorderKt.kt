/*
 * Renders an OkHttp request and response as readable text for debug logging. The request part is
 * the request line, headers and optional body; the response part is the status line, headers and
 * optional body, with a blank line between the two parts. Each public entry point fills a
 * pre-sized StringBuilder through the shared capture helpers and trims the result. Reading a
 * response body this way consumes it.
 */
@file:JvmName("HttpFlightRecorderKt")

package com.jaltatia.android.flare.util.http

import com.jaltatia.clientservices.uccl.logging.Logger

import java.io.ByteArrayOutputStream

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

fun logHttpTransaction(log: Logger, response: Response) {
    // The text is built only when debug output is on, so bodies are not read otherwise.
    if (log.isDebugEnabled) {
        log.debug("HTTP Transaction logged:\n{}", httpTransactionAsString(response))
    }
}

fun httpTransactionAsString(response: Response): String {
    val buf = StringBuilder(4 * 1024)
    // response.request is the request that produced this response, so the text shows the one
    // actually sent, for example one rewritten by an authenticator.
    captureRequestData(buf, response.request)
    buf.append("\n\n")
    captureResponseData(buf, response)

    return buf.toString().trim()
}

fun httpRequestAsString(request: Request): String {
    val buf = StringBuilder(2 * 1024)
    captureRequestData(buf, request)

    return buf.toString().trim()
}

fun httpResponseAsString(response: Response): String {
    val buf = StringBuilder(2 * 1024)
    captureResponseData(buf, response)

    return buf.toString().trim()
}

private fun captureRequestData(buf: StringBuilder, request: Request) {
    // capture HTTP request line
    buf.append(request.method).append(' ').append(request.url).append('\n')
    appendHeaders(buf, request.headers)
    // Requests without a body, such as GETs, get no blank line and no body section.
    request.body?.let {
        buf.append('\n').append(getRequestBodyString(it)).append('\n')
    }
}

private fun captureResponseData(buf: StringBuilder, response: Response) {
    // capture HTTP response status line
    buf.append(response.protocol).append(' ').append(response.code).append(' ').append(response.message).append('\n')
    appendHeaders(buf, response.headers)
    response.body?.let {
        buf.append('\n').append(getResponseBodyString(it)).append('\n')
    }
}

private fun appendHeaders(buf: StringBuilder, headers: Headers) {
    // A header sent several times under one name gives one line per value.
    for (header in headers.names()) {
        for (value in headers.values(header)) {
            buf.append(header).append(": ").append(value).append('\n')
        }
    }
}

private fun getRequestBodyString(body: RequestBody): String {
    val buffer = Buffer()
    body.writeTo(buffer)
    val stream = ByteArrayOutputStream()
    buffer.copyTo(stream)

    // The bytes are decoded as UTF-8 whatever the body's content type says.
    return stream.toString("UTF-8")
}

private fun getResponseBodyString(body: ResponseBody): String {
    return try {
        // string() reads the whole body into memory and closes it, so the caller cannot read it
        // again after logging.
        body.string()
    } catch (e: IllegalStateException) {
        // corner case - ResponseBody was consumed already
        body.toString()
    }
}

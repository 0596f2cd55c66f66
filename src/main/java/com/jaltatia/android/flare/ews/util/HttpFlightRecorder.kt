package com.jaltatia.android.flare.ews.util

import com.jaltatia.clientservices.uccl.logging.Logger

import java.io.ByteArrayOutputStream

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

/**
 * Provides logging of HTTP transactions, useful especially in error situations.
 *
 * IMPORTANT NOTE: It is STRONGLY recommended that this feature only be used for
 * debugging purposes, NEVER in a production setting, for two reasons:
 * (1) It could negatively impact performance, and (most importantly)
 * (2) It would be a huge security risk.
 */

fun logHttpTransaction(log: Logger, response: Response) {
    // The check comes first so that bodies are never read or formatted when debug output is off.
    if (log.isDebugEnabled) {
        val transactionStr: String = httpTransactionAsString(response)
        log.debug("HTTP Transaction logged:\n{}", transactionStr)
    }
}

/**
 * Request and response are separated by a blank line. The trim removes the trailing newlines left
 * by the header and body sections.
 */
fun httpTransactionAsString(response: Response): String {
    val buf = StringBuilder(4096)
    captureRequestData(buf, response.request)
    buf.append("\n\n")
    captureResponseData(buf, response)
    return buf.toString().trim()
}

fun httpRequestAsString(request: Request): String {
    val buf = StringBuilder(2048)
    captureRequestData(buf, request)
    return buf.toString().trim()
}

fun httpResponseAsString(response: Response): String {
    val buf = StringBuilder(2048)
    captureResponseData(buf, response)
    return buf.toString().trim()
}

private fun captureRequestData(buf: StringBuilder, request: Request) {
    buf.append(request.method)
    buf.append(' ')
    buf.append(request.url)
    buf.append('\n')
    appendHeaders(buf, request.headers)

    // A request without a body prints only its line and headers. When a body exists it is framed
    // by blank lines.
    request.body?.let {
        buf.append('\n')
        buf.append(getRequestBodyString(it))
        buf.append('\n')
    }
}

private fun captureResponseData(buf: StringBuilder, response: Response) {
    buf.append(response.protocol)
    buf.append(' ')
    buf.append(response.code)
    buf.append(' ')
    buf.append(response.message)
    buf.append('\n')
    appendHeaders(buf, response.headers)

    // Reading the body here consumes it, so callers must not read this response's body again
    // afterwards.
    response.body?.let {
        buf.append('\n')
        buf.append(getResponseBodyString(it))
        buf.append('\n')
    }
}

/**
 * A header that repeats is written once per value, keeping every occurrence, for example two
 * "Set-Cookie" lines.
 */
private fun appendHeaders(buf: StringBuilder, headers: Headers) {
    for (name in headers.names()) {
        for (value in headers.values(name)) {
            buf.append(name)
            buf.append(": ")
            buf.append(value)
            buf.append('\n')
        }
    }
}

/**
 * Writes the body into an in-memory buffer and decodes it as UTF-8 whatever its declared charset.
 * The request itself is left unchanged.
 */
private fun getRequestBodyString(body: RequestBody): String {
    val buffer = Buffer()
    body.writeTo(buffer)
    val out = ByteArrayOutputStream()
    buffer.copyTo(out)
    return out.toString("UTF-8")
}

/*
 * IMPORTANT NOTE: This function takes content from response.string(), which
 * consumes the response body.
 *
 * Care must also be taken to note that the response body can only be read once per
 * response because it is implemented as a stream, so take care in designing changes
 * to keep from interfering with how that content might be read elsewhere.
 */
private fun getResponseBodyString(body: ResponseBody): String {
    val bufStr: String

    // If the body was already consumed, its description is logged in place of the content.
    try {
        // Reads the whole response body.
        bufStr = body.string()

    } catch (e: IllegalStateException) {
        // Fall back to the body's description if its content cannot be read.
        return body.toString()
    }

    return bufStr
}

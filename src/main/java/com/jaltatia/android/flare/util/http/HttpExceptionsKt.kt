/*
 * Decides whether a failure was an HTTP 404, a rejected certificate or a TLS problem, and each
 * check looks at a different depth of the cause chain; each extension form only delegates to the
 * matching plain function.
 */
@file:JvmName("HttpExceptionsKt")

package com.jaltatia.android.flare.util.http

import com.jaltatia.android.flare.util.ExceptionUtil

import java.net.HttpURLConnection
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

fun Throwable.isHttpNotFoundError(): Boolean = isHttpNotFoundException(this)

/**
 * Only the immediate cause is checked, so a 404 wrapped two levels deep, or a throwable that is
 * itself an HttpErrorException, gives false.
 */
fun isHttpNotFoundException(throwable: Throwable): Boolean {
    val cause = throwable.cause
    return cause is HttpErrorException && cause.statusCode == HttpURLConnection.HTTP_NOT_FOUND
}

fun Throwable.isCertificateError(): Boolean = isCertificateErrorException(this)

fun isCertificateErrorException(throwable: Throwable): Boolean {
    return ExceptionUtil.getCauseOfType(throwable, UnacceptableCertificateException::class.java) != null
}

fun Throwable.isTlsHandshakeError(): Boolean {
    // Only the one exception returned by ExceptionUtil.getFirstCause is tested, and a plain
    // SSLException counts only when its message matches this text exactly.
    val cause = ExceptionUtil.getFirstCause(this)
    return cause is SSLHandshakeException || // handshake failure
            cause is SSLProtocolException || // TLS protocol error
            cause is SSLException && cause.message == "Connection closed by peer"
}

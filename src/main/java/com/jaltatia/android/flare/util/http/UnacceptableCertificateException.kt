/*
 * Exception that carries the name of the server whose certificate was rejected. Its message is
 * built from the wrapped cause's message when there is one, or else from a fixed fallback text.
 * Java serialization is refused in both directions.
 */
package com.jaltatia.android.flare.util.http

import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Use this exception to capture and report certificate issues that arise at various layers in the system.
 */
class UnacceptableCertificateException : RuntimeException {

    val serverName: String

    constructor(serverName: String) : super() {
        this.serverName = serverName
    }

    constructor(cause: Throwable, serverName: String) : super(cause) {
        this.serverName = serverName
    }

    /**
     * With no cause and server "a", this reads "UnacceptableCertificateException: unacceptable TLS
     * certificate for a", and toString returns the same text.
     */
    override val message: String
        get() {
            return "${javaClass.simpleName}: $causeText for $serverName"
        }

    override fun toString(): String {
        return message
    }

    private val causeText: String
        get() {
            val cause = cause
            if (cause != null) {
                val message = cause.message
                if (message != null) {
                    return message
                }
            }
            return "unacceptable TLS certificate"
        }

    /**
     * Both hooks throw, so reading or writing an instance through Java object streams fails.
     */
    @Throws(NotSerializableException::class)
    private fun readObject(`in`: ObjectInputStream) {
        throw NotSerializableException()
    }

    @Throws(NotSerializableException::class)
    private fun writeObject(out: ObjectOutputStream) {
        throw NotSerializableException()
    }
}

package com.jaltatia.android.flare.util.http

import com.google.gson.JsonObject

/**
 * Extends the [Exception] class allowing the caller to include a JsonObject containing
 * the contents of the call that triggered the Exception.
 */
class JsonDownloadException : Exception {

    /**
     * Null when the failure came with no JSON payload.
     */
    val errorObject : JsonObject?

    @JvmOverloads
    constructor(cause: Throwable, errorObject: JsonObject? = null) : super(cause) {
        this.errorObject = errorObject
    }

    /**
     * A reason alone gives no cause and no error object.
     */
    constructor(reason: String) : super(reason) {
        errorObject = null
    }

    constructor(reason: String, errorObject: JsonObject?) : super(reason) {
        this.errorObject = errorObject
    }
}

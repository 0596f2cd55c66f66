package com.jaltatia.android.flare.util.http

import com.jaltatia.android.flare.util.FileUtil
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Improved access to HTTP [Response] inspection.
 */

val Response.isError: Boolean
    get() = isClientError || isServerError

/**
 * Covers 400 through 499 inclusive, so 399 and 500 are not client errors.
 */
val Response.isClientError: Boolean
    get() = code in 400..499

/**
 * Has no upper bound, so any code of 500 or above counts, including nonstandard ones.
 */
val Response.isServerError: Boolean
    get() = code >= 500

/**
 * A missing Content-Type header yields false; "application/json" matches with or without parameters.
 */
fun Response.hasJsonPayload(): Boolean =
    header("Content-Type")?.let { it.startsWith("application/json") || it.startsWith("text/json") || it.endsWith("+json") } ?: false

/**
 * Grabs bytes from input stream, auto closes the stream, and returns the string representation.
 *
 * @return string representation of the grabbed contents
 */
val ResponseBody.inputStreamContents: String
    get() = byteStream().use { stream ->
        FileUtil.slurpStream(stream)
    }

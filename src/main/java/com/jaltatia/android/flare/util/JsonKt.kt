@file:JvmName("JsonKt")

package com.jaltatia.android.flare.util

import com.jaltatia.android.flare.util.http.JsonDownloadException
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import okhttp3.MultipartBody

import org.json.JSONException
import org.json.JSONObject

private val log = LoggerFactory.getLogger("Json")

fun JsonObject.assertedString(key: String) = getAssertedJsonString(this, key)

fun JsonObject.assertedInteger(key: String) = getAssertedJsonInteger(this, key)

fun JsonObject.optionalInteger(key: String) = getOptionalJsonInteger(this, key)

fun JsonObject.assertedLong(key: String) = getAssertedJsonLong(this, key)

fun JsonObject.assertedArray(key: String) = getAssertedJsonArray(this, key)

/**
 * Throws JsonDownloadException if the key is missing or its value is not a primitive. A number or
 * boolean primitive is returned in its string form.
 */
fun getAssertedJsonString(jsonObject: JsonObject, key: String): String {
    val element: JsonElement? = jsonObject[key]
    if (element == null) {
        raiseExpectedElementException("JSON response missing expected element \"%s\"", key)
    } else if (!element.isJsonPrimitive) {
        raiseExpectedElementException("JSON element \"%s\" is not a string", key)
    }
    // The `!!` cannot fail, because raiseExpectedElementException always throws.
    return element!!.getAsString()
}

fun getAssertedJsonInteger(jsonObject: JsonObject, key: String): Int {
    val element: JsonElement? = jsonObject[key]
    if (element == null) {
        raiseExpectedElementException("JSON response missing expected element \"%s\"", key)
    } else if (!element.isJsonPrimitive) {
        raiseExpectedElementException("JSON element \"%s\" is not an integer", key)
    }
    // The primitive check does not guarantee a number, so a non-numeric string will fail inside
    // getAsInt with Gson's own exception, not JsonDownloadException.
    return element!!.getAsInt()
}

/**
 * Returns the given field of the json object as Integer. If the field is not in the json object null is returned.
 * If the field is in the json object but not a primitive a [JsonDownloadException] is raised.
 * @param jsonObject [JsonObject] with a field that might be an Integer or might not be present in the json object
 * @param key attribute name of the json object field we are looking for.
 */
fun getOptionalJsonInteger(jsonObject: JsonObject, key: String): Int? {
    val element: JsonElement? = jsonObject[key]
    if (element == null) {
        // A missing key gives null, but an explicit JSON null is a JsonNull, not a primitive, and
        // so raises an exception.
        return null
    } else if (!element.isJsonPrimitive) {
        raiseExpectedElementException("JSON element \"%s\" is not an integer", key)
    }
    return element.getAsInt()
}

fun getAssertedJsonLong(jsonObject: JsonObject, key: String): Long {
    val element: JsonElement? = jsonObject[key]
    if (element == null) {
        raiseExpectedElementException("JSON response missing expected element \"%s\"", key)
    } else if (!element.isJsonPrimitive) {
        raiseExpectedElementException("JSON element \"%s\" is not a long", key)
    }
    // getAsLong accepts any numeric primitive, so fractional values are truncated by Gson's number
    // conversion.
    return element!!.getAsLong()
}

fun getAssertedJsonArray(jsonObject: JsonObject, key: String): JsonArray {
    val element: JsonElement? = jsonObject[key]
    if (element == null) {
        raiseExpectedElementException("JSON response missing expected element \"%s\"", key)
    } else if (!element.isJsonArray) {
        raiseExpectedElementException("JSON element \"%s\" is not an array", key)
    }
    return element!!.getAsJsonArray()
}

/**
 * Always throws after logging the message. The declared Unit return type hides this, which is why
 * callers still need `!!`.
 */
fun raiseExpectedElementException(formatString: String, key: String) {
    val message = String.format(formatString, key)
    log.warn(message)
    throw JsonDownloadException(message)
}

fun parseJsonObjectString(jsonText: String): JsonObject {
    // Malformed text makes the parser throw; valid JSON that is not an object, such as an array,
    // is rejected here instead.
    val element = JsonParser().parse(jsonText)
    if (!element.isJsonObject) {
        throw JsonParseException("JSON is not an object")
    }
    return element.asJsonObject
}

/**
 * Build json body for request args.
 *
 * @param jsonObject json object carrying the form data.
 * @return the built multipart body.
 */
fun buildMultipartBodyForJson(jsonObject: JSONObject): MultipartBody {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    // Each top-level key becomes one form field whose value is its toString form, so nested
    // objects are sent as JSON text.
    val args = jsonObject.keys()
    while (args.hasNext()) {
        val argName = args.next()
        try {
            // The key comes from keys(), so the lookup should not miss; a JSONException is
            // escalated to an AssertionError rather than being swallowed.
            val argValue: Any = jsonObject[argName]
            builder.addFormDataPart(argName, argValue.toString())
        } catch (e: JSONException) {
            // This should never happen
            throw AssertionError(e)
        }
    }
    return builder.build()
}

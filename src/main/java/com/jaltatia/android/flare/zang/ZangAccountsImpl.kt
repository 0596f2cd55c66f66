package com.jaltatia.android.flare.zang

import android.content.SharedPreferences
import android.text.TextUtils
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenResponse
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.jaltatia.android.flare.credentials.oauth2.createAccessTokenResponse
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.StringUtil
import com.jaltatia.android.flare.util.getAssertedJsonArray
import com.jaltatia.android.flare.util.getAssertedJsonString
import com.jaltatia.android.flare.util.http.JsonDownloadException
import com.jaltatia.android.flare.util.http.JsonDownloader
import com.jaltatia.android.flare.util.parseJsonObjectString
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

/**
 * Class for querying the Zang backend server to get company info, etc.
 */
class ZangAccountsImpl @Inject constructor(@DefaultSharedPreferences private val preferences: SharedPreferences, private val jsonDownloader: JsonDownloader) : ZangAccounts {

    private val log: Logger = LoggerFactory.getLogger(ZangAccountsImpl::class.java)
    override val serverID: OAuth2ServerID = ZANG_ID

    // Variable to let unit testing use plain HTTP instead.
    var useHttps = true

    override fun getConfigUrlsForDomain(domain: String): Map<String, URL> {
        val urlString = generateQueryURL(COMPANY_QUERY_API_FORMAT, domain)
        return try {
            val responseMap = jsonDownloader.jsonObjectFromHttpGet(urlString)
            getConfigUrlsMap(responseMap)
        } catch (e: JsonDownloadException) {
            emptyMap()
        }
    }

    override fun getConfigUrlsForCompany(companyID: String): Map<String, URL> {
        val urlString = generateQueryURL(COMPANY_QUERY_API_FORMAT, companyID)
        return try {
            val responseMap = jsonDownloader.jsonObjectFromHttpGet(urlString)
            getConfigUrlsMap(responseMap)
        } catch (e: JsonDownloadException) {
            emptyMap()
        }
    }

    /**
     * Organize the top-level JSON map into a simple map of profile name to settings URL.
     *
     * @param jsonMap The top-level JSON map parsed from the HTTP response.
     * @return A map from profile name to settings URL, or the empty map if none found.
     */
    @Throws(JsonDownloadException::class)
    private fun getConfigUrlsMap(jsonMap: JsonObject): Map<String, URL> {
        // A string-valued public_profile_setting holds a further JSON object encoded as text; it
        // is parsed and handled by recursion, so a nested string of the same key unwraps again.
        val publicProfileSettingElement = jsonMap.get(PUBLIC_PROFILE_SETTING_KEY)
        if (publicProfileSettingElement != null && publicProfileSettingElement.isJsonPrimitive) {
            val jsonString = publicProfileSettingElement.asString
            val subMap = parseJsonObjectString(jsonString)
            return getConfigUrlsMap(subMap)
        }

        // A missing settings array yields an empty map rather than an exception, matching the
        // download-failure path of the callers.
        if (!jsonMap.has(CLIENT_SETTINGS_KEY)) {
            log.warn("JSON response for get config URLs missing top key $CLIENT_SETTINGS_KEY")
            return emptyMap()
        }

        val result = HashMap<String, URL>()
        // Throws JsonDownloadException if the key is present but not an array, which the public
        // callers turn into an empty map.
        for (jsonElement in getAssertedJsonArray(jsonMap, CLIENT_SETTINGS_KEY)) {
            processAddressForConfigUrlsMap(result, jsonElement)
        }

        return result
    }

    /**
     * Helper for [.getConfigUrlsMap].  Processes one entry from the "Client_Settings_File_Address" JSON array.
     * If the array entry looks reasonable adds an entry to result.
     */
    private fun processAddressForConfigUrlsMap(result: MutableMap<String, URL>, address: JsonElement) {
        if (address.isJsonObject) {
            val jsonObject = address.asJsonObject
            // Entries lacking either key, or that are not objects, are dropped without a log
            // message.
            if (jsonObject.has(PROFILE_NAME_KEY) && jsonObject.has(FILE_URL_KEY)) {
                val profileName = jsonObject.get(PROFILE_NAME_KEY).asString
                val url = jsonObject.get(FILE_URL_KEY).asString
                if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(url)) {
                    try {
                        // A later entry with the same profile name replaces an earlier one.
                        result[profileName] = URL(url)
                    } catch (e: MalformedURLException) {
                        log.warn("Malformed URL returned from Zang accounts server: \"{}\"", url)
                    }

                } else {
                    log.warn("Suspicious JSON entry found in get config URLs response: {}", jsonObject)
                }
            }
        }
    }

    /**
     * The code verifier is accepted for the interface but not sent in the request.
     */
    override fun getAccessToken(accessCode: String, state: String, codeVerifier: String?): AccessTokenResponse {
        return getAccessTokenCommon(generateAccessTokenRequest(accessCode, state))
    }

    override fun refreshAccessToken(refreshToken: String): AccessTokenResponse {
        return getAccessTokenCommon(generateRefreshAccessTokenRequest(refreshToken))
    }

    /**
     * Common code shared between [.getAccessToken] and [.refreshAccessToken].
     * Queries the remote server and returns a data bag containing the returned values.
     *
     * @param queryParams The parameters to send to the server in the HTTP post request.
     * This differs between the initial access-token query and the refresh access-token query.
     * @return The access token response containing the returned values.
     * @throws ZangException if there is any failure to query, or URI parsing the server's data.
     */
    private fun getAccessTokenCommon(queryParams: String): AccessTokenResponse {
        // The token endpoint lives outside the /api/1.0 prefix, so it is built from the server
        // base directly rather than through generateQueryURL.
        val url = makeZangURL("${serverUrlBase()}$ACCESS_TOKEN_QUERY_PATH")
        try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpPost(url, queryParams)
            return createAccessTokenResponse(url, responseJsonObject)
        } catch (e: JsonDownloadException) {
            throw createZangException(e)
        }
    }

    /**
     * Gets Zang's username for the user that owns the given access token.
     *
     * @param accessToken The access token previously obtained from
     * [.getAccessToken] or [.refreshAccessToken].
     * @return The Zang username that this access token represents.
     * @throws ZangException if there was a communication failure trying to get the username.
     */
    override fun getZangUsername(accessToken: String): String {
        val url = generateQueryURL(USER_SELF_QUERY_API)
        try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpGetWithAuthToken(url, accessToken)
            return extractUsernameFromUserJson(responseJsonObject)
        } catch (e: JsonDownloadException) {
            throw createZangException(e)
        }
    }

    /**
     * Any download failure is reported as the account not existing.
     */
    override fun doesAccountExist(emailAddress: String): Boolean {
        val url = generateAccountQueryURL()
        val payload = payloadForAccountQuery(emailAddress)
        try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpPost(url, payload)
            return parseAccountExistsResponse(responseJsonObject)
        } catch (e: JsonDownloadException) {
            // Network errors are indistinguishable from a negative answer to callers.
            return false
        }
    }

    /**
     * Gets the value of the 'id' field in the user object stored in Zang.
     *
     * @param authToken A valid authentication token.
     * @return The 'id' field from the user object associated with authToken.
     * @throws UnknownUserIdException if the username cannot be extracted from authToken.  The exception itself may
     * wrap a checked exception to indicate the reason this failed.
     */
    @Throws(UnknownUserIdException::class)
    override fun getZangUserID(authToken: String): String {
        val url = generateQueryURL(USER_SELF_QUERY_API)
        try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpGetWithAuthToken(url, authToken)
            return extractUserIdFromUserJson(responseJsonObject)
        } catch (e: JsonDownloadException) {
            throw UnknownUserIdException(getExceptionToPassOn(e))
        }
    }

    /**
     * Extracts the userId from json containing the user's data.
     */
    @Throws(UnknownUserIdException::class)
    private fun extractUserIdFromUserJson(jsonObject: JsonObject): String {
        val idElement = jsonObject.get("id")
        if (idElement == null) {
            log.warn("JSON response is missing expected id element")
            throw UnknownUserIdException("Unable to find id element in returned JSON")
        }

        // A non-primitive id makes asString throw from Gson rather than UnknownUserIdException.
        return idElement.asString
    }

    /**
     * Finds and returns the Equinox Cloud Client product ID for the product
     * that the given user is associated with.
     *
     * @param userID The user's userID in string form.
     * @param authToken A valid authentication token.
     * @return The Equinox Cloud Client product ID stored on the Zang backend.
     * @throws MissingProductException if we could not find the equinoxcloudclient product ID.
     */
    @Throws(MissingProductException::class)
    override fun getEquinoxCloudClientProductID(userID: String, authToken: String): String {
        val url = generateQueryURL(USER_PRODUCTS_QUERY_API, userID)
        try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpGetWithAuthToken(url, authToken)
            return extractEquinoxProductIDFromJson(responseJsonObject)
        } catch (e: JsonDownloadException) {
            throw MissingProductException(getExceptionToPassOn(e))
        }
    }

    /**
     * Attempts to query the Zang servers and fetch the user's settings.
     *
     * @param userID The user's userID in string form.
     * @param productID The Equinox Cloud Client product ID associated with that user.
     * @param authToken A valid authentication token.
     * @return A map from setting name to setting value, or the empty map if
     * any failure occurred and no settings could be retrieved.
     */
    override fun getUserProfileSettings(userID: String, productID: String, authToken: String): Map<String, String> {
        val url = generateQueryURL(USER_PRODUCT_PROPERTIES_API, userID, productID)
        return try {
            val responseJsonObject = jsonDownloader.jsonObjectFromHttpGetWithAuthToken(url, authToken)
            extractUserProfileSettingsFromJson(responseJsonObject)
        } catch (e: JsonDownloadException) {
            emptyMap()
        }
    }

    /**
     * Extracts the profile setting element from the user properties JSON object.
     * The 'profile_setting' element contains the user's settings.
     * Returns the settings as a map from setting name to setting value.
     * All setting values are expected to be strings.  If a non-string value is found, that pair is skipped.
     * If the struct of the returned JSON does not look as expected, then the early return path returns the empty map.
     */
    private fun extractUserProfileSettingsFromJson(jsonObject: JsonObject): Map<String, String> {
        val profileSettingElement = jsonObject.get("profile_setting")

        if (profileSettingElement == null) {
            log.warn("Unable to find profile_setting element in returned JSON")
            return emptyMap()
        }
        if (!profileSettingElement.isJsonObject) {
            log.warn("profile_setting element in returned JSON was not an object")
            return emptyMap()
        }

        val profileSettingJsonObject = profileSettingElement.asJsonObject
        val result = HashMap<String, String>()
        for ((key, value) in profileSettingJsonObject.entrySet()) {
            // Numbers and booleans are primitives too, so they are kept as their string form; only
            // arrays, objects and JSON null are skipped.
            if (value.isJsonPrimitive) {
                result[key] = value.asString
            } else {
                log.warn("Found non-string setting in JSON response: {} = {}", key, value)
            }
        }
        return result
    }

    /**
     * Get the given user's company id for the given domain.
     *
     * @param userID The user's userID in string form.
     * @param domain The domain we're interested in.
     * @param authToken A valid authentication token.
     * @return The company id for the given user for the given domain, or null if no match is found
     */
    override fun getUserCompanyID(userID: String, domain: String, authToken: String): String? {
        val url = generateQueryURL(USER_COMPANIES_QUERY_API, userID)
        return try {
            val response = jsonDownloader.jsonObjectFromHttpGetWithAuthToken(url, authToken)
            extractCompanyIdFromResponse(response, domain)
        } catch (e: JsonDownloadException) {
            null
        }
    }

    @Throws(JsonDownloadException::class)
    private fun extractCompanyIdFromResponse(response: JsonObject, domain: String): String? {
        // Stops at the first company owning the domain; the comparison is an exact, case-sensitive
        // string match.
        for (jsonElement in getAssertedJsonArray(response, "data")) {
            val companyObject = jsonElement.asJsonObject
            // A company object without an id throws a NullPointerException here, which is not
            // caught by the caller.
            val id = companyObject.get("id").asString
            val domainsElement = companyObject.get("domains")
            if (domainsElement == null) {
                log.warn("Company object in returned JSON missing domains element")
                continue
            }
            if (!domainsElement.isJsonArray) {
                log.warn("domains element inside company object in returned JSON is not an array")
                continue
            }
            // Safe to fetch as an array because the checks above guarantee the element exists and
            // is an array.
            for (domainElement in companyObject.getAsJsonArray("domains")) {
                if (!domainElement.isJsonObject) {
                    log.warn("Item in domains list is not an object")
                    continue
                }
                val domainObject = domainElement.asJsonObject
                val domainNameElement = domainObject.get("domain")
                if (domainNameElement == null) {
                    log.warn("No domain inside domains list")
                    continue
                }
                if (!domainNameElement.isJsonPrimitive) {
                    log.warn("domain inside domains list is not a string")
                    continue
                }
                val testDomain = domainNameElement.asString
                if (domain == testDomain) {
                    return id
                }
            }
        }

        // We finished the data array without a match
        return null
    }

    /**
     * Generate the URL for querying whether an account exists.
     *
     * @return The constructed URL to query.
     */
    fun generateAccountQueryURL(): URL = generateQueryURL(USER_EXIST_QUERY_API)

    /**
     * Returns the Zang URL address prefix string, incorporating if we are using HTTPS, and the Zang URL host from preferences.
     */
    private fun serverUrlBase(): String {
        val scheme = if (useHttps) "https" else "http"
        return String.format(URL_BASE_FORMAT, scheme, getZangAccountServer(preferences))
    }

    /**
     * Generates a fully formed Zang API URL.
     * The apiFormat parameter is a printf-style format string for the part of the path starting with the resource name.
     * So if the API is:
     * scheme://host/api/1.0/companies/{company_id}/products/equinoxcloudclient/public_application_setting/
     * Then use:
     * "/companies/%s/products/equinoxcloudclient/public_application_setting"
     * The prefix of scheme://host and "api/1.0" are handled automatically.  NOTE THE FORCED LEADING SLASH.
     *
     * @param apiFormat A format string that creates the Zang API, except for the initial scheme://host and "/api/1.0/"
     * @param parameters Any parameters to format into the request.  Typically zero or one.
     * @return The formatted URL.
     */
    private fun generateQueryURL(apiFormat: String, vararg parameters: String): URL {
        val buf = StringBuilder(256)
        buf.append(serverUrlBase())
        buf.append(API_URL_PATH_BASE)
        // With no parameters the format string is appended verbatim, so a literal '%' in a
        // parameterless API path is not treated as a format specifier.
        if (parameters.isEmpty()) {
            buf.append(apiFormat)
        } else {
            // Each format needs exactly as many %s slots as parameters are passed; String.format
            // silently ignores extra parameters but throws if too few are supplied.
            buf.append(String.format(apiFormat, *parameters))
        }
        return makeZangURL(buf.toString())
    }
}

/**
 * The path to query Zang to get an access token.
 */
private const val ACCESS_TOKEN_QUERY_PATH = "/oauth2/access_token"

private const val PUBLIC_PROFILE_SETTING_KEY = "public_profile_setting"
private const val CLIENT_SETTINGS_KEY = "Client_Settings_File_Address"
private const val PROFILE_NAME_KEY = "Profile_Name"
private const val FILE_URL_KEY = "Client_Settings_File_Url"

private const val CLIENT_PRODUCT_NAME = "equinoxcloudclient"
private const val INVALID_GRANT_CODE = "oauth2.invalid_grant"

private const val API_URL_PATH_BASE = "/api/1.0"
private const val COMPANY_QUERY_API_FORMAT = "/companies/%s/products/${CLIENT_PRODUCT_NAME}/public_application_setting/"
private const val USER_EXIST_QUERY_API = "/users/exist/"
private const val USER_SELF_QUERY_API = "/users/self/"
private const val USER_PRODUCTS_QUERY_API = "/users/%s/products/"
private const val USER_PRODUCT_PROPERTIES_API = "/users/%s/product/%s/"
private const val USER_COMPANIES_QUERY_API = "/users/%s/companies/"

/**
 * The format string for formatting the scheme and the host (with port).
 */
private const val URL_BASE_FORMAT = "%s://%s"

/**
 * Utility method that produces the correct query parameter string.
 * This includes grant_type=authorization_code, the original anticsrf token, and the new code.
 *
 * @param accessCode The new access code.
 * @param state The original state parameter value.
 * @return The query parameters that should be sent with the accounts web services access token query.
 */
private fun generateAccessTokenRequest(accessCode: String, state: String): String {
    val buf = StringBuilder(256)
    // The code and state are URL-encoded, so '&' or '=' in them stay part of the value.
    buf.append("grant_type=authorization_code&code=").append(UriUtil.urlEncode(accessCode)).append("&state=").append(UriUtil.urlEncode(state))
    appendAccessTokenRequestCommonParameters(buf)
    return buf.toString()
}

/**
 * Utility method that produces the correct query parameter string for refreshing an access token.
 *
 * @param refreshToken The previously issued refresh token.
 * @return The query parameters that should be sent with the accounts web services request.
 */
private fun generateRefreshAccessTokenRequest(refreshToken: String): String {
    val buf = StringBuilder(256)
    buf.append("grant_type=refresh_token&refresh_token=").append(UriUtil.urlEncode(refreshToken))
    appendAccessTokenRequestCommonParameters(buf)
    return buf.toString()
}

private fun appendAccessTokenRequestCommonParameters(buf: StringBuilder): StringBuilder {
    // Only the redirect URI is URL-encoded; the client id and secret are appended as-is.
    return buf.append('&').append("redirect_uri=").append(UriUtil.urlEncode(REDIRECT_URL_STRING)).append('&').append("client_id=").append(EQUINOX_CLIENT_ID).append('&').append("client_secret=").append(EQUINOX_CLIENT_SECRET)
}

/**
 * Extracts the username from the user's JSON response.
 *
 * @param jsonObject The querying user's data parsed from the JSON response.
 * @return The extracted username.
 * @throws JsonDownloadException if the JSON response's 'username' element is missing or malformed.
 */
@Throws(JsonDownloadException::class)
private fun extractUsernameFromUserJson(jsonObject: JsonObject): String = getAssertedJsonString(jsonObject, "username")

/**
 * Static function for generating the query
 * payload for asking if an account exists.
 *
 * @param emailAddress The email address to ask about.
 * @return The generated query payload.
 */
private fun payloadForAccountQuery(emailAddress: String): String = "username=" + StringUtil.escapeAtSign(emailAddress)

/**
 * Extracts the server's answer to the account exists query.
 *
 * @param responseJsonObject The parsed JSON response returned by the server for an account exists query.
 * @return True if there is a top-level key "exist", and it's value is the string "true".  Else false.
 */
private fun parseAccountExistsResponse(responseJsonObject: JsonObject): Boolean {
    var exists = false
    if (responseJsonObject.has("exist")) {
        val existElement = responseJsonObject.get("exist")
        if (existElement.isJsonPrimitive) {
            // parseBoolean is case-insensitive and gives false for any other text, so only "true"
            // in any case counts as existing.
            exists = java.lang.Boolean.parseBoolean(existElement.asString)
        }
    }
    return exists
}

/**
 * The JSON response for querying products returns an array of known products.
 * This querys through the array looking for the one that matches EQUINOX_CLOUD_CLIENT_PRODUCT_NAME.
 *
 * @param json The top-level variable parsed from the server's returned JSON text.
 * For querying all of a user's product IDs, this must be an object with an array of "data" elements.
 * @return The product ID string from the EQUINOX_CLOUD_CLIENT_PRODUCT_NAME product.  Else a MissingProductException.
 * @throws MissingProductException A version of ZangException containing details of the failure that was determined.
 */
@Throws(MissingProductException::class, JsonDownloadException::class)
private fun extractEquinoxProductIDFromJson(json: JsonObject): String {
    val productsArray = getAssertedJsonArray(json, "data")
    for (jsonElement in productsArray) {
        if (jsonElement.isJsonObject) {
            val productObject = jsonElement.asJsonObject
            val productTypeElement = productObject.get("product_type")
            // The first data object whose product_type matches wins; a matching entry with a bad
            // id fails immediately instead of checking later entries.
            if (productTypeElement != null && productTypeElement.isJsonPrimitive && CLIENT_PRODUCT_NAME == productTypeElement.asString) {
                val idElement = productObject.get("id")
                if (idElement == null) {
                    throw MissingProductException("Data element in returned JSON for $CLIENT_PRODUCT_NAME is missing id")
                } else if (!idElement.isJsonPrimitive) {
                    throw MissingProductException("Data element in returned JSON for $CLIENT_PRODUCT_NAME has id of wrong type")
                }

                return idElement.asString
            }
        }
    }

    throw MissingProductException("Unable to find $CLIENT_PRODUCT_NAME entry in returned JSON")
}

/**
 * Wraps [URL.URL] so we don't have to catch MalformedURLException.
 *
 * @param urlString The URL in String form that we should have no error parsing.
 * @return The parsed Zang URL.
 * @throws AssertionError if, unexpectedly, the string is not a valid URL.
 */
private fun makeZangURL(urlString: String): URL {
    try {
        return URL(urlString)
    } catch (e: MalformedURLException) {
        // Built URLs come from fixed formats plus the configured host, so a failure here is
        // treated as a programming error rather than a recoverable one.
        throw AssertionError("Malformed URL exception for \"$urlString\"", e)
    }

}

/**
 * Uses the details of the download exception to determine what kind of ZangException to create and throw.
 * For new unexpected JsonDownloadExceptions modify this method.  The overall policy is to base it on returned HTTP status and information inside the message body.
 *
 * @param jde The JsonDownloadException that was thrown when trying to talk to the server.
 * @return Some child of ZangException that is close to what the jde is trying to express, or a generic ZangException for unknown/unexpected situations.
 */
private fun createZangException(jde: JsonDownloadException): ZangException {
    // A transport failure is reported as a connection problem before any API error body is
    // inspected.
    val cause = jde.cause
    if (cause is IOException) {
        return ZangConnectionException(cause)
    }

    val apiErrorJsonObject = jde.errorObject
    if (apiErrorJsonObject != null) {
        val apiError = ZangApiError.parseZangApiError(apiErrorJsonObject)
        if (apiError != null) {
            // An invalid_grant code means the access code or refresh token was rejected, so it
            // maps to a credentials failure rather than a generic API error.
            return if (INVALID_GRANT_CODE == apiError.code) {
                ZangCredentialsException(jde)
            } else {
                ZangApiException(jde, apiError)
            }
        }
    }

    // Reached when there is no error body or it could not be parsed as a Zang API error.
    return ZangApiException(jde)
}

private fun getExceptionToPassOn(jde: JsonDownloadException): Throwable {
    // Keeps the connection-failure classification consistent with createZangException, but
    // otherwise passes the original download exception through as the cause.
    return if (jde.cause is IOException) ZangConnectionException(jde.cause) else jde
}

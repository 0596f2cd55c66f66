/*
 * Keeps a record of OAuth2 authorize and token endpoints for each realm in shared preferences,
 * stored as a set of JSON strings under the single key "oauth2_endpoints". Every lookup reads and
 * parses the whole set again, so changes show up immediately. Every change reads the set, removes
 * the realm's old entry, appends the updated record, and writes the full set back. A realm's
 * authorize endpoint must be registered before its token endpoint. Lookups of an unknown realm
 * either return false or throw UnknownRealmException.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri

import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.getStringSet
import com.jaltatia.android.flare.util.http.JsonDownloader
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import java.net.URL

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class OAuth2ServerRegistryImpl @Inject constructor(@DefaultSharedPreferences private val preferences: SharedPreferences, @ApplicationResources private val resources: Resources) : OAuth2ServerRegistry {
    /**
     * The registry asks this provider for a downloader on every getOAuth2Server call; the field is
     * set by field injection, so it must be injected before that method runs.
     */
    @Inject internal lateinit var jsonDownloaderFactory: Provider<JsonDownloader>

    private val log: Logger = LoggerFactory.getLogger(OAuth2ServerRegistryImpl::class.java)

    override fun isLocationKnown(realm: String): Boolean {
        return getRecordForRealm(realm) != null
    }

    @Throws(UnknownRealmException::class)
    override fun getAuthorizeEndpoint(realm: String): Uri =
        getRecordForRealm(realm)?.authorizeEndpointUri ?: throw UnknownRealmException(realm)

    override fun getOAuth2ServerInfo(realm: String): AasOAuth2ServerInfo =
        getRecordForRealm(realm)?.let { AasOAuth2ServerInfo(resources, realm, it.authorizeEndpointUri, it.tokenEndpointUrl) } ?: throw UnknownRealmException(realm)

    /**
     * Throws UnknownRealmException through getOAuth2ServerInfo when the realm has no record.
     */
    override fun getOAuth2Server(realm: String): OAuth2Server = OAuth2ServerImpl(jsonDownloaderFactory.get(), getOAuth2ServerInfo(realm))

    /**
     * A new realm is stored with a null token endpoint. The same URI leaves preferences untouched.
     * A different URI replaces the record but keeps the token endpoint it already had.
     */
    override fun registerAuthorizeEndpoint(realm: String, endpointUri: Uri) {
        val records = readFromPreferences()
        val record = getRecordForRealm(records, realm)
        if (record == null) {
            log.debug("Recording authorize endpoint URI <{}> for realm \"{}\"", endpointUri, realm)
            writeToPreferences(updateRecords(records, ServerRegistryRecord(realm, endpointUri, null)))
        } else if (record.authorizeEndpointUri != endpointUri) {
            log.warn("Authorize endpoint URI for realm \"{}\" is changed from <{}> to <{}>",
                    realm, record.authorizeEndpointUri, endpointUri)
            record.authorizeEndpointUri = endpointUri
            // The old JSON string for this realm must be removed first; otherwise the written set
            // would hold two entries for the realm, and lookups would return whichever one is
            // parsed first.
            val recordsWithoutChangedOne = records.filter { recordItem -> recordItem.realm != realm }
            writeToPreferences(updateRecords(recordsWithoutChangedOne, record))
        }
    }

    /**
     * Only updates an existing record. An unknown realm makes checkNotNull throw
     * IllegalStateException, and an unchanged URL writes nothing.
     */
    override fun registerTokenEndpoint(realm: String, endpointUrl: URL) {
        val records = readFromPreferences()
        val record = getRecordForRealm(records, realm)
        if (record != null) {
            if (record.tokenEndpointUrl == endpointUrl) log.debug("No need to update existing record")
            else {
                record.tokenEndpointUrl = endpointUrl
                val recordsWithoutChangedOne = records.filter { it.realm != realm }
                writeToPreferences(updateRecords(recordsWithoutChangedOne, record))
            }
        } else checkNotNull(record, { "Must have stored the authorization URI for realm $realm first!" })
    }

    /**
     * Returns the record describing the specified realm, if known. The realm name
     * is compared case-sensitively.
     */
    private fun getRecordForRealm(realm: String) = getRecordForRealm(readFromPreferences(), realm)

    private fun getRecordForRealm(records: Collection<ServerRegistryRecord>, realm: String) =
        records.firstOrNull({ it.realm == realm })

    /**
     * Appends without checking for duplicates, so callers must remove any entry for the same realm
     * beforehand.
     */
    private fun updateRecords(records: Collection<ServerRegistryRecord>, newRecord: ServerRegistryRecord): Collection<ServerRegistryRecord> {
        val updatedRecords = ArrayList<ServerRegistryRecord>(records.size + 1)
        updatedRecords.addAll(records)
        updatedRecords.add(newRecord)
        return updatedRecords
    }

    private fun readFromPreferences(): Collection<ServerRegistryRecord> {
        val jsonStrings = preferences.getStringSet("oauth2_endpoints")
        return jsonStrings.map { parseServerRegistryRecordString(it) }
    }

    private fun writeToPreferences(records: Collection<ServerRegistryRecord>) {
        // Records that serialize to identical JSON collapse into one entry here.
        val jsonStrings = records.map { it.asJsonString() }.toSet()
        val editor = preferences.edit()
        editor.putStringSet("oauth2_endpoints", jsonStrings)
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

}

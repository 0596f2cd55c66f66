/*
 * Keeps OAuth2 refresh tokens per server ID in one of two places: an in-memory map, or a single
 * shared-preferences string set that holds one JSON-like entry per server with the token
 * encrypted. The storage location is re-evaluated on every call, and the public get, save and
 * remove calls each dispatch on it. Reads drop records whose expiry has passed. A preference
 * listener moves records between memory and preferences when the storage settings change, and a
 * logout listener flushes tokens. initialize runs after construction: it migrates an old
 * realm-keyed Zang entry and then registers both listeners.
 */
package com.jaltatia.android.flare.credentials.cache

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.RealmBasedOAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.manager.LoginManagerListener
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier
import com.jaltatia.android.flare.util.DataLocker
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.util.getAssertedJsonLong
import com.jaltatia.android.flare.util.getAssertedJsonString
import com.jaltatia.android.flare.util.getStringSet
import com.jaltatia.android.flare.util.parseJsonObjectString
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonObject

import java.net.URL

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RefreshTokenCacheImpl @Inject constructor(
    @param:DefaultSharedPreferences private val preferences: SharedPreferences,
    private val dataLocker: DataLocker,
) : RefreshTokenCache, SharedPreferences.OnSharedPreferenceChangeListener, LoginManagerListener {

    private val log: Logger = LoggerFactory.getLogger(RefreshTokenCacheImpl::class.java)

    /**
     * Evaluated on each access, so a settings change switches where every later get, save or
     * remove looks. The location is MEMORY only when remember-password is off and the SDK phone
     * app is not active on a desk phone.
     */
    private val credentialStorageLocation: CredentialStorageLocation get() =
        if (!PreferencesUtil.isRememberPasswordEnabled(preferences) && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone())
            CredentialStorageLocation.MEMORY
        else
            CredentialStorageLocation.PREFERENCES

    private val isPasswordStorageDisabled: Boolean get() =
        !PreferencesUtil.isPasswordStorageEnabled(preferences)

    private val hasInMemoryCredentials: Boolean get() =
        recordMap.isNotEmpty()

    private val hasPersistedCredentials: Boolean get() =
        preferences.contains(RefreshTokenCache.REFRESH_TOKEN_KEY)

    /**
     * Holds records while storage is MEMORY, and is also used briefly during the Zang upgrade to
     * stage persisted entries before they are written back.
     */
    internal val recordMap: MutableMap<OAuth2ServerID, RefreshTokenRecord> = mutableMapOf()

    /**
     * Returns the set exactly as preferences hand it out, so every caller that changes it copies
     * it into a HashSet first.
     */
    private val persistedStringSet: Set<String> get() =
        preferences.getStringSet(RefreshTokenCache.REFRESH_TOKEN_KEY)

    /**
     * Supplies the current time in milliseconds for the expiry checks; it is a var, so another
     * time source can be assigned.
     */
    internal var clock: () -> Long = { System.currentTimeMillis() }

    @Inject
    protected fun initialize(loginManagerNotifier: LoginManagerNotifier) {
        // The Zang upgrade runs before the listeners are registered.
        upgradeZangRealmEntry()
        preferences.registerOnSharedPreferenceChangeListener(this)
        loginManagerNotifier.addLoginManagerListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the two storage-setting keys trigger a move; any other key, including null, is
        // ignored.
        if (key == "prefs_remember_password" || key == "prefs_disable_password_storage")
            handlePasswordStorageSettingChange()
    }

    override fun onLogoutStarted(isManualLogout: Boolean) {
        // A manual logout with password storage disabled clears every record, but only in the
        // current location. Separately, the Zang token is dropped whenever Zang SSO is configured
        // and remember-password is off, even on a non-manual logout.
        if (isManualLogout && isPasswordStorageDisabled) {
            log.debug("Flushing cached refresh tokens due to manual logout with password storage disabled")
            removeAllRecords()
        }
        if (PreferencesUtil.isZangSSOLoginConfigured(preferences) && !PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            log.debug("Flushing zang credential when remember password is turned off")
            removeToken(ZANG_ID)
        }
    }

    /**
     * A missing record, an expired record and an empty token all count as no token.
     */
    override fun hasToken(serverID: OAuth2ServerID) = getRefreshTokenInfo(serverID)?.refreshToken.orEmpty().isNotEmpty()

    override fun getToken(serverID: OAuth2ServerID) = getRefreshTokenInfo(serverID)?.refreshToken.orEmpty()

    /**
     * The result is null for an expired record. For example, expiry 1000 with clock 2000 is
     * expired, while an expiry of 0 or below never expires.
     */
    override fun getRefreshTokenInfo(serverID: OAuth2ServerID) = when(credentialStorageLocation) {
        CredentialStorageLocation.PREFERENCES -> getTokenInfoFromPreferences(serverID)
        CredentialStorageLocation.MEMORY      -> getTokenInfoFromMemory(serverID)
    }?.takeUnless { isExpired(it) }

    /**
     * Writes only to the active location and replaces any record already stored there for the same
     * server ID.
     */
    override fun saveToken(serverID: OAuth2ServerID, info: RefreshTokenRecord) =
        when(credentialStorageLocation) {
            CredentialStorageLocation.PREFERENCES -> persistTokenInfoToPreferences(serverID, info)
            CredentialStorageLocation.MEMORY      -> cacheTokenInfoInMemory(serverID, info)
        }

    override fun removeToken(serverID: OAuth2ServerID) =
        when(credentialStorageLocation) {
            CredentialStorageLocation.PREFERENCES -> removeRecordFromPreferences(serverID)
            CredentialStorageLocation.MEMORY      -> removeRecordFromMemory(serverID)
        }

    private fun removeAllRecords() =
        when(credentialStorageLocation) {
            CredentialStorageLocation.PREFERENCES -> removeAllRecordsFromPreferences()
            CredentialStorageLocation.MEMORY      -> removeAllRecordsFromMemory()
        }

    private fun persistTokenInfoToPreferences(serverID: OAuth2ServerID, info: RefreshTokenRecord) {
        val editor = preferences.edit()
        editor.putStringSet(RefreshTokenCache.REFRESH_TOKEN_KEY, updateExistingSet(serverID, info))
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the change.
        editor.apply()
    }

    // the Android implementation requires that we do not manipulate the set that's passed in, so we copy it here
    private fun updateExistingSet(serverID: OAuth2ServerID, info: RefreshTokenRecord) =
        removeEntryFromSet(HashSet(persistedStringSet), serverID).apply { add(serverID.buildSetEntry(info)) }

    private fun cacheTokenInfoInMemory(serverID: OAuth2ServerID, info: RefreshTokenRecord) {
        recordMap[serverID] = info
    }

    private fun getTokenInfoFromPreferences(serverID: OAuth2ServerID) =
        HashSet(persistedStringSet).firstOrNull { it.matches(serverID) }?.parseSetEntry()

    private fun getTokenInfoFromMemory(serverID: OAuth2ServerID) = recordMap[serverID]

    private fun handlePasswordStorageSettingChange() {
        // The map is persisted only when the location is now PREFERENCES, and preferences are
        // loaded into memory only when it is now MEMORY. In every other case nothing moves.
        if (credentialStorageLocation == CredentialStorageLocation.PREFERENCES && hasInMemoryCredentials)
            moveInMemoryCredentialsToPersistence()
        else if (credentialStorageLocation == CredentialStorageLocation.MEMORY && hasPersistedCredentials)
            movePersistedCredentialsToMemory()
    }

    private fun moveInMemoryCredentialsToPersistence() {
        // Each record is merged into the preference set by ID, replacing any persisted entry for
        // the same server. The map is cleared only after that.
        recordMap.forEach { (serverID, info) -> persistTokenInfoToPreferences(serverID, info) }
        removeAllRecordsFromMemory()
    }

    private fun movePersistedCredentialsToMemory() {
        readPersistedCredentialsIntoMemory()
        removeAllRecordsFromPreferences()
    }

    private fun readPersistedCredentialsIntoMemory() {
        // Overwrites any map record that has the same ID. The server ID is read from the entry's
        // own JSON.
        for (entryString in persistedStringSet) {
            val jsonObject = parseJsonObjectString(entryString)
            val serverId = jsonObject.assertedServerID
            val record = recordFromJsonObject(jsonObject)
            recordMap[serverId] = record
        }
    }

    private fun removeRecordFromMemory(serverID: OAuth2ServerID) {
        recordMap.remove(serverID)
    }

    private fun removeRecordFromPreferences(serverID: OAuth2ServerID) {
        val set = removeEntryFromSet(HashSet(persistedStringSet), serverID)
        val editor = preferences.edit()
        // Once the last entry is gone, the whole key is removed, so hasPersistedCredentials turns
        // false.
        if (set.isEmpty()) {
            editor.remove(RefreshTokenCache.REFRESH_TOKEN_KEY)
        } else {
            editor.putStringSet(RefreshTokenCache.REFRESH_TOKEN_KEY, set)
        }
        editor.apply()
    }

    private fun removeEntryFromSet(entries: MutableSet<String>, serverID: OAuth2ServerID): MutableSet<String> {
        // Mutates and returns the set it is given; every caller passes a copy.
        entries.removeIf { it.matches(serverID) }
        return entries
    }

    private fun removeAllRecordsFromMemory() {
        recordMap.clear()
    }

    private fun removeAllRecordsFromPreferences() {
        val editor = preferences.edit()
        editor.remove(RefreshTokenCache.REFRESH_TOKEN_KEY)
        editor.apply()
    }

    private fun isExpired(record: RefreshTokenRecord)
            = record.expiry > 0L && record.expiry < clock()

    private fun decryptToken(encryptedToken: String) = dataLocker.decryptFromBase64String(encryptedToken)
    private fun encryptToken(token: String)          = dataLocker.encryptAsBase64String(token)

    /**
     * An entry belongs to a server ID when its text begins with "{" followed by that ID's jsonKey,
     * which buildSetEntry always writes first.
     */
    private fun String.matches(serverID: OAuth2ServerID) =
        startsWith("{${serverID.jsonKey}")

    /**
     * Builds the entry text by hand with the key first, so matches can find it by prefix. Only the
     * token is encrypted; the URL and expiry are stored as plain values.
     */
    private fun OAuth2ServerID.buildSetEntry(info: RefreshTokenRecord) =
        "{${jsonKey},\"token\":\"${encryptToken(info.refreshToken)}\",\"url\":\"${info.endpointUrl}\",\"expiry\":${info.expiry}}"

    private fun String.parseSetEntry() = recordFromJsonObject(parseJsonObjectString(this))

    /**
     * Reverses buildSetEntry: decrypts the token and rebuilds the URL, whose constructor throws
     * MalformedURLException on text it cannot parse.
     */
    private fun recordFromJsonObject(jsonObject: JsonObject) =
        RefreshTokenRecord(
            refreshToken = decryptToken(getAssertedJsonString(jsonObject, "token")),
            endpointUrl = URL(getAssertedJsonString(jsonObject, "url")),
            expiry = getAssertedJsonLong(jsonObject, "expiry")
        )

    /**
     * Runs only when storage is PREFERENCES and loads every persisted entry into the map. If one
     * is keyed by the realm ID "Zang Token Request", the upgrade clears preferences, re-keys that
     * record under ZANG_ID and writes the whole map back, which also empties it. Otherwise the
     * staged map is simply cleared.
     */
    private fun upgradeZangRealmEntry() {
        if (credentialStorageLocation == CredentialStorageLocation.PREFERENCES) {
            readPersistedCredentialsIntoMemory()
            val zangId = RealmBasedOAuth2ServerID("Zang Token Request")
            val record = getTokenInfoFromMemory(zangId)
            if (record != null) {
                removeAllRecordsFromPreferences()
                removeRecordFromMemory(zangId)
                cacheTokenInfoInMemory(ZANG_ID, record)
                moveInMemoryCredentialsToPersistence()
            } else {
                removeAllRecordsFromMemory()
            }
        }
    }
}

/*
 * Moves a Zang refresh token out of default SharedPreferences and into the RefreshTokenCache. run
 * reads the encrypted value, decrypts it through DataLocker, and saves a record carrying the
 * endpoint URL stored in the same preferences. Afterwards it always deletes both old keys, whether
 * the token was saved, failed to decrypt, or was absent, so later runs find nothing to move.
 */
package com.jaltatia.android.flare

import android.content.SharedPreferences
import androidx.core.content.edit

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.credentials.cache.RefreshTokenRecord
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.DataLocker
import com.jaltatia.android.flare.util.DataLockerException
import com.jaltatia.android.flare.util.getString
import com.jaltatia.android.flare.zang.ZangTokenEndpointUrl
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import javax.inject.Inject

class ZangRefreshTokenUpgraderImpl @Inject constructor(
        @DefaultSharedPreferences protected val preferences: SharedPreferences,
        protected val refreshTokenCache: RefreshTokenCache,
        protected val dataLocker: DataLocker
) : ZangRefreshTokenUpgrader {

    private val log = LoggerFactory.getLogger(ZangRefreshTokenUpgraderImpl::class.java)

    override fun run() {
        val encryptedZangRefreshToken = preferences.getString(KEY_ZANG_SAVED_REFRESH_TOKEN_ENC)

        // Only a non-empty stored value goes on to decryption; otherwise the method goes straight
        // to the cleanup below.
        if (encryptedZangRefreshToken.isNotEmpty()) {
            try {
                val zangRefreshToken = dataLocker.decryptFromBase64String(encryptedZangRefreshToken)
                log.debug("Converted the Zang refresh token from preferences")

                // An expiry of -1 is passed because no expiry is carried over from the old
                // preferences.
                refreshTokenCache.saveToken(ZANG_ID, RefreshTokenRecord(
                        refreshToken = zangRefreshToken,
                        endpointUrl = preferences.ZangTokenEndpointUrl,
                        expiry = -1L
                ))
            } catch (dle: DataLockerException) {
                // Only DataLockerException is caught here; because the keys are still removed
                // below, a token that fails to decrypt is not retried on a later run.
                log.warn("Unable to decrypt saved Zang refresh token: {}", dle.message)
            }

        }

        // Remove credentials from preferences
        preferences.edit(commit = true) {
            // Runs on every path and commits synchronously, so the old encrypted token and its
            // expiry are gone before run returns.
            remove(KEY_ZANG_SAVED_REFRESH_TOKEN_ENC)
            remove(KEY_ZANG_AUTH_TOKEN_EXPIRE_TIME)
        }
    }
}

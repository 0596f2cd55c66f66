/*
 * Carries an access token with its expiry, written to a Parcel as type name, token and expiry in
 * that order; CREATOR reads them back in the same order, so both sides must change together.
 */
package com.jaltatia.android.flare.credentials

import android.os.Parcel
import android.os.Parcelable

/**
 * Access token credentials.
 */
data class TokenCredentials(override val credentialsType: CredentialsType,
                            /** Get token. */
                            val token: String,
                            /** Get token expiry. */
                            val expiry: Long) : Credentials() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credentialsType.name)
        out.writeString(token)
        out.writeLong(expiry)
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<TokenCredentials> = object : Parcelable.Creator<TokenCredentials> {
            override fun createFromParcel(parcel: Parcel): TokenCredentials {
                // Both the type name and the token must be non-null when read back, and the type
                // name must also match a CredentialsType constant or valueOf throws.
                return TokenCredentials(
                    CredentialsType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readLong())
            }

            override fun newArray(size: Int): Array<TokenCredentials?> {
                return arrayOfNulls(size)
            }
        }
    }
}

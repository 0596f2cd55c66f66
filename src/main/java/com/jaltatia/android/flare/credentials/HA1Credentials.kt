/*
 * Holds the username, password and HA1 value used by HA1 authentication, and lets them be written
 * to and rebuilt from an Android Parcel. writeToParcel stores the type name followed by the three
 * strings, and CREATOR reads them back in that same order, so a change to either side must be
 * mirrored in the other.
 */
package com.jaltatia.android.flare.credentials

import android.os.Parcel
import android.os.Parcelable

/**
 * Credentials used by HA1 authentication.
 */
data class HA1Credentials(override val credentialsType: CredentialsType,
                          /** Get username. */
                          val username: String?,
                          /** Get password. */
                          val password: String?,
                          /** Get HA1 for the username and password. */
                          val ha1: String?) : Credentials() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credentialsType.name)
        out.writeString(username)
        out.writeString(password)
        out.writeString(ha1)
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<HA1Credentials> = object : Parcelable.Creator<HA1Credentials> {
            override fun createFromParcel(parcel: Parcel): HA1Credentials {
                // Only the type name must be non-null and match a CredentialsType constant; the
                // three strings may come back null.
                return HA1Credentials(
                    CredentialsType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<HA1Credentials?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Marks credential collection as skipped: it carries only a CredentialsType, reports isSkipped as
 * true, and parcels just the type name, which CREATOR turns back into the enum.
 */
package com.jaltatia.android.flare.credentials

import android.os.Parcel
import android.os.Parcelable

/**
 * Credentials used when credential collection is skipped on the system.
 */
data class SkippedCredentials(override val credentialsType: CredentialsType): Credentials() {
    override fun describeContents(): Int {
        return 0
    }

    override val isSkipped: Boolean
        get() = true

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credentialsType.name)
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<SkippedCredentials> {
            override fun createFromParcel(parcel: Parcel): SkippedCredentials {
                // This fails if the stored name is null or names no CredentialsType constant.
                return SkippedCredentials(CredentialsType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<SkippedCredentials?> {
                return arrayOfNulls(size)
            }
        }
    }
}

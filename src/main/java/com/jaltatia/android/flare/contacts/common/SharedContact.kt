/*
 * Carries a contact's name, one recent number, a phone-number-to-category map, an email and an IM
 * address between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, with the map preceded by its size, and the nested Creator reads them back in exactly that
 * order, so both sides must change together.
 */
package com.jaltatia.android.flare.contacts.common

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.clientservices.contact.fields.ContactPhoneField
import java.util.HashMap

@SuppressLint("ParcelCreator") // CREATOR is provided in the companion object
data class SharedContact(
            val firstName: String = "",
            val recentSingleNumber: String = "",
            val phoneNumbers: Map<String, String> = HashMap(), // phone number to category
            val emailAddress: String = "",
            val imAddress: String = "") : Parcelable {

    constructor(singleNumber: String) : this(recentSingleNumber = singleNumber)

    constructor(name: String, phoneFields: List<ContactPhoneField>, email: String, im: String)
            : this(firstName = name, emailAddress = email, imAddress = im) {
        setPhoneNumbers(phoneFields)
    }

    /**
     * The cast works because this constructor path leaves phoneNumbers at its default HashMap; a
     * repeated phone number keeps the category of its last field.
     */
    private fun setPhoneNumbers(phoneFields: List<ContactPhoneField>) {
        with(phoneNumbers) {
            phoneFields.forEach {
                (this as MutableMap)[it.phoneNumber] = it.category
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(firstName)
            writeString(recentSingleNumber)
            // The size prefix tells createFromParcel how many key/value pairs follow; a map {"555"
            // to "work"} is written as 1, "555", "work".
            writeInt(phoneNumbers.size)
            phoneNumbers.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            writeString(emailAddress)
            writeString(imAddress)
        }
    }

    class Creator : Parcelable.Creator<SharedContact> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Null strings read back as empty, matching the empty-string defaults.
            val contactDetailsName = readString().orEmpty()
            val recentNumber = readString().orEmpty()
            val size = readInt()
            val phoneNums = mutableMapOf<String, String>().apply {
                repeat(size) {
                    // Arguments evaluate left to right, so the key is read before its category.
                    put(readString().orEmpty(), readString().orEmpty())
                }
            }
            val contactDetailsEmail = readString().orEmpty()
            val contactDetailsIm = readString().orEmpty()
            SharedContact(
                    contactDetailsName,
                    recentNumber,
                    phoneNums,
                    contactDetailsEmail,
                    contactDetailsIm)
        }

        override fun newArray(size: Int): Array<SharedContact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedContact> = Creator()
    }
}

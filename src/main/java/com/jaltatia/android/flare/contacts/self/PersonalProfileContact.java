/*
 * Holds a snapshot of the local user's own profile as a contact. The constructor wraps the plain
 * strings and lists into CSDK field objects through CsdkContactFieldUtil and copies the picture
 * bytes. The ASCII and native name getters return the very same field objects. Value equality
 * covers all six fields, and hashCode agrees with equals.
 */
package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.android.flare.contacts.AbstractBaseContact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Contact holding personal profile info. This is just a simple bean with accessors for contact fields.
 */
final class PersonalProfileContact extends AbstractBaseContact {
	private final ContactStringField firstName;
	private final ContactStringField lastName;
	private final ContactStringField displayName;
	private final ContactPhoneFieldList phoneFieldList;
	private final ContactEmailAddressFieldList emailAddressFieldList;
	/**
	 * Null means no picture was given; this differs from a zero-length array both in equals and in
	 * hashCode.
	 */
	private final byte[] pictureData;

	/**
	 * Constructs the personal profile contact object
	 *
	 * @param firstName the first name
	 * @param lastName the last name
	 * @param displayName the display name
	 * @param phoneNumbers the list of phones
	 * @param emailAddresses the list of emails
	 * @param pictureData the contact picture as a byte array
	 */
	PersonalProfileContact(String firstName, String lastName, String displayName, List<ContactPhoneField> phoneNumbers, List<ContactEmailAddressField> emailAddresses, byte[] pictureData) {
		this.firstName = CsdkContactFieldUtil.createContactStringField(firstName);
		this.lastName = CsdkContactFieldUtil.createContactStringField(lastName);
		this.displayName = CsdkContactFieldUtil.createContactStringField(displayName);

		// A null phone list is turned into an empty field list, so callers get a list object
		// rather than null.
		if (phoneNumbers == null) {
			this.phoneFieldList = CsdkContactFieldUtil.createContactPhoneFieldList(Collections.<ContactPhoneField>emptyList());
		} else {
			this.phoneFieldList = CsdkContactFieldUtil.createContactPhoneFieldList(phoneNumbers);
		}

		if (emailAddresses == null) {
			this.emailAddressFieldList = CsdkContactFieldUtil.createContactEmailAddressFieldList(Collections.<ContactEmailAddressField>emptyList());
		} else {
			this.emailAddressFieldList = CsdkContactFieldUtil.createContactEmailAddressFieldList(emailAddresses);
		}

		// The array is copied, so later changes to the caller's array do not show up in this
		// contact.
		if (pictureData == null) {
			this.pictureData = null;
		} else {
			this.pictureData = new byte[pictureData.length];
			System.arraycopy(pictureData, 0, this.pictureData, 0, pictureData.length);
		}
	}

	@Override
	public ContactStringField getASCIILastName() {
		return this.lastName;
	}

	@Override
	public ContactStringField getASCIIFirstName() {
		return this.firstName;
	}

	@Override
	public ContactStringField getASCIIDisplayName() {
		return this.displayName;
	}

	@Override
	public ContactStringField getNativeLastName() {
		return this.lastName;
	}

	@Override
	public ContactStringField getNativeFirstName() {
		return this.firstName;
	}

	@Override
	public ContactStringField getNativeDisplayName() {
		return this.displayName;
	}

	@Override
	public ContactEmailAddressFieldList getEmailAddresses() {
		// Rebuilds a field list from the stored values on each call, and falls back to an empty
		// list if the field is null.
		return CsdkContactFieldUtil.createContactEmailAddressFieldList(emailAddressFieldList == null ? Collections.<ContactEmailAddressField>emptyList() : emailAddressFieldList.getValues());
	}

	@Override
	public ContactPhoneFieldList getPhoneNumbers() {
		return CsdkContactFieldUtil.createContactPhoneFieldList(phoneFieldList == null ? Collections.<ContactPhoneField>emptyList() : phoneFieldList.getValues());
	}

	@Override
	public byte[] getPictureData() {
		return pictureData;
	}

	@Override
	public boolean hasPicture() {
		// False for both null and empty data; a one-byte array counts as a picture.
		return pictureData != null && pictureData.length > 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		PersonalProfileContact that = (PersonalProfileContact) o;

		// Compares the arrays by content. A null array and an empty array are not equal here, even
		// though hasPicture is false for both.
		if (!Arrays.equals(pictureData, that.pictureData)) {
			return false;
		}
		if (!Objects.equals(firstName, that.firstName)) {
			return false;
		}
		if (!Objects.equals(lastName, that.lastName)) {
			return false;
		}
		if (!Objects.equals(displayName, that.displayName)) {
			return false;
		}
		if (!Objects.equals(phoneFieldList, that.phoneFieldList)) {
			return false;
		}
		return Objects.equals(emailAddressFieldList, that.emailAddressFieldList);
	}

	@Override
	public int hashCode() {
		// Seeds the hash from the picture bytes. Arrays.hashCode gives 0 for null and 1 for an
		// empty array, which matches how equals tells those two cases apart.
		int result = Arrays.hashCode(pictureData);
		result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
		result = 31 * result + (phoneFieldList != null ? phoneFieldList.hashCode() : 0);
		result = 31 * result + (emailAddressFieldList != null ? emailAddressFieldList.hashCode() : 0);
		return result;
	}
}

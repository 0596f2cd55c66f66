package com.jaltatia.android.flare.contacts.self;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supplies the self contact using data read from the Android Personal Profile contact source.
 * The self contact includes the names, phone and email address fields, and the picture.
 */
class AndroidPersonalProfileSelfContactSource implements SelfContactSource {

	/**
	 * Constant values used in the three <code>Profiles</code> name column types.
	 */
	enum ProfileNameType {
		GIVEN, FAMILY, DISPLAY
	}

	/**
	 * Column order here fixes the index constants below; reordering one means updating the other.
	 */
	private static final String[] PROJECTION = {
		ContactsContract.Data.MIMETYPE,
		ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
		ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
		ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
		ContactsContract.Contacts.PHOTO_URI,
		ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.CommonDataKinds.Email.ADDRESS,
		ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
		ContactsContract.CommonDataKinds.Email.TYPE
	};

	// numbers should match the column ordering in PROJECTION above
	private static final int MIME_TYPE_INDEX = 0;
	/**
	 * Each index must equal the position of its column in PROJECTION, starting at 0 for MIMETYPE.
	 */
	private static final int FAMILY_NAME_INDEX = 1;
	private static final int GIVEN_NAME_INDEX = 2;
	private static final int DISPLAY_NAME_INDEX = 3;
	private static final int PHOTO_URI_INDEX = 4;
	private static final int PHOTO_THUMBNAIL_URI_INDEX = 5;
	private static final int PHONE_NUMBER_INDEX = 6;
	private static final int PHONE_IS_PRIMARY_INDEX = 7;
	private static final int PHONE_TYPE_INDEX = 8;
	private static final int EMAIL_ADDRESS_INDEX = 9;
	private static final int EMAIL_IS_PRIMARY_INDEX = 10;
	private static final int EMAIL_TYPE_INDEX = 11;


	/**
	 * Primary rows come first, so a primary row is read before other rows of the same kind.
	 */
	private static final String SORT_ORDER = ContactsContract.Data.IS_PRIMARY + " DESC";

	/**
	 * One placeholder per entry of SELECTION_ARGS; the counts must stay equal.
	 */
	private static final String SELECTION = ContactsContract.Data.MIMETYPE + "=? OR " +
											ContactsContract.Data.MIMETYPE + "=? OR " +
											ContactsContract.Data.MIMETYPE + "=? OR " +
											ContactsContract.Data.MIMETYPE + "=?";

	private static final String[] SELECTION_ARGS = new String[] {
		ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
		ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
		ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
		ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
	};


	private final Logger log = LoggerFactory.getLogger(AndroidPersonalProfileSelfContactSource.class);

	private final Context applicationContext;
	private final ContentResolver contentResolver;

	/**
	 * Constructor.
	 *
	 * @param applicationContext used for the permission check and to access the content resolver
	 */
	AndroidPersonalProfileSelfContactSource(Context applicationContext) {
		this.applicationContext = applicationContext;
		this.contentResolver = applicationContext.getContentResolver();
	}

	/**
	 * Find the self contact in the Android Personal Profile contact source.
	 *
	 * @return the self contact from Android, otherwise <code>null</code>
	 */
	@Override
	public Contact findSelfContact() {

		// Without READ_CONTACTS the profile is not queried and this source reports nothing.
		if (PermissionsUtil.lacksPermissions(applicationContext, android.Manifest.permission.READ_CONTACTS)) {
			return null;
		}

		// search Android Personal Profile
		try (Cursor mainCursor = personalProfileQuery()) {
			// The resolver may return null, which is treated as no profile.
			if (mainCursor != null) {
				return getUserProfileContact(mainCursor);
			}
		}

		return null;
	}

	/**
	 * Execute a query to retrieve the Android Personal Profile contact fields as a cursor
	 * @return The query cursor or <code>null</code>.
	 */
	private Cursor personalProfileQuery() {

		Uri dataUri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
				ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

		return contentResolver.query(dataUri, PROJECTION, SELECTION, SELECTION_ARGS, SORT_ORDER);
	}

	/**
	 * Creates a <code>Contact</code> if there is enough data from the parameter.
	 *
	 * @param c the cursor with data about the self contact in the Android Personal Profile
	 * @return the <code>Contact</code> or <code>null</code> if there isn't sufficient data
	 */
	private Contact getUserProfileContact(Cursor c) {

		// Only the last name row read survives, since each call to readNames overwrites all three
		// keys.
		Map<ProfileNameType, String> nameFields = new EnumMap<>(ProfileNameType.class);
		List<ContactEmailAddressField> emailAddresses = new LinkedList<>();
		List<ContactPhoneField> phoneNumbers = new LinkedList<>();

		byte[] photoByteArray = null;

		while (c.moveToNext()) {

			String mimeType = c.getString(MIME_TYPE_INDEX);

			// Rows of any other MIME type are ignored.
			switch (mimeType) {

				case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:

					readEmail(c, emailAddresses);
					break;

				case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:

					readNames(c, nameFields);
					break;

				case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:

					readPhone(c, phoneNumbers);
					break;

				case ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE:

					// A later photo row replaces an earlier one, even with null if that row has no
					// readable picture.
					photoByteArray = getProfilePictureData(c);
					break;
			}
		}


		// A photo alone is not enough to build a contact.
		if (isSufficientDataForContact(nameFields, emailAddresses, phoneNumbers)) {
			return new PersonalProfileContact(
					nameFields.get(ProfileNameType.GIVEN),
					nameFields.get(ProfileNameType.FAMILY),
					nameFields.get(ProfileNameType.DISPLAY),
					phoneNumbers,
					emailAddresses,
					photoByteArray);
		}

		return null;
	}

	/**
	 * Adds an email address to the list of primary or secondary addresses.
	 *
	 * @param c the data is read from the cursor
	 * @param emailAddresses the email address added to this {@link Collection}
	 */
	private void readEmail(Cursor c, Collection<ContactEmailAddressField> emailAddresses) {
		String email = c.getString(EMAIL_ADDRESS_INDEX);
		// Only a stored value of exactly 1 counts as primary.
		boolean isPrimary = (c.getInt(EMAIL_IS_PRIMARY_INDEX) == 1);
		ContactEmailAddressType emailAddressType = readContactEmailAddressType(c);

		log.debug("Email address: <{}> {}{}", email, emailAddressType, defaultOrNot(isPrimary));
		emailAddresses.add(CsdkContactFieldUtil.createContactEmailAddressField(email, emailAddressType, isPrimary));
	}

	private static ContactEmailAddressType readContactEmailAddressType(Cursor c) {

		int emailAddressTypeIndex = c.getInt(EMAIL_TYPE_INDEX);

		return ContactUtil.getContactEmailAddressType(emailAddressTypeIndex);
	}


	/**
	 * Adds a phone number to the list of primary or secondary numbers.
	 * @param c the data is read from the cursor
	 * @param phoneNumbers the phone number added to this {@link Collection}
	 */
	private void readPhone(Cursor c, Collection<ContactPhoneField> phoneNumbers) {
		String phoneNumber = c.getString(PHONE_NUMBER_INDEX);
		boolean isPrimary = (c.getInt(PHONE_IS_PRIMARY_INDEX) == 1);
		ContactPhoneNumberType contactPhoneNumberType = readContactPhoneType(c);

		log.debug("Phone number: {} {}{}", phoneNumber, contactPhoneNumberType, defaultOrNot(isPrimary));
		phoneNumbers.add(CsdkContactFieldUtil.createContactPhoneField(phoneNumber, contactPhoneNumberType, isPrimary));
	}


	private static ContactPhoneNumberType readContactPhoneType(Cursor c) {

		int phoneNumberTypeIndex = c.getInt(PHONE_TYPE_INDEX);

		return ContactUtil.getContactPhoneNumberTypeFromContactsContractType(phoneNumberTypeIndex);
	}


	/**
	 * Reads the family, display and given names into the {@link Map}.
	 * @param c the data is read from the cursor
	 * @param nameFields the {@link Map} used to save the names
	 */
	private void readNames(Cursor c, Map<ProfileNameType, String> nameFields) {
		// Absent columns are stored as null, which isSufficientDataForContact treats as empty.
		nameFields.put(ProfileNameType.GIVEN, c.getString(GIVEN_NAME_INDEX));
		nameFields.put(ProfileNameType.FAMILY, c.getString(FAMILY_NAME_INDEX));
		nameFields.put(ProfileNameType.DISPLAY, c.getString(DISPLAY_NAME_INDEX));

		log.debug("Names: {}", nameFields);
	}


	/**
	 * Gets profile picture data as a byte array.
	 * @param c a {@link Cursor} returned for the Personal Profile
	 * @return the data of the picture or <code>null</code>
	 */
	private byte[] getProfilePictureData(Cursor c) {

		byte[] res = null;

		String photoUri = readPhotoUri(c);
		log.debug("Photo URI: <{}>", photoUri);

		// No URI means no picture; the method then returns null.
		if (!TextUtils.isEmpty(photoUri)) {
			try (InputStream pictureInputStream = contentResolver.openInputStream(Uri.parse(photoUri))) {
				if (pictureInputStream != null) {
					res = FileUtil.inputStreamToBytes(pictureInputStream);
				}
			} catch (IOException e) {
				log.warn("readPhoto, error reading image: {}", e.getMessage());
			}
		}

		return res;
	}


	private static String readPhotoUri(Cursor c) {

		String photoUri = c.getString(PHOTO_URI_INDEX);

		// Falls back to the thumbnail only when the full-size URI is null or empty.
		if (TextUtils.isEmpty(photoUri)) {
			photoUri = c.getString(PHOTO_THUMBNAIL_URI_INDEX);
		}

		return photoUri;
	}


	/**
	 * Checks if the data in the parameters contains at least one not empty email, phone, given, family or display name.
	 *
	 * @param nameFields the names {@link Map} to search
	 * @param emailAddresses the email address {@link Collection} to search
	 * @param phoneNumbers the phone number {@link Collection} to search
	 * @return <code>true</code> if one name, one email address or one phone number is not empty
	 */
	private static boolean isSufficientDataForContact(Map<ProfileNameType, String> nameFields,
																								Collection<ContactEmailAddressField> emailAddresses,
																								Collection<ContactPhoneField> phoneNumbers) {

		// True if any one name is non-empty or at least one phone or email row was read, even if
		// that value is empty.
		return !TextUtils.isEmpty(nameFields.get(ProfileNameType.GIVEN)) ||
				!TextUtils.isEmpty(nameFields.get(ProfileNameType.FAMILY)) ||
				!TextUtils.isEmpty(nameFields.get(ProfileNameType.DISPLAY)) ||
				!phoneNumbers.isEmpty() ||
				!emailAddresses.isEmpty();
	}

	private static String defaultOrNot(boolean isPrimary) {
		return (isPrimary ? " (default)" : "");
	}
}

/*
 * Enumerates the places a contact can come from. Each constant carries a numeric code and three
 * string resource ids: a primary label, a secondary label and a list-header label. lookup maps a
 * stored code back to a constant, and the predicate methods group sources by what can be done with
 * them.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.R;

/**
 * This enum specifies all the possible contact sources and is also used for lookup purposes.
 */
public enum ContactsSource {
	/**
	 * Codes run 0 to 7 with no repeats, so lookup can match at most one constant.
	 */
	LOCAL(0, R.string.contactsLabelMyContacts, R.string.contactsLabelMyContacts, R.string.contacts_list_header_local),
	FAVORITE(1, R.string.contactsLabelFav, R.string.contactsLabelFav, R.string.contacts_list_header_favorites),
	CORPORATE(2, R.string.contactsLabelCorpDir, R.string.contactsLabelCorpDir, R.string.contacts_list_header_corporate_directory),
	/**
	 * ACTIVE_SYNC reuses CORPORATE's labels, so the two cannot be told apart by their text.
	 */
	ACTIVE_SYNC(3, R.string.contactsLabelCorpDir, R.string.contactsLabelCorpDir, R.string.contacts_list_header_corporate_directory),
	ENTERPRISE(4, R.string.contactsLabelEnterprise, R.string.contactsLabelEnterprise, R.string.contacts_list_header_enterprise),
	ALL_CONTACTS(5, R.string.contactsLabelAll, R.string.contactsSecondaryLabelAll, R.string.contacts_list_header_all),
	/**
	 * NULL and PRIVATE have no labels; every label getter returns -1 for them.
	 */
	NULL(6, -1, -1, -1),
	PRIVATE(7, -1, -1, -1);

	private final int code;
	private final int primaryLabel;
	private final int secondaryLabel;
	private final int listHeaderLabel;

	ContactsSource(int code, int primaryLabel, int secondaryLabel, int listHeaderLabel) {
		this.code = code;
		this.primaryLabel = primaryLabel;
		this.secondaryLabel = secondaryLabel;
		this.listHeaderLabel = listHeaderLabel;
	}

	public int getCode() {
		return code;
	}

	public int getPrimaryLabel() {
		return primaryLabel;
	}

	public int getSecondaryLabel() {
		return secondaryLabel;
	}

	public int getListHeaderLabel() {
		return listHeaderLabel;
	}

	/**
	 * True only for LOCAL and ALL_CONTACTS.
	 */
	public boolean isLocal() {
		switch (this) {
			case LOCAL:
			case ALL_CONTACTS:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Includes NULL, so a code that lookup could not match still counts as addable.
	 */
	public boolean canBeAddedAsEnterpriseContact() {
		switch (this) {
			case LOCAL:
			case CORPORATE:
			case ACTIVE_SYNC:
			case FAVORITE:
			case NULL:
				return true;
			default:
				return false;
		}
	}

	public boolean canPerformCESFavoriteOperationOn() {
		switch (this) {
			case CORPORATE:
			case FAVORITE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Scans values in order and never returns null. For example, lookup(3) returns ACTIVE_SYNC,
	 * while lookup(9) falls through to NULL.
	 */
	public static ContactsSource lookup(int code) {
		for (ContactsSource contactsSource : ContactsSource.values()) {
			if (contactsSource.getCode() == code) {
				return contactsSource;
			}
		}
		return NULL;
	}

}

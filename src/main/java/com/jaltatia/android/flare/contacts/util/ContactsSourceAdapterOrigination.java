/*
 * Two constants naming where a contacts source adapter originates: top bar or contact picker.
 */
package com.jaltatia.android.flare.contacts.util;

public enum ContactsSourceAdapterOrigination {
	CONTACTS_SOURCE_ADAPTER_ORIGINATION_TOP_BAR,
	CONTACTS_SOURCE_ADAPTER_ORIGINATION_CONTACT_PICKER
}

/*
 * Fills the fragment's @Inject fields from Dagger providers. injectMembers first sets the
 * DaggerFragment base's android injector and then sets the five fields of this fragment, asking
 * each provider once per call. The static inject methods write the protected fields directly,
 * which works because this class is in the fragment's package. onCreate reads contactsManager and
 * contactGroupPickerCache, so injection must have run by then.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GroupConferenceMembersSelectionFragment_MembersInjector
		implements MembersInjector<GroupConferenceMembersSelectionFragment> {

	private final Provider<DispatchingAndroidInjector<Object>>
			androidInjectorProvider;
	private final Provider<Capabilities> capabilitiesProvider;
	private final Provider<ContactsManager> contactsManagerProvider;
	private final Provider<ContactsImageStore> contactsImageStoreProvider;
	private final Provider<ContactFormatter> contactFormatterProvider;
	private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

	/**
	 * Only stores the providers; nothing is resolved until injectMembers calls get().
	 */
	public GroupConferenceMembersSelectionFragment_MembersInjector(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<ContactsManager> contactsManagerProvider,
			Provider<ContactsImageStore> contactsImageStoreProvider,
			Provider<ContactFormatter> contactFormatterProvider,
			Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
		this.androidInjectorProvider = androidInjectorProvider;
		this.capabilitiesProvider = capabilitiesProvider;
		this.contactsManagerProvider = contactsManagerProvider;
		this.contactsImageStoreProvider = contactsImageStoreProvider;
		this.contactFormatterProvider = contactFormatterProvider;
		this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
	}

	/**
	 * Factory that behaves the same as the constructor, taking the providers in the same order.
	 */
	public static MembersInjector<GroupConferenceMembersSelectionFragment> create(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<ContactsManager> contactsManagerProvider,
			Provider<ContactsImageStore> contactsImageStoreProvider,
			Provider<ContactFormatter> contactFormatterProvider,
			Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
		return new GroupConferenceMembersSelectionFragment_MembersInjector(
				androidInjectorProvider,
				capabilitiesProvider,
				contactsManagerProvider,
				contactsImageStoreProvider,
				contactFormatterProvider,
				contactGroupPickerCacheProvider);
	}

	/**
	 * Calls get() on each provider in turn, so each field receives whatever instance its binding
	 * supplies at that moment.
	 */
	@Override
	public void injectMembers(GroupConferenceMembersSelectionFragment instance) {
		DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
		injectCapabilities(instance, capabilitiesProvider.get());
		injectContactsManager(instance, contactsManagerProvider.get());
		injectContactsImageStore(instance, contactsImageStoreProvider.get());
		injectContactFormatter(instance, contactFormatterProvider.get());
		injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
	}

	/**
	 * Each static setter can also be used alone, and it assigns the field with no null check.
	 */
	public static void injectCapabilities(
			GroupConferenceMembersSelectionFragment instance, Capabilities capabilities) {
		instance.capabilities = capabilities;
	}

	public static void injectContactsManager(
			GroupConferenceMembersSelectionFragment instance, ContactsManager contactsManager) {
		instance.contactsManager = contactsManager;
	}

	public static void injectContactsImageStore(
			GroupConferenceMembersSelectionFragment instance,
			ContactsImageStore contactsImageStore) {
		instance.contactsImageStore = contactsImageStore;
	}

	public static void injectContactFormatter(
			GroupConferenceMembersSelectionFragment instance, ContactFormatter contactFormatter) {
		instance.contactFormatter = contactFormatter;
	}

	public static void injectContactGroupPickerCache(
			GroupConferenceMembersSelectionFragment instance,
			ContactGroupPickerCache contactGroupPickerCache) {
		instance.contactGroupPickerCache = contactGroupPickerCache;
	}
}

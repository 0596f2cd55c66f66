/*
 * Provides injection for ContactDetailsContactGroupsFragment from the groups package. The map
 * entry is keyed by that fragment class and holds the factory of a fragment-scoped subcomponent.
 * The injection lookup uses that factory to build a subcomponent and inject the fragment.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.ContactDetailsContactGroupsFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactGroupsFragment.ContactDetailsContactGroupsFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactGroupsFragment {

	private ContactsModule_ContributeContactGroupsFragment() {
	}
	/**
	 * The class key and the factory's type argument both name the same fragment, so the factory
	 * fetched from the map fits the instance being injected.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactDetailsContactGroupsFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactDetailsContactGroupsFragmentSubcomponent.Factory builder);

	/**
	 * The AndroidInjector type argument decides which class's members this subcomponent injects.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactDetailsContactGroupsFragmentSubcomponent extends AndroidInjector<ContactDetailsContactGroupsFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactDetailsContactGroupsFragment>{}
	}
}

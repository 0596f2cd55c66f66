/*
 * Provides the injector for ContactsListFragment. The fragment class maps to the factory of a
 * subcomponent that injects each fragment instance.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactsListFragment.ContactsListFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactsListFragment {

	private ContactsModule_ContributeContactsListFragment() {
	}
	/**
	 * The lookup matches the exact runtime class, so subclasses need entries of their own.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactsListFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsListFragmentSubcomponent.Factory builder);

	/**
	 * FragmentScoped bindings are shared only within one fragment's subcomponent.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactsListFragmentSubcomponent extends AndroidInjector<ContactsListFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactsListFragment>{}
	}
}

/*
 * Supplies the injector for ContactMostRecentHistoryFragment. A subcomponent is declared for the
 * fragment, and its factory is bound into the map keyed by the fragment's class. The injection
 * lookup matches on that exact class when the fragment requests injection.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactMostRecentHistoryFragment.ContactMostRecentHistoryFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactMostRecentHistoryFragment {

	private ContactsModule_ContributeContactMostRecentHistoryFragment() {
	}
	/**
	 * Binds maps the Dagger-implemented factory onto the wildcard factory type the map stores.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactMostRecentHistoryFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactMostRecentHistoryFragmentSubcomponent.Factory builder);

	/**
	 * FragmentScoped bindings are shared only among objects injected through this one
	 * subcomponent.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactMostRecentHistoryFragmentSubcomponent extends AndroidInjector<ContactMostRecentHistoryFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactMostRecentHistoryFragment>{}
	}
}

/*
 * Registers ContactListNewActionFragment for member injection. The fragment class becomes a key in
 * the injector map, and its value is a factory that creates a fragment-scoped subcomponent to
 * inject each instance.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactListNewActionFragment.ContactListNewActionFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactListNewActionFragment {

	/**
	 * Never instantiated; the module is abstract and holds only a Binds declaration.
	 */
	private ContactsModule_ContributeContactListNewActionFragment() {
	}
	@Binds
	@IntoMap
	@ClassKey(ContactListNewActionFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactListNewActionFragmentSubcomponent.Factory builder);

	/**
	 * A new subcomponent is built for every injected fragment, so FragmentScoped values do not
	 * outlive it.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactListNewActionFragmentSubcomponent extends AndroidInjector<ContactListNewActionFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactListNewActionFragment>{}
	}
}

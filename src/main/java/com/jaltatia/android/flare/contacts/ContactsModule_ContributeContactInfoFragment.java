/*
 * Hooks ContactInfoFragment into dagger-android. Its class is the map key, and the value is the
 * factory for a subcomponent that injects the fragment.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactInfoFragment.ContactInfoFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactInfoFragment {

	private ContactsModule_ContributeContactInfoFragment() {
	}
	/**
	 * The map is read at injection time, and without this entry, injecting this fragment fails
	 * because no factory is found for its class.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactInfoFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactInfoFragmentSubcomponent.Factory builder);

	/**
	 * Scoped per fragment instance.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactInfoFragmentSubcomponent extends AndroidInjector<ContactInfoFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactInfoFragment>{}
	}
}

/*
 * Lets ContactPhonesFragment from commonViews receive injected members. A subcomponent is declared
 * for it, and its factory is bound into the class-keyed injector map so the lookup can create one
 * subcomponent per fragment.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.commonViews.ContactPhonesFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactPhonesFragment.ContactPhonesFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactPhonesFragment {

	private ContactsModule_ContributeContactPhonesFragment() {
	}
	/**
	 * Adds the factory to the map under the fragment class.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactPhonesFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactPhonesFragmentSubcomponent.Factory builder);

	/**
	 * FragmentScoped values are kept for the life of this subcomponent only.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactPhonesFragmentSubcomponent extends AndroidInjector<ContactPhonesFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactPhonesFragment>{}
	}
}

/*
 * Lets dagger-android inject ContactEmailsFragment. It declares a subcomponent for the fragment
 * and puts that subcomponent's factory in the injector map under the fragment's class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.commonViews.ContactEmailsFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactEmailsFragment.ContactEmailsFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactEmailsFragment {

	private ContactsModule_ContributeContactEmailsFragment() {
	}
	/**
	 * If a second entry used the same class key anywhere in the graph, the build would fail on a
	 * duplicate map key.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactEmailsFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactEmailsFragmentSubcomponent.Factory builder);

	/**
	 * FragmentScoped objects are created once per injected fragment and shared only within it.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactEmailsFragmentSubcomponent extends AndroidInjector<ContactEmailsFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactEmailsFragment> {}
	}
}

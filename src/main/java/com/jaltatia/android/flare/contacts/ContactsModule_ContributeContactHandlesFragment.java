/*
 * Makes ContactHandlesFragment from commonViews injectable. It declares the fragment's
 * subcomponent and puts that subcomponent's factory into the injector map under the fragment's
 * class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.commonViews.ContactHandlesFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactHandlesFragment.ContactHandlesFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactHandlesFragment {

	private ContactsModule_ContributeContactHandlesFragment() {
	}
	/**
	 * Binds adds no code of its own; the factory instance is used directly as the map value.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactHandlesFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactHandlesFragmentSubcomponent.Factory builder);

	/**
	 * The scope ties FragmentScoped objects to the subcomponent of a single fragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactHandlesFragmentSubcomponent extends AndroidInjector<ContactHandlesFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactHandlesFragment>{}
	}
}

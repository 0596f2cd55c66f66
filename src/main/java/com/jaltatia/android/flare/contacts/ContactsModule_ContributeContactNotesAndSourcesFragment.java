/*
 * Adds ContactNotesAndSourcesFragment to the injector map. The key is the fragment class, and the
 * value is the factory of a fragment-scoped subcomponent that injects it.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactNotesAndSourcesFragment.ContactNotesAndSourcesFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactNotesAndSourcesFragment {

	/**
	 * Private constructor, so this annotation-only holder is never created.
	 */
	private ContactsModule_ContributeContactNotesAndSourcesFragment() {
	}
	/**
	 * If this entry is missing from the installed graph, injecting the fragment fails because its
	 * class has no factory.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactNotesAndSourcesFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactNotesAndSourcesFragmentSubcomponent.Factory builder);

	/**
	 * One subcomponent per injected fragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface ContactNotesAndSourcesFragmentSubcomponent extends AndroidInjector<ContactNotesAndSourcesFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactNotesAndSourcesFragment>{}
	}
}

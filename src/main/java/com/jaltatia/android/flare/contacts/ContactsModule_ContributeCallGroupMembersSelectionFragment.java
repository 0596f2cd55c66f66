/*
 * Tells Dagger how to inject GroupConferenceMembersSelectionFragment. It declares a subcomponent
 * for that fragment and adds the subcomponent's factory to a map keyed by the fragment class.
 * Android injection looks up the factory by the fragment's exact runtime class, builds one
 * subcomponent and fills the fragment's injected members.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCallGroupMembersSelectionFragment.GroupConferenceMembersSelectionFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeCallGroupMembersSelectionFragment {

	/**
	 * Private, so the holder is never created; Dagger only reads its annotations.
	 */
	private ContactsModule_ContributeCallGroupMembersSelectionFragment() {
	}
	@Binds
	@IntoMap
	@ClassKey(GroupConferenceMembersSelectionFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupConferenceMembersSelectionFragmentSubcomponent.Factory builder);

	/**
	 * FragmentScoped bindings live as long as this subcomponent, which is one per injected
	 * fragment.
	 */
	@FragmentScoped
	@Subcomponent
	public interface GroupConferenceMembersSelectionFragmentSubcomponent extends AndroidInjector<GroupConferenceMembersSelectionFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<GroupConferenceMembersSelectionFragment>{}
	}
}

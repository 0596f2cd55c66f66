/*
 * Registers GroupAddContactsSelectionFragment for injection; each injected fragment gets a new
 * fragment-scoped subcomponent from the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupAddContactsSelectionFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Named after contributeAddToContactGroupPickerSelectionFragment, not after the fragment type it
 * keys.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeAddToContactGroupPickerSelectionFragment.GroupAddContactsSelectionFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeAddToContactGroupPickerSelectionFragment {
  private ContactsModule_ContributeAddToContactGroupPickerSelectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GroupAddContactsSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupAddContactsSelectionFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface GroupAddContactsSelectionFragmentSubcomponent extends AndroidInjector<GroupAddContactsSelectionFragment> {
    /**
     * Dagger generates the implementation of this factory. Its create takes the fragment instance
     * and returns the injector that the map entry hands out.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupAddContactsSelectionFragment> {}
  }
}

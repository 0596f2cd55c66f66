/*
 * Connects CreateContactGroupPickerListFragment to class-keyed injection. When the fragment asks
 * to be injected, its class selects this module's factory, which builds a fresh subcomponent and
 * fills the fragment's injected members.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCreateContactGroupPickerListFragment.CreateContactGroupPickerListFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeCreateContactGroupPickerListFragment {

  /**
   * The module is never instantiated, because its only binding is abstract and Dagger reads it
   * without an instance.
   */
  private ContactsModule_ContributeCreateContactGroupPickerListFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface CreateContactGroupPickerListFragmentSubcomponent extends AndroidInjector<CreateContactGroupPickerListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateContactGroupPickerListFragment> {}
  }

  @Binds
  @IntoMap
  @ClassKey(CreateContactGroupPickerListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateContactGroupPickerListFragmentSubcomponent.Factory builder);
}

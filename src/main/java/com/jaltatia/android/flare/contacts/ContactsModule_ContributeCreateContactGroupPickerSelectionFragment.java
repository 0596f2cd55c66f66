/*
 * Declares how CreateContactGroupPickerSelectionFragment gets its dependencies. A fragment-scoped
 * subcomponent injects it, and that subcomponent's factory is filed in a class-keyed map so a
 * lookup by the fragment's runtime class reaches it.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerSelectionFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCreateContactGroupPickerSelectionFragment.CreateContactGroupPickerSelectionFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeCreateContactGroupPickerSelectionFragment {

  private ContactsModule_ContributeCreateContactGroupPickerSelectionFragment() {}

  /**
   * Each injection call builds its own subcomponent, so scoped bindings last only as long as that
   * fragment's subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface CreateContactGroupPickerSelectionFragmentSubcomponent extends AndroidInjector<CreateContactGroupPickerSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateContactGroupPickerSelectionFragment> {}
  }

  /**
   * Without this binding the map lacks the key, and injecting the fragment fails at runtime
   * because no factory is bound for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(CreateContactGroupPickerSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateContactGroupPickerSelectionFragmentSubcomponent.Factory builder);
}

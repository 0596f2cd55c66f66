/*
 * Lets AddContactFragment be injected by putting its subcomponent factory into the class-keyed
 * injector map; each injection builds a new fragment-scoped subcomponent.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeAddContactFragment.AddContactFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeAddContactFragment {
  private ContactsModule_ContributeAddContactFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddContactFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddContactFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AddContactFragmentSubcomponent extends AndroidInjector<AddContactFragment> {
    /**
     * The factory's create takes the fragment instance, and the map entry calls it to get the
     * injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddContactFragment> {}
  }
}

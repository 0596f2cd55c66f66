/*
 * Registers AddContactToGroupFragment for injection; each injected fragment gets a new
 * fragment-scoped subcomponent from the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.AddContactToGroupFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Named after contributeAddToGroupFragment, which is shorter than the fragment type it keys.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeAddToGroupFragment.AddContactToGroupFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeAddToGroupFragment {
  /**
   * The constructor is private because Dagger only reads this module's annotations.
   */
  private ContactsModule_ContributeAddToGroupFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddContactToGroupFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddContactToGroupFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AddContactToGroupFragmentSubcomponent extends AndroidInjector<AddContactToGroupFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddContactToGroupFragment> {}
  }
}

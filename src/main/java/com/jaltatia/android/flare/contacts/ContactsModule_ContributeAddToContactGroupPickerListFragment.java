/*
 * Registers GroupAddContactsListFragment for injection; each injected fragment gets its own
 * fragment-scoped subcomponent from the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupAddContactsListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Named after contributeAddToContactGroupPickerListFragment rather than the fragment type it keys.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeAddToContactGroupPickerListFragment.GroupAddContactsListFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeAddToContactGroupPickerListFragment {
  private ContactsModule_ContributeAddToContactGroupPickerListFragment() {}

  /**
   * The map key is the concrete class, so a subclass of this fragment would not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupAddContactsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupAddContactsListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface GroupAddContactsListFragmentSubcomponent extends AndroidInjector<GroupAddContactsListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupAddContactsListFragment> {}
  }
}

/*
 * Wires FavoriteContactsFragment, which is in this same package, into class-keyed injection. A
 * fragment-scoped subcomponent injects it, and that subcomponent's factory is the map value for
 * its class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of whichever component installs this module, so
 * it can use that component's bindings.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeFavoriteContactsFragment.FavoriteContactsFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeFavoriteContactsFragment {

  private ContactsModule_ContributeFavoriteContactsFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface FavoriteContactsFragmentSubcomponent extends AndroidInjector<FavoriteContactsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FavoriteContactsFragment> {}
  }

  @Binds
  @IntoMap
  @ClassKey(FavoriteContactsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FavoriteContactsFragmentSubcomponent.Factory builder);
}

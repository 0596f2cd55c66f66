/*
 * Wires UnifiedContactsSearchResults from the search package into class-keyed injection. A
 * subcomponent carrying the FragmentScoped scope injects its instances, and that subcomponent's
 * factory becomes the map value for the class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeUnifiedContactsSearchResults.UnifiedContactsSearchResultsSubcomponent.class)
public abstract class ContactsModule_ContributeUnifiedContactsSearchResults {

  private ContactsModule_ContributeUnifiedContactsSearchResults() {}

  @FragmentScoped
  @Subcomponent
  public interface UnifiedContactsSearchResultsSubcomponent extends AndroidInjector<UnifiedContactsSearchResults> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnifiedContactsSearchResults> {}
  }

  /**
   * If another module also binds this class key into the same map, Dagger rejects the duplicate
   * when building.
   */
  @Binds
  @IntoMap
  @ClassKey(UnifiedContactsSearchResults.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnifiedContactsSearchResultsSubcomponent.Factory builder);
}

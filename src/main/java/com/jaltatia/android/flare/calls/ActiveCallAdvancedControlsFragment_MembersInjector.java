/*
 * Fills in the base advanced controls fragment's three fields: the Android injector, the contacts
 * image store and the call feature service. Each injectMembers call reads each provider once and
 * assigns the results in that order. The static inject methods are public so the Vantage injector
 * can reuse them for the same inherited fields.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ActiveCallAdvancedControlsFragment_MembersInjector implements MembersInjector<ActiveCallAdvancedControlsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;

  /**
   * Keeps the providers unresolved; no dependency is created until injectMembers runs.
   */
  public ActiveCallAdvancedControlsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
  }

  public static MembersInjector<ActiveCallAdvancedControlsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider) {
    return new ActiveCallAdvancedControlsFragment_MembersInjector(androidInjectorProvider, contactsImageStoreProvider, callFeatureServiceProvider);
  }

  @Override
  public void injectMembers(ActiveCallAdvancedControlsFragment instance) {
    // The Android injector goes first, through the injector for the dagger.android fragment base
    // class, before this class's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
  }

  /**
   * Assigns the field directly, so it must stay visible to this package; making it private would
   * stop this from compiling.
   */
  public static void injectContactsImageStore(ActiveCallAdvancedControlsFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  /**
   * Like the contacts image store, this is only set during injection, and nothing else here
   * replaces it later.
   */
  public static void injectCallFeatureService(ActiveCallAdvancedControlsFragment instance,
      VariableAvailabilityCallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }
}

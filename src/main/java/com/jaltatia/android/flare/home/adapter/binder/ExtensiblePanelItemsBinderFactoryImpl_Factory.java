/*
 * Builds ExtensiblePanelItemsBinderFactoryImpl objects for Dagger. It holds four providers, and
 * each get() call makes a new instance with the no-arg constructor. It then fills the instance's
 * four fields through the static setters of ExtensiblePanelItemsBinderFactoryImpl_MembersInjector.
 * Nothing is cached, so every get() returns a fresh object and asks each provider once.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensiblePanelItemsBinderFactoryImpl_Factory implements Factory<ExtensiblePanelItemsBinderFactoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ExtensiblePanelManager> extensiblePanelManagerProvider;

  public ExtensiblePanelItemsBinderFactoryImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.extensiblePanelManagerProvider = extensiblePanelManagerProvider;
  }

  @Override
  public ExtensiblePanelItemsBinderFactoryImpl get() {
    // Construction comes first and field setting second, because the target receives its
    // dependencies by field writes rather than through its constructor. An object from
    // newInstance() alone still has all four fields null.
    ExtensiblePanelItemsBinderFactoryImpl instance = newInstance();
    // Providers are read in a fixed order: shared preferences, contacts resolver, image store,
    // panel manager. If any provider throws, the exception leaves get() and the partly filled
    // instance is never returned.
    ExtensiblePanelItemsBinderFactoryImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ExtensiblePanelItemsBinderFactoryImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    ExtensiblePanelItemsBinderFactoryImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    ExtensiblePanelItemsBinderFactoryImpl_MembersInjector.injectExtensiblePanelManager(instance, extensiblePanelManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the four providers; none of them is called until get() runs.
   */
  public static ExtensiblePanelItemsBinderFactoryImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider) {
    return new ExtensiblePanelItemsBinderFactoryImpl_Factory(sharedPreferencesProvider, contactsResolverProvider, contactsImageStoreProvider, extensiblePanelManagerProvider);
  }

  /**
   * Returns a bare instance with none of the injected fields set.
   */
  public static ExtensiblePanelItemsBinderFactoryImpl newInstance() {
    return new ExtensiblePanelItemsBinderFactoryImpl();
  }
}

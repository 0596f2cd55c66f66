/*
 * Sets the four injected fields of an existing ExtensiblePanelItemsBinderFactoryImpl.
 * injectMembers pulls one value from each stored provider and hands it to the matching static
 * setter. ExtensiblePanelItemsBinderFactoryImpl_Factory calls the same static setters directly, so
 * both paths write the fields in the same order. Each setter is a plain field assignment with no
 * null check, so a null from a provider is stored as it is.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtensiblePanelItemsBinderFactoryImpl_MembersInjector implements MembersInjector<ExtensiblePanelItemsBinderFactoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ExtensiblePanelManager> extensiblePanelManagerProvider;

  public ExtensiblePanelItemsBinderFactoryImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.extensiblePanelManagerProvider = extensiblePanelManagerProvider;
  }

  /**
   * Only wraps the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ExtensiblePanelItemsBinderFactoryImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider) {
    return new ExtensiblePanelItemsBinderFactoryImpl_MembersInjector(sharedPreferencesProvider, contactsResolverProvider, contactsImageStoreProvider, extensiblePanelManagerProvider);
  }

  @Override
  public void injectMembers(ExtensiblePanelItemsBinderFactoryImpl instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectExtensiblePanelManager(instance, extensiblePanelManagerProvider.get());
  }

  /**
   * The DefaultSharedPreferences qualifier marks which SharedPreferences binding this field takes.
   * The setter itself only writes the field.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(ExtensiblePanelItemsBinderFactoryImpl instance,
      SharedPreferences sharedPreferences) {
    // The target field cannot be private, because this class assigns it from outside its own
    // class.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsResolver(ExtensiblePanelItemsBinderFactoryImpl instance,
      ContactsResolver contactsResolver) {
    // Direct field write with no check; a later call replaces the earlier value.
    instance.contactsResolver = contactsResolver;
  }

  public static void injectContactsImageStore(ExtensiblePanelItemsBinderFactoryImpl instance,
      ContactsImageStore contactsImageStore) {
    // Same plain assignment as the other setters; the image store is not validated here.
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectExtensiblePanelManager(ExtensiblePanelItemsBinderFactoryImpl instance,
      ExtensiblePanelManager extensiblePanelManager) {
    // Writes the panel manager field; like the others, this runs after the instance has been
    // constructed.
    instance.extensiblePanelManager = extensiblePanelManager;
  }
}

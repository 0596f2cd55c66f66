/*
 * Fills the injectable fields of CesServiceConfigurationActivity from Dagger providers.
 * injectMembers first sets the members that DaggerAppCompatActivity_MembersInjector and
 * AbstractServiceConfigurationActivity_MembersInjector handle, then this class's four fields,
 * calling get() once on each provider per injection. The static inject methods assign the
 * protected fields directly, which works because both classes share a package, and each can also
 * be called on its own.
 */
package com.jaltatia.android.flare.settings.services;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CesServiceConfigurationActivity_MembersInjector
        implements MembersInjector<CesServiceConfigurationActivity> {
  /**
   * One provider per injected member, in the order injectMembers applies them; the first two serve
   * ancestor classes.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<PreferencesApplier> preferencesApplierProvider;
  private final Provider<CesEngine> cesEngineProvider;
  private final Provider<Capabilities> capabilitiesProvider;
  private final Provider<CesLoginManager> cesLoginManagerProvider;
  private final Provider<ContactsManager> contactsManagerProvider;

  public CesServiceConfigurationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  /**
   * Static factory with the same parameters as the constructor; it does nothing beyond calling it.
   */
  public static MembersInjector<CesServiceConfigurationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CesLoginManager> cesLoginManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new CesServiceConfigurationActivity_MembersInjector(
        androidInjectorProvider,
        preferencesApplierProvider,
        cesEngineProvider,
        capabilitiesProvider,
        cesLoginManagerProvider,
        contactsManagerProvider);
  }

  @Override
  public void injectMembers(CesServiceConfigurationActivity instance) {
    // Members of ancestor classes are set before this class's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    AbstractServiceConfigurationActivity_MembersInjector.injectPreferencesApplier(
        instance, preferencesApplierProvider.get());
    // Each get() is called during injection, so a provider that throws stops the method and leaves
    // the later fields unset.
    injectCesEngine(instance, cesEngineProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check; whatever the provider returned is stored.
   */
  public static void injectCesEngine(CesServiceConfigurationActivity instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectCapabilities(
      CesServiceConfigurationActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCesLoginManager(
      CesServiceConfigurationActivity instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectContactsManager(
      CesServiceConfigurationActivity instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}

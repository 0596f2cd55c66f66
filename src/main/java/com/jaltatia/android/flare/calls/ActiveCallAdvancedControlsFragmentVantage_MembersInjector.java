/*
 * Fills in the fields of the Vantage fragment from five providers. injectMembers takes one value
 * from each provider: first the Android injector, then the two base class fields through the base
 * class injector's static methods, then the mute controller and the session provider. The static
 * inject methods assign fields directly, which works because those fields are protected and in the
 * same package.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ActiveCallAdvancedControlsFragmentVantage_MembersInjector implements MembersInjector<ActiveCallAdvancedControlsFragmentVantage> {
  /**
   * Providers are only read inside injectMembers, so each injection calls get() again, and the
   * binding's scope decides whether that gives a new or a shared instance.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;

  private final Provider<MuteButtonController> muteButtonControllerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public ActiveCallAdvancedControlsFragmentVantage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<MuteButtonController> muteButtonControllerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.muteButtonControllerProvider = muteButtonControllerProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<ActiveCallAdvancedControlsFragmentVantage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<MuteButtonController> muteButtonControllerProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    // Same as the constructor; the arguments are kept in order, with the Android injector provider
    // first.
    return new ActiveCallAdvancedControlsFragmentVantage_MembersInjector(androidInjectorProvider, contactsImageStoreProvider, callFeatureServiceProvider, muteButtonControllerProvider, voipSessionProvider);
  }

  @Override
  public void injectMembers(ActiveCallAdvancedControlsFragmentVantage instance) {
    // Inherited fields are set by the same static methods the base class injector uses, so both
    // classes follow one assignment rule.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ActiveCallAdvancedControlsFragment_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    ActiveCallAdvancedControlsFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectMuteButtonController(instance, muteButtonControllerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
  }

  /**
   * Exposed as static so a single field can be set without building the whole injector.
   */
  public static void injectMuteButtonController(ActiveCallAdvancedControlsFragmentVantage instance,
      MuteButtonController muteButtonController) {
    instance.muteButtonController = muteButtonController;
  }

  public static void injectVoipSessionProvider(ActiveCallAdvancedControlsFragmentVantage instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }
}

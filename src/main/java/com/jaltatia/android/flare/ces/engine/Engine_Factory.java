/*
 * Builds a fully wired Engine: get() creates a bare Engine through newInstance() and then hands
 * it, one by one, to the static setters of Engine_MembersInjector. Each setter receives either a
 * value pulled from its provider right away or a DoubleCheck.lazy wrapper that defers the lookup.
 * The eleven providers are captured once at construction and reused on every get() call. The
 * inject order matches Engine_MembersInjector.injectMembers and ends with the application-start
 * registration, after every field is set.
 */
package com.jaltatia.android.flare.ces.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsConfigTracking;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.contacts.ContactsPresenceNotifier;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds the provider for one Engine dependency; a provider is only asked for a value
 * inside get(), so creating the factory resolves nothing.
 */
public final class Engine_Factory implements Factory<Engine> {
  private final Provider<Context> contextProvider;
  private final Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider;
  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;
  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  /**
   * Despite the Lazy in its name this is a plain provider; the lazy wrapping happens in get().
   */
  private final Provider<CESContactsAdapter> cesContactsAdapterLazyProvider;
  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;
  private final Provider<CESFavoriteOperator> cesFavoriteOperatorProvider;
  private final Provider<CesRecentsHandler> recentsHandlerProvider;
  private final Provider<Capabilities> capabilitiesProvider;
  private final Provider<ApplicationStartingNotifier> notifierProvider;

  /**
   * Stores the providers as given, with no null checks, so a null provider shows up only when
   * get() reaches it.
   */
  public Engine_Factory(Provider<Context> contextProvider,
      Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CESContactsAdapter> cesContactsAdapterLazyProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CESFavoriteOperator> cesFavoriteOperatorProvider,
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    this.contextProvider = contextProvider;
    this.contactsPresenceNotifierProvider = contactsPresenceNotifierProvider;
    this.analyticsConfigTrackingProvider = analyticsConfigTrackingProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.preferencesProvider = preferencesProvider;
    this.cesContactsAdapterLazyProvider = cesContactsAdapterLazyProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.cesFavoriteOperatorProvider = cesFavoriteOperatorProvider;
    this.recentsHandlerProvider = recentsHandlerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public Engine get() {
    // newInstance() runs Engine's no-argument constructor, so every injected field is still unset
    // while that constructor body runs.
    Engine instance = newInstance();
    // Eager dependencies call provider.get() here, so the provider's own scoping decides whether
    // two Engines share the same object.
    Engine_MembersInjector.injectContext(instance, contextProvider.get());
    Engine_MembersInjector.injectContactsPresenceNotifier(instance, contactsPresenceNotifierProvider.get());
    // DoubleCheck.lazy defers the provider until the first Lazy.get() on this Engine and caches
    // that result, so analytics tracking, the contacts adapter, the favorite operator and the
    // recents handler are not built while the Engine is created.
    Engine_MembersInjector.injectAnalyticsConfigTracking(instance, DoubleCheck.lazy(analyticsConfigTrackingProvider));
    Engine_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    Engine_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    Engine_MembersInjector.injectCesContactsAdapterLazy(instance, DoubleCheck.lazy(cesContactsAdapterLazyProvider));
    Engine_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    Engine_MembersInjector.injectLazyCesFavoriteOperator(instance, DoubleCheck.lazy(cesFavoriteOperatorProvider));
    Engine_MembersInjector.injectLazyRecentsHandler(instance, DoubleCheck.lazy(recentsHandlerProvider));
    Engine_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // Kept last so registerForApplicationStartEvent receives an Engine whose other ten
    // dependencies are already assigned; moving it up would hand it a partly filled object.
    Engine_MembersInjector.injectRegisterForApplicationStartEvent(instance, notifierProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the same eleven providers in a new factory; the argument order
   * must match the constructor's.
   */
  public static Engine_Factory create(
      Provider<Context> contextProvider,
      Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider,
      Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CESContactsAdapter> cesContactsAdapterLazyProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CESFavoriteOperator> cesFavoriteOperatorProvider,
      Provider<CesRecentsHandler> recentsHandlerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    return new Engine_Factory(
        contextProvider,
        contactsPresenceNotifierProvider,
        analyticsConfigTrackingProvider,
        networkStatusReceiverProvider,
        preferencesProvider,
        cesContactsAdapterLazyProvider,
        serviceConfigCheckerProvider,
        cesFavoriteOperatorProvider,
        recentsHandlerProvider,
        capabilitiesProvider,
        notifierProvider);
  }

  /**
   * Creates an Engine with no dependencies set; a caller using it directly must fill the members
   * itself, for example through Engine_MembersInjector.
   */
  public static Engine newInstance() {
    return new Engine();
  }
}

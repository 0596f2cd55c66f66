/*
 * Fills the dependencies of an Engine that already exists. injectMembers pulls each value from its
 * provider, wraps four of them in DoubleCheck.lazy, and assigns them through static setters that
 * write Engine's fields directly. Engine_Factory.get() calls the same static setters in the same
 * order, so both paths wire an Engine identically, and a new dependency has to be added to both.
 * The final step calls a method on Engine instead of setting a field, so it must stay after the
 * field assignments.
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
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no state but the providers, so one injector can fill any number of Engine instances, each
 * getting its own Lazy wrappers.
 */
public final class Engine_MembersInjector implements MembersInjector<Engine> {
  private final Provider<Context> contextProvider;
  private final Provider<ContactsPresenceNotifier> contactsPresenceNotifierProvider;
  private final Provider<AnalyticsConfigTracking> analyticsConfigTrackingProvider;
  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<CESContactsAdapter> cesContactsAdapterLazyProvider;
  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;
  private final Provider<CESFavoriteOperator> cesFavoriteOperatorProvider;
  private final Provider<CesRecentsHandler> recentsHandlerProvider;
  private final Provider<Capabilities> capabilitiesProvider;
  private final Provider<ApplicationStartingNotifier> notifierProvider;

  /**
   * Keeps the eleven providers in the same order Engine_Factory uses; nothing is resolved until
   * injectMembers runs.
   */
  public Engine_MembersInjector(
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

  /**
   * Returns the interface type, so callers depend only on MembersInjector<Engine> and not on this
   * class.
   */
  public static MembersInjector<Engine> create(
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
    return new Engine_MembersInjector(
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

  @Override
  public void injectMembers(Engine instance) {
    // Each provider is queried anew on every call, so injecting the same Engine twice replaces its
    // fields with whatever the providers return the second time.
    injectContext(instance, contextProvider.get());
    injectContactsPresenceNotifier(instance, contactsPresenceNotifierProvider.get());
    // A new DoubleCheck.lazy wrapper is made per call; its first get() asks the provider and later
    // calls return the cached value, so the dependency is built only when the Engine first uses
    // it.
    injectAnalyticsConfigTracking(instance, DoubleCheck.lazy(analyticsConfigTrackingProvider));
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCesContactsAdapterLazy(instance, DoubleCheck.lazy(cesContactsAdapterLazyProvider));
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectLazyCesFavoriteOperator(instance, DoubleCheck.lazy(cesFavoriteOperatorProvider));
    injectLazyRecentsHandler(instance, DoubleCheck.lazy(recentsHandlerProvider));
    injectCapabilities(instance, capabilitiesProvider.get());
    // Runs last so the registration sees all ten fields above already assigned.
    injectRegisterForApplicationStartEvent(instance, notifierProvider.get());
  }

  /**
   * The qualifier annotation marks which Context binding feeds this setter.
   */
  @ApplicationContext
  public static void injectContext(Engine instance, Context context) {
    // Writes the field directly, so Engine's injected fields must be visible within this package
    // rather than private.
    instance.context = context;
  }

  public static void injectContactsPresenceNotifier(
      Engine instance, ContactsPresenceNotifier contactsPresenceNotifier) {
    instance.contactsPresenceNotifier = contactsPresenceNotifier;
  }

  public static void injectAnalyticsConfigTracking(
      Engine instance, Lazy<AnalyticsConfigTracking> analyticsConfigTracking) {
    instance.analyticsConfigTracking = analyticsConfigTracking;
  }

  public static void injectNetworkStatusReceiver(
      Engine instance, NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  /**
   * As with the context setter, the qualifier selects which SharedPreferences binding is supplied.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(Engine instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The Lazy is stored as is; Engine decides when, if ever, to call get() on it.
   */
  public static void injectCesContactsAdapterLazy(
      Engine instance, Lazy<CESContactsAdapter> cesContactsAdapterLazy) {
    instance.cesContactsAdapterLazy = cesContactsAdapterLazy;
  }

  public static void injectServiceConfigChecker(
      Engine instance, ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectLazyCesFavoriteOperator(
      Engine instance, Lazy<CESFavoriteOperator> lazyCesFavoriteOperator) {
    instance.lazyCesFavoriteOperator = lazyCesFavoriteOperator;
  }

  public static void injectLazyRecentsHandler(
      Engine instance, Lazy<CesRecentsHandler> lazyRecentsHandler) {
    instance.lazyRecentsHandler = lazyRecentsHandler;
  }

  public static void injectCapabilities(Engine instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Unlike the other setters this calls into Engine, passing the notifier to
   * registerForApplicationStartEvent instead of storing it.
   */
  public static void injectRegisterForApplicationStartEvent(
      Engine instance, ApplicationStartingNotifier notifier) {
    instance.registerForApplicationStartEvent(notifier);
  }
}

/*
 * Performs method injection on an AASSignInErrorSourcePlugin that something else has already
 * constructed. injectMembers takes one value from each of its six providers and hands them to the
 * plugin's registerForLifecycleEvents and registerForEvents, in that order. The two static helpers
 * make those same calls without needing an injector object, which is how
 * AASSignInErrorSourcePlugin_Factory reuses them, so both paths register the plugin the same way.
 * Nothing is cached: each injectMembers call resolves the providers again and calls both
 * registration methods again.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AASSignInErrorSourcePlugin_MembersInjector implements MembersInjector<AASSignInErrorSourcePlugin> {
  /**
   * This provider supplies only the lifecycle registration. The five fields after it supply the
   * single event registration call.
   */
  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public AASSignInErrorSourcePlugin_MembersInjector(
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    this.applicationLifecycleNotifierProvider = applicationLifecycleNotifierProvider;
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
    this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
    this.ammRegistrationManagerProvider = ammRegistrationManagerProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend on the interface rather than on
   * this class.
   */
  public static MembersInjector<AASSignInErrorSourcePlugin> create(
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider,
      Provider<LoginManagerNotifier> loginManagerNotifierProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    return new AASSignInErrorSourcePlugin_MembersInjector(applicationLifecycleNotifierProvider, loginManagerNotifierProvider, acsRegistrationManagerProvider, ammRegistrationManagerProvider, unifiedPortalRegistrationManagerProvider, networkStatusReceiverProvider);
  }

  @Override
  public void injectMembers(AASSignInErrorSourcePlugin instance) {
    // The lifecycle notifier goes first, matching the order used by the factory. This keeps the
    // plugin's registration sequence the same however it was built.
    injectRegisterForLifecycleEvents(instance, applicationLifecycleNotifierProvider.get());
    // All five collaborators are resolved before the call is made. If one of their providers
    // throws, the lifecycle registration above stays in place.
    injectRegisterForEvents(instance, loginManagerNotifierProvider.get(), acsRegistrationManagerProvider.get(), ammRegistrationManagerProvider.get(), unifiedPortalRegistrationManagerProvider.get(), networkStatusReceiverProvider.get());
  }

  /**
   * Thin pass-through for callers that already hold a notifier instead of a provider. A null
   * instance throws NullPointerException at the method call.
   */
  public static void injectRegisterForLifecycleEvents(AASSignInErrorSourcePlugin instance,
      ApplicationLifecycleNotifier notifier) {
    instance.registerForLifecycleEvents(notifier);
  }

  /**
   * Forwards the five collaborators unchanged and in the same order as registerForEvents declares
   * them.
   */
  public static void injectRegisterForEvents(AASSignInErrorSourcePlugin instance,
      LoginManagerNotifier loginManager, AcsRegistrationManager acsRegistrationManager,
      AmmRegistrationManager ammRegistrationManager,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.registerForEvents(loginManager, acsRegistrationManager, ammRegistrationManager, unifiedPortalRegistrationManager, networkStatusReceiver);
  }
}

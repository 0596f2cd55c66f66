/*
 * Builds SettingsRefreshSchedulerImpl objects for Dagger. Each get() creates the object with its
 * no-argument constructor and fills six dependencies through the static setters of
 * SettingsRefreshSchedulerImpl_MembersInjector. It then calls the object's onInjectionComplete
 * hook. Five providers are asked for a value on every get() call, so whether values are shared
 * depends on the providers passed in, not on this class. The sixth, the error displayer, is
 * wrapped in a Lazy, so it is only resolved when the scheduler first asks for it.
 */
package com.jaltatia.android.flare.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRefreshSchedulerImpl_Factory implements Factory<SettingsRefreshSchedulerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  /**
   * Kept as a Provider so each built scheduler gets its own Lazy, and no ErrorDisplayer is created
   * along with the scheduler.
   */
  private final Provider<ErrorDisplayer> errorDisplayerLazyProvider;

  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  public SettingsRefreshSchedulerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<ErrorDisplayer> errorDisplayerLazyProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider) {  
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.errorDisplayerLazyProvider = errorDisplayerLazyProvider;
    this.applicationLifecycleNotifierProvider = applicationLifecycleNotifierProvider;
  }

  /**
   * Field values are pulled from the providers in a fixed order, and the completion hook runs only
   * after every field has been written.
   */
  @Override
  public SettingsRefreshSchedulerImpl get() {  
    SettingsRefreshSchedulerImpl instance = newInstance();
    SettingsRefreshSchedulerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SettingsRefreshSchedulerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    SettingsRefreshSchedulerImpl_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    SettingsRefreshSchedulerImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // DoubleCheck.lazy caches the first value the provider returns, so repeated get() calls on
    // this Lazy yield one ErrorDisplayer for this scheduler.
    SettingsRefreshSchedulerImpl_MembersInjector.injectErrorDisplayerLazy(instance, DoubleCheck.lazy(errorDisplayerLazyProvider));
    SettingsRefreshSchedulerImpl_MembersInjector.injectApplicationLifecycleNotifier(instance, applicationLifecycleNotifierProvider.get());
    // Must stay last: the hook may read any injected field, and moving it up would run it while
    // later fields are still null.
    SettingsRefreshSchedulerImpl_MembersInjector.injectOnInjectionComplete(instance);
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SettingsRefreshSchedulerImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<ErrorDisplayer> errorDisplayerLazyProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider) {  
    return new SettingsRefreshSchedulerImpl_Factory(contextProvider, sharedPreferencesProvider, autoConfigurationFacadeProvider, configurationProxyProvider, errorDisplayerLazyProvider, applicationLifecycleNotifierProvider);
  }

  /**
   * Bare construction with no fields set; the members must be injected before the object is used.
   */
  public static SettingsRefreshSchedulerImpl newInstance() {  
    return new SettingsRefreshSchedulerImpl();
  }
}

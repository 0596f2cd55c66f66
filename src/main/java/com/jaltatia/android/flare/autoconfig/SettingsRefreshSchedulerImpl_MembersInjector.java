/*
 * Fills the injectable fields of an already constructed SettingsRefreshSchedulerImpl and then runs
 * its onInjectionComplete hook. injectMembers pulls one value from each provider and hands it to a
 * matching static setter that writes the field directly. It calls the hook last.
 * SettingsRefreshSchedulerImpl_Factory calls the same static setters in the same order, so both
 * ways of building a scheduler end in the same state. The setters do no checks, so a null from a
 * provider is stored as is.
 */
package com.jaltatia.android.flare.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SettingsRefreshSchedulerImpl_MembersInjector implements MembersInjector<SettingsRefreshSchedulerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  /**
   * Never resolved here; it is wrapped in a fresh Lazy for each instance passed to injectMembers.
   */
  private final Provider<ErrorDisplayer> errorDisplayerLazyProvider;

  private final Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider;

  public SettingsRefreshSchedulerImpl_MembersInjector(Provider<Context> contextProvider,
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
   * Each call takes new values from the providers, so injecting the same instance twice can
   * replace its fields with different objects.
   */
  @Override
  public void injectMembers(SettingsRefreshSchedulerImpl instance) {  
    injectContext(instance, contextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    // The Lazy defers creating the ErrorDisplayer until the scheduler first calls get() on it, and
    // then keeps that one value.
    injectErrorDisplayerLazy(instance, DoubleCheck.lazy(errorDisplayerLazyProvider));
    injectApplicationLifecycleNotifier(instance, applicationLifecycleNotifierProvider.get());
    // Kept after all setters so the hook sees every field already assigned.
    injectOnInjectionComplete(instance);
  }

  /**
   * Returns the injector as its MembersInjector interface; it only stores the providers.
   */
  public static MembersInjector<SettingsRefreshSchedulerImpl> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<ErrorDisplayer> errorDisplayerLazyProvider,
      Provider<ApplicationLifecycleNotifier> applicationLifecycleNotifierProvider) {  
      return new SettingsRefreshSchedulerImpl_MembersInjector(contextProvider, sharedPreferencesProvider, autoConfigurationFacadeProvider, configurationProxyProvider, errorDisplayerLazyProvider, applicationLifecycleNotifierProvider);
  }

  @ApplicationContext
  public static void injectContext(SettingsRefreshSchedulerImpl instance, Context context) {  
    // Writes the field directly, so the field must stay visible to this package; making it private
    // would break this setter.
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(SettingsRefreshSchedulerImpl instance, SharedPreferences sharedPreferences) {  
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAutoConfigurationFacade(SettingsRefreshSchedulerImpl instance, AutoConfigurationFacade autoConfigurationFacade) {  
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  public static void injectConfigurationProxy(SettingsRefreshSchedulerImpl instance, ConfigurationProxy configurationProxy) {  
    instance.configurationProxy = configurationProxy;
  }

  /**
   * Stores the wrapper, not an ErrorDisplayer, so the scheduler must call get() on it each time it
   * needs the displayer.
   */
  public static void injectErrorDisplayerLazy(SettingsRefreshSchedulerImpl instance, Lazy<ErrorDisplayer> errorDisplayerLazy) {  
    instance.errorDisplayerLazy = errorDisplayerLazy;
  }

  public static void injectApplicationLifecycleNotifier(SettingsRefreshSchedulerImpl instance, ApplicationLifecycleNotifier applicationLifecycleNotifier) {  
    instance.applicationLifecycleNotifier = applicationLifecycleNotifier;
  }

  /**
   * Runs the hook on its own, without setting anything; calling it before the other setters would
   * expose unset fields to the hook.
   */
  public static void injectOnInjectionComplete(SettingsRefreshSchedulerImpl instance) {  
    instance.onInjectionComplete();
  }
}

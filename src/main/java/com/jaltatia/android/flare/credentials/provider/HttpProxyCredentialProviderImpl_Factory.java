/*
 * Builds a fully wired HttpProxyCredentialProviderImpl for Dagger from one Provider per
 * dependency. On each get() it constructs the object with its no-argument constructor and then
 * sets its fields. The setters live in the two members-injector classes:
 * AbstractCredentialProvider_MembersInjector for the base-class fields and
 * HttpProxyCredentialProviderImpl_MembersInjector for the subclass fields. This factory and the
 * members injector therefore fill an instance the same way.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ActivityLifecycleTracker;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpProxyCredentialProviderImpl_Factory implements Factory<HttpProxyCredentialProviderImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider;

  public HttpProxyCredentialProviderImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.credentialsHandlerProvider = credentialsHandlerProvider;
  }

  @Override
  public HttpProxyCredentialProviderImpl get() {
    // Each call builds a new object and calls every Provider's get() once, so whether dependencies
    // are shared is decided by the providers passed in.
    HttpProxyCredentialProviderImpl instance = new HttpProxyCredentialProviderImpl();
    // Base-class fields are set before the subclass fields, the same order injectMembers uses.
    AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    HttpProxyCredentialProviderImpl_MembersInjector.injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
    HttpProxyCredentialProviderImpl_MembersInjector.injectCredentialsHandler(instance, credentialsHandlerProvider.get());
    return instance;
  }

  public static HttpProxyCredentialProviderImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    return new HttpProxyCredentialProviderImpl_Factory(preferencesProvider, credentialsManagerProvider, activityLifecycleTrackerProvider, credentialsHandlerProvider);
  }

  /**
   * Returns an instance on which no field injection has run, so preferences, credentials manager,
   * tracker and handler are not set by this method.
   */
  public static HttpProxyCredentialProviderImpl newHttpProxyCredentialProviderImpl() {
    return new HttpProxyCredentialProviderImpl();
  }
}

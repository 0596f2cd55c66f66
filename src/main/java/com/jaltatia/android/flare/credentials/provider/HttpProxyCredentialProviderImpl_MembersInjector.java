/*
 * Fills the four injectable fields of an HttpProxyCredentialProviderImpl that already exists.
 * injectMembers pulls one value from each Provider and writes the two inherited fields through
 * AbstractCredentialProvider_MembersInjector before the two declared by the subclass.
 * HttpProxyCredentialProviderImpl_Factory also calls this class's static setters directly, so both
 * paths assign exactly the same fields.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ActivityLifecycleTracker;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpProxyCredentialProviderImpl_MembersInjector implements MembersInjector<HttpProxyCredentialProviderImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider;

  public HttpProxyCredentialProviderImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.credentialsHandlerProvider = credentialsHandlerProvider;
  }

  /**
   * Only stores the Providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<HttpProxyCredentialProviderImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    return new HttpProxyCredentialProviderImpl_MembersInjector(preferencesProvider, credentialsManagerProvider, activityLifecycleTrackerProvider, credentialsHandlerProvider);
  }

  @Override
  public void injectMembers(HttpProxyCredentialProviderImpl instance) {
    com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
    injectCredentialsHandler(instance, credentialsHandlerProvider.get());
  }

  /**
   * Writes the field directly, so activityLifecycleTracker must stay non-private in
   * HttpProxyCredentialProviderImpl; renaming it or making it private breaks both this class and
   * the factory.
   */
  public static void injectActivityLifecycleTracker(
      HttpProxyCredentialProviderImpl instance,
      ActivityLifecycleTracker activityLifecycleTracker) {
    instance.activityLifecycleTracker = activityLifecycleTracker;
  }

  /**
   * Same direct field write for credentialsHandler, with the same visibility requirement.
   */
  public static void injectCredentialsHandler(
      HttpProxyCredentialProviderImpl instance,
      HttpProxyCredentialsHandler credentialsHandler) {
    instance.credentialsHandler = credentialsHandler;
  }
}

/*
 * Fills the injected fields of a MyMeetingDetailsActivity from four providers. injectMembers first
 * gives the activity its Android injector through the base-class injector. It then assigns the
 * registration manager, the credentials manager and a lazy handle to the join-meeting handler
 * factory. The first three providers are called during injection. The factory provider is only
 * wrapped, so no factory exists until the activity first calls get() on its Lazy. The static
 * inject methods write the fields directly and can also be called on their own.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MyMeetingDetailsActivity_MembersInjector
    implements MembersInjector<MyMeetingDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UnifiedPortalRegistrationManager>
      unifiedPortalRegistrationManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Named for the Lazy field it feeds, but stored as a plain Provider; injectMembers turns it into
   * a Lazy.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  public MyMeetingDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.joinMeetingHandlerFactoryLazyProvider = joinMeetingHandlerFactoryLazyProvider;
  }

  /**
   * Static equivalent of the constructor; it returns the interface type so callers depend only on
   * MembersInjector.
   */
  public static MembersInjector<MyMeetingDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider) {
    return new MyMeetingDetailsActivity_MembersInjector(
        androidInjectorProvider,
        unifiedPortalRegistrationManagerProvider,
        credentialsManagerProvider,
        joinMeetingHandlerFactoryLazyProvider);
  }

  @Override
  public void injectMembers(MyMeetingDetailsActivity instance) {
    // The base-class field is set first; the three fields set below do not depend on one another.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectUnifiedPortalRegistrationManager(
        instance, unifiedPortalRegistrationManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    // DoubleCheck.lazy memoizes: the provider runs at most once, on the first get(), and later
    // calls return that same factory.
    injectJoinMeetingHandlerFactoryLazy(
        instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
  }

  /**
   * Assigns the field directly, with no null check, so the field must be visible from this
   * package.
   */
  public static void injectUnifiedPortalRegistrationManager(
      MyMeetingDetailsActivity instance, UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectCredentialsManager(
      MyMeetingDetailsActivity instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectJoinMeetingHandlerFactoryLazy(
      MyMeetingDetailsActivity instance,
      Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy) {
    instance.joinMeetingHandlerFactoryLazy = joinMeetingHandlerFactoryLazy;
  }
}

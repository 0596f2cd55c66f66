/*
 * Builds fully injected PexipMeetingsBinderFactoryImpl objects on request. The seven providers are
 * stored at construction. get makes a bare instance with newInstance and then fills its fields
 * through the static setters of PexipMeetingsBinderFactoryImpl_MembersInjector, in the same order
 * that class's injectMembers uses. Every call to get yields a new instance and calls each provider
 * again, except the join-meeting factory provider, which is wrapped in a fresh Lazy and not
 * called.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PexipMeetingsBinderFactoryImpl_Factory implements Factory<PexipMeetingsBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Stored unwrapped; get wraps it with DoubleCheck.lazy for each instance it builds.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Stores the providers without calling any of them; all work happens in get.
   */
  public PexipMeetingsBinderFactoryImpl_Factory(
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.callServiceProvider = callServiceProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.joinMeetingHandlerFactoryLazyProvider = joinMeetingHandlerFactoryLazyProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Builds in two steps because the constructor takes no arguments: construction first, then field
   * injection. If a provider throws partway, the exception leaves get and the half-filled instance
   * is never returned.
   */
  @Override
  public PexipMeetingsBinderFactoryImpl get() {
    PexipMeetingsBinderFactoryImpl instance = newInstance();
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    // The Lazy calls the provider on its first get and returns the cached result afterwards, so
    // the handler factory is made at most once through this Lazy.
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectJoinMeetingHandlerFactoryLazy(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
    PexipMeetingsBinderFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point equal to calling the constructor; the providers are taken by position in
   * the constructor's order.
   */
  public static PexipMeetingsBinderFactoryImpl_Factory create(
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new PexipMeetingsBinderFactoryImpl_Factory(fragmentViewControllerProvider, unifiedPortalRegistrationManagerProvider, callServiceProvider, zangRegistrationManagerProvider, credentialsManagerProvider, joinMeetingHandlerFactoryLazyProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Returns an instance whose injected fields are all still null; callers must inject it before
   * use, as get does.
   */
  public static PexipMeetingsBinderFactoryImpl newInstance() {
    return new PexipMeetingsBinderFactoryImpl();
  }
}

/*
 * Dagger factory that builds MyMeetingsBinderFactoryImpl: get() calls the no-argument constructor,
 * then sets each injected field from its Provider through the MembersInjector helpers. Providers
 * are stored rather than values, so each get() asks every provider again and returns a new
 * instance holding whatever they supply. The join handler factory is handled differently: its
 * provider is wrapped with DoubleCheck.lazy, so that object is requested only when the binder
 * first calls get() on it. The static create method and the public constructor take the same
 * arguments and give the same result.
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

public final class MyMeetingsBinderFactoryImpl_Factory implements Factory<MyMeetingsBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Held as a plain Provider; get() turns it into a Lazy separately for each instance it builds.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  public MyMeetingsBinderFactoryImpl_Factory(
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

  @Override
  public MyMeetingsBinderFactoryImpl get() {
    // The object must exist before its fields can be set, so construction comes first and the
    // inject calls follow in the order the fields are declared.
    MyMeetingsBinderFactoryImpl instance = newInstance();
    MyMeetingsBinderFactoryImpl_MembersInjector.injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    MyMeetingsBinderFactoryImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    MyMeetingsBinderFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    MyMeetingsBinderFactoryImpl_MembersInjector.injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    MyMeetingsBinderFactoryImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and caches that
    // result under double-checked locking; each instance built here receives its own Lazy.
    MyMeetingsBinderFactoryImpl_MembersInjector.injectJoinMeetingHandlerFactoryLazy(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
    MyMeetingsBinderFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor with identical arguments.
   */
  public static MyMeetingsBinderFactoryImpl_Factory create(
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new MyMeetingsBinderFactoryImpl_Factory(fragmentViewControllerProvider, unifiedPortalRegistrationManagerProvider, callServiceProvider, zangRegistrationManagerProvider, credentialsManagerProvider, joinMeetingHandlerFactoryLazyProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Construction without any injection; a caller using this alone must set the fields before
   * createMyMeetingsBinder is called.
   */
  public static MyMeetingsBinderFactoryImpl newInstance() {
    return new MyMeetingsBinderFactoryImpl();
  }
}

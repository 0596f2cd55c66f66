/*
 * Fills the injected fields of an already constructed PexipMeetingsBinderFactoryImpl. The seven
 * providers are held from construction. injectMembers asks each provider in turn and passes the
 * value to a static setter that writes the instance's field directly. The join-meeting handler
 * factory is the exception: it is wrapped in a Lazy, so its provider runs only when that Lazy is
 * first read. PexipMeetingsBinderFactoryImpl_Factory.get calls these same static setters directly
 * after constructing the object, so any change to a setter affects both paths.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PexipMeetingsBinderFactoryImpl_MembersInjector implements MembersInjector<PexipMeetingsBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Left as a plain Provider; injectMembers turns it into a Lazy, once for each instance it
   * injects.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Keeps the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public PexipMeetingsBinderFactoryImpl_MembersInjector(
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
   * Equivalent to the constructor; providers are passed through by position, so callers must keep
   * the constructor's order.
   */
  public static MembersInjector<PexipMeetingsBinderFactoryImpl> create(
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new PexipMeetingsBinderFactoryImpl_MembersInjector(fragmentViewControllerProvider, unifiedPortalRegistrationManagerProvider, callServiceProvider, zangRegistrationManagerProvider, credentialsManagerProvider, joinMeetingHandlerFactoryLazyProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Fields are set one at a time, with each provider's get called at that moment. A provider that
   * throws stops injection there, leaving later fields null on the instance.
   */
  @Override
  public void injectMembers(PexipMeetingsBinderFactoryImpl instance) {
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    // DoubleCheck.lazy yields a Lazy that calls the provider on its first get and returns that
    // same object on every later call, locking so that concurrent first calls still produce one
    // value.
    injectJoinMeetingHandlerFactoryLazy(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * Each setter writes its field as given, with no null check, so passing null leaves the field
   * null.
   */
  public static void injectFragmentViewController(PexipMeetingsBinderFactoryImpl instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectUnifiedPortalRegistrationManager(
      PexipMeetingsBinderFactoryImpl instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectCallService(PexipMeetingsBinderFactoryImpl instance,
      CallService callService) {
    instance.callService = callService;
  }

  public static void injectZangRegistrationManager(PexipMeetingsBinderFactoryImpl instance,
      ZangRegistrationManager zangRegistrationManager) {
    instance.zangRegistrationManager = zangRegistrationManager;
  }

  public static void injectCredentialsManager(PexipMeetingsBinderFactoryImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectJoinMeetingHandlerFactoryLazy(
      PexipMeetingsBinderFactoryImpl instance,
      Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy) {
    instance.joinMeetingHandlerFactoryLazy = joinMeetingHandlerFactoryLazy;
  }

  public static void injectCameraAvailabilityManager(PexipMeetingsBinderFactoryImpl instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}

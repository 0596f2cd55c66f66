/*
 * Fills the injected fields of an already constructed MyMeetingsBinderFactoryImpl. The seven
 * providers are stored at construction. Each injectMembers call asks every provider for a value in
 * a fixed order and passes it to a matching static setter, which writes directly into the
 * instance's field. The join-meeting handler factory is the one dependency not fetched at once: it
 * is wrapped in a Lazy, so its provider runs only when that Lazy is first read. The setters are
 * public and static, so they can also be called on their own for an object built another way.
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

public final class MyMeetingsBinderFactoryImpl_MembersInjector implements MembersInjector<MyMeetingsBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Kept as a plain Provider and wrapped into a Lazy inside injectMembers, once for each instance
   * being injected.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Only stores the providers and calls none of them, so creating the injector triggers no
   * dependency construction.
   */
  public MyMeetingsBinderFactoryImpl_MembersInjector(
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
   * Same as calling the constructor; the providers are passed on by position, so they must come in
   * the constructor's order.
   */
  public static MembersInjector<MyMeetingsBinderFactoryImpl> create(
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new MyMeetingsBinderFactoryImpl_MembersInjector(fragmentViewControllerProvider, unifiedPortalRegistrationManagerProvider, callServiceProvider, zangRegistrationManagerProvider, credentialsManagerProvider, joinMeetingHandlerFactoryLazyProvider, cameraAvailabilityManagerProvider);
  }

  /**
   * Each provider's get is called at the moment its field is set, so every field except the lazy
   * one is resolved here. If a provider throws, the exception leaves this method and the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(MyMeetingsBinderFactoryImpl instance) {
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectZangRegistrationManager(instance, zangRegistrationManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy whose first get calls the provider and whose later calls
    // return that same object, with locking so concurrent first calls still yield one value.
    injectJoinMeetingHandlerFactoryLazy(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryLazyProvider));
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * Each setter assigns its field directly with no null check, so a null argument leaves the field
   * null.
   */
  public static void injectFragmentViewController(MyMeetingsBinderFactoryImpl instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectUnifiedPortalRegistrationManager(MyMeetingsBinderFactoryImpl instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectCallService(MyMeetingsBinderFactoryImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectZangRegistrationManager(MyMeetingsBinderFactoryImpl instance,
      ZangRegistrationManager zangRegistrationManager) {
    instance.zangRegistrationManager = zangRegistrationManager;
  }

  public static void injectCredentialsManager(MyMeetingsBinderFactoryImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectJoinMeetingHandlerFactoryLazy(MyMeetingsBinderFactoryImpl instance,
      Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy) {
    instance.joinMeetingHandlerFactoryLazy = joinMeetingHandlerFactoryLazy;
  }

  public static void injectCameraAvailabilityManager(MyMeetingsBinderFactoryImpl instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}

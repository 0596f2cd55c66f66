/*
 * Sets the listener's dependency fields from a fixed set of Dagger providers so it can be used
 * without its own constructor arguments. The constructor and the static create factory both just
 * store the twelve providers. injectMembers then reads each provider once, in a fixed order, and
 * passes the result to a matching static setter. Each setter writes one field on the instance
 * directly. The call-lock dependency is the exception: it is handed over as the provider itself,
 * not as a resolved value.
 */
package com.jaltatia.android.flare.deskphoneintegration;

import android.app.KeyguardManager;
import android.content.Context;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeskPhoneApplicationListener_MembersInjector
    implements MembersInjector<DeskPhoneApplicationListener> {
  /**
   * Supplies the context value that injectContext stores; the injectContext method carries the
   * ApplicationContext qualifier.
   */
  private final Provider<Context> contextProvider;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  /**
   * Kept as a provider and passed through unresolved, unlike the other eleven.
   */
  private final Provider<CallLock> callLockProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  public DeskPhoneApplicationListener_MembersInjector(
      Provider<Context> contextProvider,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<CallLock> callLockProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
    this.contextProvider = contextProvider;
    this.keyguardManagerProvider = keyguardManagerProvider;
    this.videoCaptureManagerProvider = videoCaptureManagerProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.offHookDialerProvider = offHookDialerProvider;
    this.callLockProvider = callLockProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor with the same providers in the
   * same order.
   */
  public static MembersInjector<DeskPhoneApplicationListener> create(
      Provider<Context> contextProvider,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<VideoCaptureManager> videoCaptureManagerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<IncomingCallProvider> incomingCallProvider,
      Provider<OffHookDialer> offHookDialerProvider,
      Provider<CallLock> callLockProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider) {
     return new DeskPhoneApplicationListener_MembersInjector(contextProvider, keyguardManagerProvider, videoCaptureManagerProvider, audioDeviceManagerProvider, autoConfigurationFacadeProvider, voipSessionProvider, incomingCallProvider, offHookDialerProvider, callLockProvider, loginManagerProvider, cameraAvailabilityManagerProvider, applicationLifecycleTrackerProvider);
  }

  /**
   * A fresh get() is made on each provider per call, so injecting several listeners may hand each
   * one different objects, depending on each provider's scope.
   */
  @Override
  public void injectMembers(DeskPhoneApplicationListener instance) {
    injectContext(instance, contextProvider.get());
    injectKeyguardManager(instance, keyguardManagerProvider.get());
    injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectIncomingCallProvider(instance, incomingCallProvider.get());
    injectOffHookDialer(instance, offHookDialerProvider.get());
    // The provider is passed as is, so the listener decides when, and how often, to obtain a
    // CallLock.
    injectCallLockProvider(instance, callLockProvider);
    injectLoginManager(instance, loginManagerProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
  }

  /**
   * This and the other static setters assign the field with no checks, so a null argument leaves
   * the field null.
   */
  @ApplicationContext
  public static void injectContext(DeskPhoneApplicationListener instance, Context context) {
    instance.context = context;
  }

  public static void injectKeyguardManager(DeskPhoneApplicationListener instance,
      KeyguardManager keyguardManager) {
    instance.keyguardManager = keyguardManager;
  }

  public static void injectVideoCaptureManager(DeskPhoneApplicationListener instance,
      VideoCaptureManager videoCaptureManager) {
    instance.videoCaptureManager = videoCaptureManager;
  }

  public static void injectAudioDeviceManager(DeskPhoneApplicationListener instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectAutoConfigurationFacade(DeskPhoneApplicationListener instance,
      AutoConfigurationFacade autoConfigurationFacade) {
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  public static void injectVoipSessionProvider(DeskPhoneApplicationListener instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectIncomingCallProvider(DeskPhoneApplicationListener instance,
      IncomingCallProvider incomingCallProvider) {
    instance.incomingCallProvider = incomingCallProvider;
  }

  public static void injectOffHookDialer(DeskPhoneApplicationListener instance,
      OffHookDialer offHookDialer) {
    instance.offHookDialer = offHookDialer;
  }

  /**
   * Stores a Provider<CallLock> rather than a CallLock, matching the listener's field type.
   */
  public static void injectCallLockProvider(DeskPhoneApplicationListener instance,
      Provider<CallLock> callLockProvider) {
    instance.callLockProvider = callLockProvider;
  }

  public static void injectLoginManager(DeskPhoneApplicationListener instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCameraAvailabilityManager(DeskPhoneApplicationListener instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  public static void injectApplicationLifecycleTracker(DeskPhoneApplicationListener instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }
}

/*
 * Builds DeskPhoneApplicationListener objects under Dagger's Factory contract. The constructor, or
 * create(), keeps twelve providers without calling them. get() makes a bare listener through
 * newInstance() and then hands it a value from each provider through the
 * DeskPhoneApplicationListener_MembersInjector methods before returning it. The CallLock provider
 * is the one passed on as a provider rather than resolved, so the listener draws its CallLock
 * later, in onInitialised(). Nothing is cached here: each get() call yields a new listener and
 * calls each of the other eleven providers once.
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
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeskPhoneApplicationListener_Factory implements Factory<DeskPhoneApplicationListener> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<VideoCaptureManager> videoCaptureManagerProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  /**
   * Named without the Provider suffix its neighbours carry, but it holds a provider of
   * VoipSessionProvider, not a VoipSessionProvider itself.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<IncomingCallProvider> incomingCallProvider;

  private final Provider<OffHookDialer> offHookDialerProvider;

  /**
   * Kept as a provider and handed to the listener unchanged, so each listener can fetch its
   * CallLock only when it needs one.
   */
  private final Provider<CallLock> callLockProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public DeskPhoneApplicationListener_Factory(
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

  @Override
  public DeskPhoneApplicationListener get() {
    // The listener's injected fields are still null at this point and are filled one by one by the
    // calls below, so none of its methods should be used before get() returns.
    DeskPhoneApplicationListener instance = newInstance();
    DeskPhoneApplicationListener_MembersInjector.injectContext(instance, contextProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectKeyguardManager(instance, keyguardManagerProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectVideoCaptureManager(instance, videoCaptureManagerProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectIncomingCallProvider(instance, incomingCallProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectOffHookDialer(instance, offHookDialerProvider.get());
    // The provider itself is injected rather than its value; onInitialised() calls
    // callLockProvider.get(), and until then callLock stays null, which offHook and onHook check
    // before touching the wake lock.
    DeskPhoneApplicationListener_MembersInjector.injectCallLockProvider(instance, callLockProvider);
    DeskPhoneApplicationListener_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    DeskPhoneApplicationListener_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    return instance;
  }

  public static DeskPhoneApplicationListener_Factory create(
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
    // Same result as calling the constructor with these twelve providers in the same order.
    return new DeskPhoneApplicationListener_Factory(contextProvider, keyguardManagerProvider, videoCaptureManagerProvider, audioDeviceManagerProvider, autoConfigurationFacadeProvider, voipSessionProvider, incomingCallProvider, offHookDialerProvider, callLockProvider, loginManagerProvider, cameraAvailabilityManagerProvider, applicationLifecycleTrackerProvider);
  }

  public static DeskPhoneApplicationListener newInstance() {
    return new DeskPhoneApplicationListener();
  }
}

/*
 * Builds a wired IncomingVoIPCallHandlerImpl from five dependency providers. get() creates the
 * instance with its no-argument constructor. It then fills the context, telephony manager, session
 * provider, ringtone manager and pickup alert listener fields through the members injector's
 * static setters, and registers the telephony listener last. Each get() returns a new instance;
 * the factory keeps none.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.GroupCallPickupAlertListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomingVoIPCallHandlerImpl_Factory implements Factory<IncomingVoIPCallHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<GroupCallPickupAlertListener> groupCallPickupAlertListenerProvider;

  /**
   * Only stores the providers; none is asked for a value until get() runs.
   */
  public IncomingVoIPCallHandlerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<GroupCallPickupAlertListener> groupCallPickupAlertListenerProvider) {
    this.contextProvider = contextProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.ringToneManagerProvider = ringToneManagerProvider;
    this.groupCallPickupAlertListenerProvider = groupCallPickupAlertListenerProvider;
  }

  @Override
  public IncomingVoIPCallHandlerImpl get() {
    IncomingVoIPCallHandlerImpl instance = newIncomingVoIPCallHandlerImpl();
    // Fields are set before the listener is registered, so a call-state callback reaching the
    // handler finds groupCallPickupAlertListener and the other fields already in place.
    IncomingVoIPCallHandlerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    IncomingVoIPCallHandlerImpl_MembersInjector.injectTelephonyManager(instance, telephonyManagerProvider.get());
    IncomingVoIPCallHandlerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    IncomingVoIPCallHandlerImpl_MembersInjector.injectRingToneManager(instance, ringToneManagerProvider.get());
    IncomingVoIPCallHandlerImpl_MembersInjector.injectGroupCallPickupAlertListener(instance, groupCallPickupAlertListenerProvider.get());
    // The telephony provider is asked again here, separately from the field injection above, so
    // the listener is registered with whatever this second get() returns.
    IncomingVoIPCallHandlerImpl_MembersInjector.injectRegisterTelephonyStateListener(instance, telephonyManagerProvider.get());
    return instance;
  }

  public static IncomingVoIPCallHandlerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<GroupCallPickupAlertListener> groupCallPickupAlertListenerProvider) {
    return new IncomingVoIPCallHandlerImpl_Factory(contextProvider, telephonyManagerProvider, voipSessionProvider, ringToneManagerProvider, groupCallPickupAlertListenerProvider);
  }

  /**
   * Returns a bare instance with every injected field null and no telephony listener registered;
   * it must go through injection before any handler method is used.
   */
  public static IncomingVoIPCallHandlerImpl newIncomingVoIPCallHandlerImpl() {
    return new IncomingVoIPCallHandlerImpl();
  }
}

/*
 * Fills the injectable members of an existing IncomingVoIPCallHandlerImpl from five dependency
 * providers. injectMembers asks each provider for a value and passes it to a static setter, one
 * per member, and ends with a method call that registers the phone-state listener. The static
 * setters write the handler's protected fields directly, which works because both classes share a
 * package. The factory reuses these setters, so both paths wire an instance in the same order.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.GroupCallPickupAlertListener;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingVoIPCallHandlerImpl_MembersInjector implements MembersInjector<IncomingVoIPCallHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<RingToneManager> ringToneManagerProvider;

  private final Provider<GroupCallPickupAlertListener> groupCallPickupAlertListenerProvider;

  /**
   * Holds the providers; values are fetched from them on every injectMembers call, not at
   * construction.
   */
  public IncomingVoIPCallHandlerImpl_MembersInjector(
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

  public static MembersInjector<IncomingVoIPCallHandlerImpl> create(
      Provider<Context> contextProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<RingToneManager> ringToneManagerProvider,
      Provider<GroupCallPickupAlertListener> groupCallPickupAlertListenerProvider) {
    return new IncomingVoIPCallHandlerImpl_MembersInjector(contextProvider, telephonyManagerProvider, voipSessionProvider, ringToneManagerProvider, groupCallPickupAlertListenerProvider);
  }

  /**
   * Order matters: the field setters run first and registration runs last, because the phone-state
   * callback can reach removeGroupCallPickupFragment, which uses groupCallPickupAlertListener and
   * so needs it already set.
   */
  @Override
  public void injectMembers(IncomingVoIPCallHandlerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectRingToneManager(instance, ringToneManagerProvider.get());
    injectGroupCallPickupAlertListener(instance, groupCallPickupAlertListenerProvider.get());
    injectRegisterTelephonyStateListener(instance, telephonyManagerProvider.get());
  }

  /**
   * Assigns the application context that the handler uses to build intents for the incoming-call
   * and main activities.
   */
  public static void injectContext(IncomingVoIPCallHandlerImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectTelephonyManager(IncomingVoIPCallHandlerImpl instance,
      TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void injectVoipSessionProvider(IncomingVoIPCallHandlerImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectRingToneManager(IncomingVoIPCallHandlerImpl instance,
      RingToneManager ringToneManager) {
    instance.ringToneManager = ringToneManager;
  }

  public static void injectGroupCallPickupAlertListener(IncomingVoIPCallHandlerImpl instance,
      GroupCallPickupAlertListener groupCallPickupAlertListener) {
    instance.groupCallPickupAlertListener = groupCallPickupAlertListener;
  }

  /**
   * Unlike the other setters, this invokes a method: it creates a new PhoneStateListener, stores
   * it in the handler and registers it for call-state changes with the given manager, so each call
   * adds one more registration.
   */
  public static void injectRegisterTelephonyStateListener(IncomingVoIPCallHandlerImpl instance,
      TelephonyManager telephonyManager) {
    instance.registerTelephonyStateListener(telephonyManager);
  }
}

/*
 * Fills the bridgeLineManager and callMaker fields of a CallAsPickerActivity. injectMembers
 * fetches one value from each provider per call, bridgeLineManager first, and writes them through
 * the two static helpers, which assign the protected fields directly. create only wraps the two
 * providers in a new injector.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.calls.CallMaker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallAsPickerActivity_MembersInjector implements MembersInjector<CallAsPickerActivity> {
  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  public CallAsPickerActivity_MembersInjector(Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallMaker> callMakerProvider) {
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callMakerProvider = callMakerProvider;
  }

  @Override
  public void injectMembers(CallAsPickerActivity instance) {
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
  }

  public static MembersInjector<CallAsPickerActivity> create(Provider<BridgeLineManager> bridgeLineManagerProvider, Provider<CallMaker> callMakerProvider) {
    return new CallAsPickerActivity_MembersInjector(bridgeLineManagerProvider, callMakerProvider);
  }

  /**
   * Each static helper sets one field on its own, without building an injector.
   */
  public static void injectBridgeLineManager(CallAsPickerActivity instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallMaker(CallAsPickerActivity instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }
}

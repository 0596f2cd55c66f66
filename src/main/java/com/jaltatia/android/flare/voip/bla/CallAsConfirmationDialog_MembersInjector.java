/*
 * Sets the bridgeLineManager field of a CallAsConfirmationDialog from a provider. injectMembers
 * asks the provider for a value on each call and passes it to the static injectBridgeLineManager,
 * which writes the protected field directly. create only wraps the provider in a new injector.
 */
package com.jaltatia.android.flare.voip.bla;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallAsConfirmationDialog_MembersInjector implements MembersInjector<CallAsConfirmationDialog> {
  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  public CallAsConfirmationDialog_MembersInjector(Provider<BridgeLineManager> bridgeLineManagerProvider) {
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
  }

  @Override
  public void injectMembers(CallAsConfirmationDialog instance) {
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
  }

  public static MembersInjector<CallAsConfirmationDialog> create(Provider<BridgeLineManager> bridgeLineManagerProvider) {
    return new CallAsConfirmationDialog_MembersInjector(bridgeLineManagerProvider);
  }

  /**
   * Static, so a caller can set the field without building an injector.
   */
  public static void injectBridgeLineManager(CallAsConfirmationDialog instance, BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }
}

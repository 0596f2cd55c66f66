/*
 * Fills the four injected fields of a CallAsCallOriginationConfirmationDialog. create builds the
 * injector from one Provider per dependency. injectMembers resolves three Providers at once and
 * gives the dialog a Lazy for CallMaker, with each value passing through a static setter that
 * assigns the field directly.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CallAsCallOriginationConfirmationDialog_MembersInjector implements MembersInjector<CallAsCallOriginationConfirmationDialog> {
  /**
   * Providers are kept unresolved, so each injected dialog gets values fetched at injection time.
   */
  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public CallAsCallOriginationConfirmationDialog_MembersInjector(
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callMakerProvider = callMakerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static MembersInjector<CallAsCallOriginationConfirmationDialog> create(
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallOrigination> callOriginationProvider, Provider<CallMaker> callMakerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new CallAsCallOriginationConfirmationDialog_MembersInjector(bridgeLineManagerProvider, callOriginationProvider, callMakerProvider, contactsManagerProvider);
  }

  /**
   * Only four fields are set here; makeCallConfiguration is filled by the dialog's own lifecycle
   * code.
   */
  @Override
  public void injectMembers(CallAsCallOriginationConfirmationDialog instance) {
    // Each get() runs once per injected dialog. Whether the returned instance is shared across
    // dialogs depends on the binding's scope.
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    // DoubleCheck.lazy wraps the Provider, so no CallMaker is requested until the dialog's first
    // get(), and later get() calls on that Lazy return the same object. Each dialog receives its
    // own Lazy, so two dialogs may hold different CallMakers unless the binding is scoped.
    injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  /**
   * The static setters write package-visible fields and can be called alone to set one dependency.
   */
  public static void injectBridgeLineManager(CallAsCallOriginationConfirmationDialog instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallOrigination(CallAsCallOriginationConfirmationDialog instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectLazyCallMaker(CallAsCallOriginationConfirmationDialog instance,
      Lazy<CallMaker> lazyCallMaker) {
    instance.lazyCallMaker = lazyCallMaker;
  }

  public static void injectContactsManager(CallAsCallOriginationConfirmationDialog instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}

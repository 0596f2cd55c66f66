/*
 * Provides CallListAdapterFactoryImpl objects for Dagger. get() builds the object with its
 * no-argument constructor and then sets eight fields through the static setters of
 * CallListAdapterFactoryImpl_MembersInjector. Each of the eight stored providers is asked once per
 * get() call. Every call returns a new object, and this class keeps none of them.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallListAdapterFactoryImpl_Factory implements Factory<CallListAdapterFactoryImpl> {
  /**
   * Supplies the CallListItemFactory that the built object later hands to each adapter it creates.
   */
  private final Provider<CallListItemFactory> itemFactoryProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix, but it still holds a Provider; get()
   * calls get() on it like the others.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  public CallListAdapterFactoryImpl_Factory(Provider<CallListItemFactory> itemFactoryProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider) {
    this.itemFactoryProvider = itemFactoryProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
  }

  @Override
  public CallListAdapterFactoryImpl get() {
    // Nothing is injected yet at this point, so every field on the new object is null until the
    // setter calls below run.
    CallListAdapterFactoryImpl instance = newInstance();
    // Fields are set in the same order as injectMembers in the members injector. A provider that
    // throws aborts the build, and no object is returned.
    CallListAdapterFactoryImpl_MembersInjector.injectItemFactory(instance, itemFactoryProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    CallListAdapterFactoryImpl_MembersInjector.injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static CallListAdapterFactoryImpl_Factory create(
      Provider<CallListItemFactory> itemFactoryProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider) {
    return new CallListAdapterFactoryImpl_Factory(itemFactoryProvider, voipSessionStartedNotifierProvider, voipSessionProvider, bridgeLineManagerProvider, contactFormatterProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, cellularCallsObserverProvider);
  }

  /**
   * Returns an object with no fields injected. Calling its createCallListAdapter before injection
   * would hand null collaborators to the adapter.
   */
  public static CallListAdapterFactoryImpl newInstance() {
    return new CallListAdapterFactoryImpl();
  }
}

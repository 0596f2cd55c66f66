/*
 * Writes the eight injected collaborators onto an already constructed CallListAdapterFactoryImpl.
 * injectMembers takes one value from each stored provider and passes it to a static setter, which
 * assigns it directly to the matching field. CallListAdapterFactoryImpl_Factory calls these same
 * static setters after using the no-argument constructor, so both paths leave the object in the
 * same state. These fields are exactly what createCallListAdapter later forwards to every adapter.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallListAdapterFactoryImpl_MembersInjector implements MembersInjector<CallListAdapterFactoryImpl> {
  /**
   * Providers are stored rather than resolved here, so each injectMembers call obtains values at
   * that moment.
   */
  private final Provider<CallListItemFactory> itemFactoryProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  /**
   * Named without the Provider suffix, yet it holds a Provider of VoipSessionProvider, just as the
   * other fields hold providers.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  public CallListAdapterFactoryImpl_MembersInjector(
      Provider<CallListItemFactory> itemFactoryProvider,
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

  /**
   * Returns the injector typed as the MembersInjector interface, with the providers taken in
   * constructor order.
   */
  public static MembersInjector<CallListAdapterFactoryImpl> create(
      Provider<CallListItemFactory> itemFactoryProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider) {
    return new CallListAdapterFactoryImpl_MembersInjector(itemFactoryProvider, voipSessionStartedNotifierProvider, voipSessionProvider, bridgeLineManagerProvider, contactFormatterProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, cellularCallsObserverProvider);
  }

  @Override
  public void injectMembers(CallListAdapterFactoryImpl instance) {
    // Runs the setters in the same order CallListAdapterFactoryImpl_Factory.get uses. Each call
    // overwrites the field with a fresh provider value, and if a provider throws, the later fields
    // are left as they were.
    injectItemFactory(instance, itemFactoryProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so whatever the provider returned is what each
   * adapter later receives.
   */
  public static void injectItemFactory(CallListAdapterFactoryImpl instance,
      CallListItemFactory itemFactory) {
    instance.itemFactory = itemFactory;
  }

  /**
   * Each setter below follows the same pattern of a single direct field assignment, which requires
   * the field to be visible from this package.
   */
  public static void injectVoipSessionStartedNotifier(CallListAdapterFactoryImpl instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectVoipSessionProvider(CallListAdapterFactoryImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectBridgeLineManager(CallListAdapterFactoryImpl instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectContactFormatter(CallListAdapterFactoryImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectVoipFnuManager(CallListAdapterFactoryImpl instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectFeatureStatusChangeNotifier(CallListAdapterFactoryImpl instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  /**
   * This is the last setter in the order. After it returns, every collaborator that
   * createCallListAdapter passes on has been written.
   */
  public static void injectCellularCallsObserver(CallListAdapterFactoryImpl instance,
      CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }
}

/*
 * Fills a VoicemailDetailsFragment's injected fields from nineteen Providers held by one instance
 * of this class. The constructor (or the create factory, which just forwards to it) stores each
 * provider. injectMembers then pulls a value from each provider and writes it into the fragment.
 * The first three values are written through the contact-operations fragment's injector, the next
 * eight through the recents-details fragment's injector, and the last eight through this class's
 * own static setters. CallMaker is the one dependency handed over as a Lazy wrapper instead of a
 * resolved object, so it is not obtained during injection.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.EnterpriseContactOperationsFragment_MembersInjector;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoicemailDetailsFragment_MembersInjector implements MembersInjector<VoicemailDetailsFragment> {
  /**
   * Each provider field is final and set once in the constructor, while get() is called on it on
   * every injectMembers call. Whether two injected fragments share an object or get separate ones
   * therefore depends on how that provider was bound, not on this class.
   */
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<CellularCallsObserver> cellularCallsObserverProvider;

  private final Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider;

  /**
   * Every parameter has a distinct Provider type argument, so swapping two arguments fails to
   * compile rather than injecting the wrong object. Providers are stored as given without checks,
   * so a null provider only shows up as a NullPointerException once injectMembers calls get() on
   * it.
   */
  public VoicemailDetailsFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<CesEngine> engineProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.engineProvider = engineProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.callMakerProvider = callMakerProvider;
    this.cellularCallsObserverProvider = cellularCallsObserverProvider;
    this.visualVoiceMailManagerProvider = visualVoiceMailManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and never
   * on this concrete class or its fields.
   */
  public static MembersInjector<VoicemailDetailsFragment> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<CesEngine> engineProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CellularCallsObserver> cellularCallsObserverProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider) {
    return new VoicemailDetailsFragment_MembersInjector(contactsManagerProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider, recentsManagerProvider, capabilitiesProvider, contactServiceProvider, dateTimeChangeReceiverProvider, contactMatcherProvider, bridgeLineManagerProvider, callLogFormatterProvider, contactsResolverProvider, activeVoipCallDetectorProvider, engineProvider, voipAllSessionsEndedNotifierProvider, analyticsCallsTrackingProvider, analyticsFeatureTrackingProvider, callMakerProvider, cellularCallsObserverProvider, visualVoiceMailManagerProvider);
  }

  /**
   * Writes inherited fields first (contact operations, then recents details) and then the
   * fragment's own fields. Every provider except the CallMaker one is asked for its value right
   * here. If any get() throws, injection stops partway and every field after that one stays unset.
   */
  @Override
  public void injectMembers(VoicemailDetailsFragment instance) {
    // These three fields are assigned through the contact-operations fragment's injector, so their
    // names and access are defined by that injector's static setters rather than by this class.
    EnterpriseContactOperationsFragment_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    EnterpriseContactOperationsFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    // These eight fields are assigned through the recents-details fragment's injector in the same
    // way. Adding or removing a field there needs a matching change in this list.
    RecentsDetailsFragment_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    RecentsDetailsFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    RecentsDetailsFragment_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    RecentsDetailsFragment_MembersInjector.injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
    RecentsDetailsFragment_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    RecentsDetailsFragment_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    RecentsDetailsFragment_MembersInjector.injectCallLogFormatter(instance, callLogFormatterProvider.get());
    RecentsDetailsFragment_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    // The remaining eight fields are assigned through this class's own static setters below. Each
    // setter writes a field directly on VoicemailDetailsFragment.
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectEngine(instance, engineProvider.get());
    injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    // DoubleCheck.lazy wraps the provider without calling it. The CallMaker is resolved on the
    // first Lazy.get() made by the fragment, and that same instance is returned on every later
    // get().
    injectLazyCallMaker(instance, DoubleCheck.lazy(callMakerProvider));
    injectCellularCallsObserver(instance, cellularCallsObserverProvider.get());
    injectVisualVoiceMailManager(instance, visualVoiceMailManagerProvider.get());
  }

  /**
   * Each static setter is a plain field assignment with no null check. The target field must be
   * visible to this package, because the setter writes it directly instead of calling a method on
   * the fragment.
   */
  public static void injectActiveVoipCallDetector(VoicemailDetailsFragment instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  /**
   * Stores the CesEngine as given. The fragment reads it from the engine field.
   */
  public static void injectEngine(VoicemailDetailsFragment instance, CesEngine engine) {
    instance.engine = engine;
  }

  public static void injectVoipAllSessionsEndedNotifier(VoicemailDetailsFragment instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
  }

  public static void injectAnalyticsCallsTracking(VoicemailDetailsFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectAnalyticsFeatureTracking(VoicemailDetailsFragment instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  /**
   * Stores the Lazy wrapper itself, so the fragment's field has type Lazy<CallMaker>. Code using
   * it must call get() to obtain the CallMaker, which happens only at that moment.
   */
  public static void injectLazyCallMaker(VoicemailDetailsFragment instance,
      Lazy<CallMaker> lazyCallMaker) {
    instance.lazyCallMaker = lazyCallMaker;
  }

  public static void injectCellularCallsObserver(VoicemailDetailsFragment instance,
      CellularCallsObserver cellularCallsObserver) {
    instance.cellularCallsObserver = cellularCallsObserver;
  }

  /**
   * Last field written by injectMembers. A failure in any earlier get() leaves this field unset.
   */
  public static void injectVisualVoiceMailManager(VoicemailDetailsFragment instance,
      VisualVoiceMailManager visualVoiceMailManager) {
    instance.visualVoiceMailManager = visualVoiceMailManager;
  }
}

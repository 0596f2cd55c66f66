/*
 * Sets the dependencies of an already constructed RecentsManagerImpl and then calls its
 * registerListeners method. injectMembers pulls a value from each of twelve providers and passes
 * it to a public static helper, one per dependency. RecentsManagerImpl_Factory calls the same
 * helpers directly after construction. The CES supplier is injected as a Lazy, and the final step
 * is a method call rather than a field write. SharedPreferences has no provider here, because the
 * factory passes it to the constructor instead.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.recents.base.CallLogItemConverter;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.db.CesRecentsItemSupplier;
import com.jaltatia.android.flare.recents.db.ClientSdkRecentsItemSupplier;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RecentsManagerImpl_MembersInjector implements MembersInjector<RecentsManagerImpl> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<RecentsNotificationManager> recentsNotificationManagerProvider;

  private final Provider<ClientSdkRecentsItemSupplier> clientSdkRecentsItemSupplierProvider;

  /**
   * Held as a Provider but injected as a Lazy, so the supplier is created only when the manager
   * first calls get() on it.
   */
  private final Provider<CesRecentsItemSupplier> cesRecentsItemSupplierProvider;

  private final Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider;

  private final Provider<CallLogItemConverter> callLogItemConverterProvider;

  /**
   * Together with contactServiceProvider, used only as an argument to registerListeners; no helper
   * in this class stores either value in a field.
   */
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactService> contactServiceProvider;

  /**
   * Takes the providers in the order injectMembers uses them; none of them is called here.
   */
  public RecentsManagerImpl_MembersInjector(
      Provider<Capabilities> capabilitiesProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<RecentsNotificationManager> recentsNotificationManagerProvider,
      Provider<ClientSdkRecentsItemSupplier> clientSdkRecentsItemSupplierProvider,
      Provider<CesRecentsItemSupplier> cesRecentsItemSupplierProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider,
      Provider<CallLogItemConverter> callLogItemConverterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactService> contactServiceProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.recentsItemContactMatcherProvider = recentsItemContactMatcherProvider;
    this.callLogServiceProvider = callLogServiceProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.recentsNotificationManagerProvider = recentsNotificationManagerProvider;
    this.clientSdkRecentsItemSupplierProvider = clientSdkRecentsItemSupplierProvider;
    this.cesRecentsItemSupplierProvider = cesRecentsItemSupplierProvider;
    this.visualVoiceMailManagerProvider = visualVoiceMailManagerProvider;
    this.callLogItemConverterProvider = callLogItemConverterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.contactServiceProvider = contactServiceProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers rely only on injectMembers.
   */
  public static MembersInjector<RecentsManagerImpl> create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider,
      Provider<CallLogService> callLogServiceProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<RecentsNotificationManager> recentsNotificationManagerProvider,
      Provider<ClientSdkRecentsItemSupplier> clientSdkRecentsItemSupplierProvider,
      Provider<CesRecentsItemSupplier> cesRecentsItemSupplierProvider,
      Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider,
      Provider<CallLogItemConverter> callLogItemConverterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactService> contactServiceProvider) {
    return new RecentsManagerImpl_MembersInjector(
        capabilitiesProvider,
        recentsItemContactMatcherProvider,
        callLogServiceProvider,
        networkStatusProvider,
        cesEngineProvider,
        recentsNotificationManagerProvider,
        clientSdkRecentsItemSupplierProvider,
        cesRecentsItemSupplierProvider,
        visualVoiceMailManagerProvider,
        callLogItemConverterProvider,
        contactDataSetChangeNotifierProvider,
        contactServiceProvider);
  }

  @Override
  public void injectMembers(RecentsManagerImpl instance) {
    // Values are fetched one at a time, each just before its assignment. If a provider throws, the
    // earlier fields stay set, the later ones keep their previous values, and registerListeners is
    // never reached.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectRecentsItemContactMatcher(instance, recentsItemContactMatcherProvider.get());
    injectCallLogService(instance, callLogServiceProvider.get());
    injectNetworkStatusProvider(instance, networkStatusProvider.get());
    injectCesEngine(instance, cesEngineProvider.get());
    injectRecentsNotificationManager(instance, recentsNotificationManagerProvider.get());
    injectClientSdkRecentsItemSupplier(instance, clientSdkRecentsItemSupplierProvider.get());
    // Does not call the provider. DoubleCheck.lazy defers that call to the first Lazy.get() and
    // caches the result for later calls.
    injectLazyCesRecentsItemSupplier(instance, DoubleCheck.lazy(cesRecentsItemSupplierProvider));
    injectVisualVoiceMailManager(instance, visualVoiceMailManagerProvider.get());
    injectCallLogItemConverter(instance, callLogItemConverterProvider.get());
    // Called only after every field assignment, so registerListeners runs on a fully injected
    // instance. Its two arguments are fetched right before the call.
    injectRegisterListeners(
        instance,
        contactDataSetChangeNotifierProvider.get(),
        contactServiceProvider.get());
  }

  /**
   * Each field helper is a bare assignment with no null check or validation. The target fields
   * must be at least package-visible for these writes to compile.
   */
  public static void injectCapabilities(RecentsManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectRecentsItemContactMatcher(
      RecentsManagerImpl instance, RecentsItemContactMatcher recentsItemContactMatcher) {
    instance.recentsItemContactMatcher = recentsItemContactMatcher;
  }

  public static void injectCallLogService(
      RecentsManagerImpl instance, CallLogService callLogService) {
    instance.callLogService = callLogService;
  }

  public static void injectNetworkStatusProvider(
      RecentsManagerImpl instance, NetworkStatusProvider networkStatusProvider) {
    instance.networkStatusProvider = networkStatusProvider;
  }

  public static void injectCesEngine(RecentsManagerImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  /**
   * Typed as the RecentsNotificationManager interface, so whichever binding supplies that
   * interface is accepted.
   */
  public static void injectRecentsNotificationManager(
      RecentsManagerImpl instance, RecentsNotificationManager recentsNotificationManager) {
    instance.recentsNotificationManager = recentsNotificationManager;
  }

  public static void injectClientSdkRecentsItemSupplier(
      RecentsManagerImpl instance, ClientSdkRecentsItemSupplier clientSdkRecentsItemSupplier) {
    instance.clientSdkRecentsItemSupplier = clientSdkRecentsItemSupplier;
  }

  /**
   * Stores the Lazy wrapper itself, not the supplier, so nothing is fetched at this point.
   */
  public static void injectLazyCesRecentsItemSupplier(
      RecentsManagerImpl instance, Lazy<CesRecentsItemSupplier> lazyCesRecentsItemSupplier) {
    instance.lazyCesRecentsItemSupplier = lazyCesRecentsItemSupplier;
  }

  public static void injectVisualVoiceMailManager(
      RecentsManagerImpl instance, VisualVoiceMailManager visualVoiceMailManager) {
    instance.visualVoiceMailManager = visualVoiceMailManager;
  }

  public static void injectCallLogItemConverter(
      RecentsManagerImpl instance, CallLogItemConverter callLogItemConverter) {
    instance.callLogItemConverter = callLogItemConverter;
  }

  /**
   * Unlike the other helpers, this invokes a method on the instance instead of assigning a field.
   * Any work or exception inside registerListeners therefore happens during injection.
   */
  public static void injectRegisterListeners(
      RecentsManagerImpl instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier,
      ContactService contactService) {
    instance.registerListeners(contactDataSetChangeNotifier, contactService);
  }
}

/*
 * Builds complete RecentsManagerImpl objects under Dagger's Factory contract. The constructor
 * stores thirteen providers and calls none of them. get() first creates the object through
 * newInstance with the SharedPreferences value. It then sets each remaining dependency through the
 * static helpers of RecentsManagerImpl_MembersInjector, and finishes by calling registerListeners
 * through injectRegisterListeners. The CES supplier alone is wrapped in a Lazy instead of being
 * fetched up front. Each get() call returns a new object; this class keeps no cached instance.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.SharedPreferences;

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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsManagerImpl_Factory implements Factory<RecentsManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<RecentsItemContactMatcher> recentsItemContactMatcherProvider;

  private final Provider<CallLogService> callLogServiceProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<RecentsNotificationManager> recentsNotificationManagerProvider;

  private final Provider<ClientSdkRecentsItemSupplier> clientSdkRecentsItemSupplierProvider;

  /**
   * get() never calls this directly. It is wrapped in DoubleCheck.lazy, so the supplier is
   * requested only when the manager first asks for it.
   */
  private final Provider<CesRecentsItemSupplier> cesRecentsItemSupplierProvider;

  private final Provider<VisualVoiceMailManager> visualVoiceMailManagerProvider;

  private final Provider<CallLogItemConverter> callLogItemConverterProvider;

  /**
   * This provider and contactServiceProvider feed no field assignment in this class; their values
   * go only into the registerListeners call.
   */
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactService> contactServiceProvider;

  /**
   * Only stores references, so constructing the factory builds none of the thirteen dependencies;
   * all of them are resolved inside get().
   */
  public RecentsManagerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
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
    this.preferencesProvider = preferencesProvider;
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

  @Override
  public RecentsManagerImpl get() {
    // Preferences are the only constructor argument, so they are the only dependency available
    // while the RecentsManagerImpl constructor body runs. Every other field is still unset at that
    // point.
    RecentsManagerImpl instance = newInstance(preferencesProvider.get());
    // Field assignments follow the same order as RecentsManagerImpl_MembersInjector.injectMembers,
    // so an object built here and one injected there end up in the same state.
    RecentsManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    RecentsManagerImpl_MembersInjector.injectRecentsItemContactMatcher(
        instance, recentsItemContactMatcherProvider.get());
    RecentsManagerImpl_MembersInjector.injectCallLogService(instance, callLogServiceProvider.get());
    RecentsManagerImpl_MembersInjector.injectNetworkStatusProvider(
        instance, networkStatusProvider.get());
    RecentsManagerImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    RecentsManagerImpl_MembersInjector.injectRecentsNotificationManager(
        instance, recentsNotificationManagerProvider.get());
    RecentsManagerImpl_MembersInjector.injectClientSdkRecentsItemSupplier(
        instance, clientSdkRecentsItemSupplierProvider.get());
    // DoubleCheck.lazy calls cesRecentsItemSupplierProvider.get() at most once, on the first
    // Lazy.get(), and returns that same object afterwards. Its locking lets concurrent first calls
    // share one value. Building the manager therefore never builds the supplier.
    RecentsManagerImpl_MembersInjector.injectLazyCesRecentsItemSupplier(
        instance, DoubleCheck.lazy(cesRecentsItemSupplierProvider));
    RecentsManagerImpl_MembersInjector.injectVisualVoiceMailManager(
        instance, visualVoiceMailManagerProvider.get());
    RecentsManagerImpl_MembersInjector.injectCallLogItemConverter(
        instance, callLogItemConverterProvider.get());
    // Runs last so that every field above is already assigned when registerListeners is invoked;
    // moving it earlier would let registerListeners see null fields. Both argument values are
    // fetched from their providers just before the call.
    RecentsManagerImpl_MembersInjector.injectRegisterListeners(
        instance, contactDataSetChangeNotifierProvider.get(), contactServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point with the constructor's parameter order. It only wraps the providers and
   * does not build a manager.
   */
  public static RecentsManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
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
    return new RecentsManagerImpl_Factory(
        preferencesProvider,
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

  /**
   * Plain constructor call with no field injection and no registerListeners call. The returned
   * object has none of the injected fields set, so callers must supply them before using it.
   */
  public static RecentsManagerImpl newInstance(SharedPreferences preferences) {
    return new RecentsManagerImpl(preferences);
  }
}

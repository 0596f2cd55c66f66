/*
 * Builds ExtensiblePanelManagerImpl for dependency injection from one Provider per dependency. It
 * constructs the manager with the DownloadService factory, then sets the six annotated fields.
 * Each get() asks every provider again and returns a new instance, so whether one manager is
 * shared depends on how the injector wraps this factory. The static create and newInstance methods
 * build the factory, or a bare manager without member injection.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.util.http.JsonDownloader;
import com.jaltatia.clientservices.downloadservice.DownloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensiblePanelManagerImpl_Factory implements Factory<ExtensiblePanelManagerImpl> {
  /**
   * This provides the factory itself, not a DownloadService, matching the manager's constructor
   * parameter.
   */
  private final Provider<Factory<DownloadService>> downloadServiceFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  public ExtensiblePanelManagerImpl_Factory(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    this.downloadServiceFactoryProvider = downloadServiceFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.callMakerProvider = callMakerProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
  }

  @Override
  public ExtensiblePanelManagerImpl get() {
    // Construction comes first because the field setters need an existing instance. The fields are
    // then injected in their declaration order after the constructor returns, so they are still
    // null inside it.
    ExtensiblePanelManagerImpl instance = newInstance(downloadServiceFactoryProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectJsonDownloader(instance, jsonDownloaderProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    ExtensiblePanelManagerImpl_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is requested from them until get() is called.
   */
  public static ExtensiblePanelManagerImpl_Factory create(
      Provider<Factory<DownloadService>> downloadServiceFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    return new ExtensiblePanelManagerImpl_Factory(
        downloadServiceFactoryProvider,
        sharedPreferencesProvider,
        callMakerProvider,
        jsonDownloaderProvider,
        capabilitiesProvider,
        multimediaMessagingManagerProvider,
        conversationPickerHelperProvider);
  }

  /**
   * Returns a manager with only the constructor argument set; its injected fields stay null unless
   * they are set separately.
   */
  public static ExtensiblePanelManagerImpl newInstance(Factory<DownloadService> downloadServiceFactory) {
    return new ExtensiblePanelManagerImpl(downloadServiceFactory);
  }
}

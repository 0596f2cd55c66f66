/*
 * A Dagger MembersInjector that fills six fields of an existing ExtensiblePanelManagerImpl
 * instance. It keeps one Provider per field, all handed over at construction. injectMembers calls
 * get() on each provider in a fixed order and passes each value to a static setter that writes the
 * field directly. Each static inject method can also be called alone to set just one field. Only
 * fields are assigned, never constructor arguments, so the instance has to be built before
 * injection.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.util.http.JsonDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the six providers for the life of the injector; none of them is called until injectMembers
 * runs.
 */
public final class ExtensiblePanelManagerImpl_MembersInjector implements MembersInjector<ExtensiblePanelManagerImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<JsonDownloader> jsonDownloaderProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  public ExtensiblePanelManagerImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.callMakerProvider = callMakerProvider;
    this.jsonDownloaderProvider = jsonDownloaderProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
  }

  /**
   * Static factory that does exactly what the constructor does: it only stores the providers and
   * calls none of them.
   */
  public static MembersInjector<ExtensiblePanelManagerImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<JsonDownloader> jsonDownloaderProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    return new ExtensiblePanelManagerImpl_MembersInjector(sharedPreferencesProvider, callMakerProvider, jsonDownloaderProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationPickerHelperProvider);
  }

  @Override
  public void injectMembers(ExtensiblePanelManagerImpl instance) {
    // get() is called once per field on every injection, so two instances injected by the same
    // injector get whatever each provider returns on that call. Fields are set in the order of
    // these lines.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
    injectJsonDownloader(instance, jsonDownloaderProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
  }

  /**
   * Carries the same qualifier as the target field, naming which SharedPreferences binding the
   * field receives.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(ExtensiblePanelManagerImpl instance,
      SharedPreferences sharedPreferences) {
    // Assigns the field directly, so the field must be visible from this class. Both classes are
    // in the same package, so package-private access is enough.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCallMaker(ExtensiblePanelManagerImpl instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }

  public static void injectJsonDownloader(ExtensiblePanelManagerImpl instance,
      JsonDownloader jsonDownloader) {
    instance.jsonDownloader = jsonDownloader;
  }

  public static void injectCapabilities(ExtensiblePanelManagerImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectMultimediaMessagingManager(ExtensiblePanelManagerImpl instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectConversationPickerHelper(ExtensiblePanelManagerImpl instance,
      ConversationPickerHelper conversationPickerHelper) {
    instance.conversationPickerHelper = conversationPickerHelper;
  }
}

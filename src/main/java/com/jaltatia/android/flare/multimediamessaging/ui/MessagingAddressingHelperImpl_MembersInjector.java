/*
 * Assigns the four injected fields of MessagingAddressingHelperImpl. injectMembers takes a value
 * from each stored provider and passes it to a static setter, one per field. The factory's get()
 * calls those same setters after construction. The fields are protected and this class sits in the
 * same package, so the setters write them directly.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingAddressingHelperImpl_MembersInjector implements MembersInjector<MessagingAddressingHelperImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  public MessagingAddressingHelperImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    // Only the providers are stored here; values are taken from them on each injectMembers call.
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
  }

  public static MembersInjector<MessagingAddressingHelperImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {
    // Returns the injector as the MembersInjector interface, so callers depend only on
    // injectMembers.
    return new MessagingAddressingHelperImpl_MembersInjector(sharedPreferencesProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationPickerHelperProvider);
  }

  /**
   * Each call takes a fresh value from every provider and overwrites whatever the fields held, so
   * injecting the same instance twice replaces its dependencies.
   */
  @Override
  public void injectMembers(MessagingAddressingHelperImpl instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(MessagingAddressingHelperImpl instance,
      SharedPreferences sharedPreferences) {
    // This plain field write replaces any earlier value without checking it; the same holds for
    // the other setters.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCapabilities(MessagingAddressingHelperImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectMultimediaMessagingManager(MessagingAddressingHelperImpl instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectConversationPickerHelper(MessagingAddressingHelperImpl instance,
      ConversationPickerHelper conversationPickerHelper) {
    instance.conversationPickerHelper = conversationPickerHelper;
  }
}

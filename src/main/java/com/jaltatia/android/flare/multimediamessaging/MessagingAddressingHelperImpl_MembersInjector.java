/*
 * Assigns the four dependency fields of an existing MessagingAddressingHelperImpl from Dagger
 * providers. injectMembers reads each provider once per call and writes the fields through static
 * per-field methods, which the factory also calls directly after constructing an instance. Direct
 * assignment works because the target fields are protected and this class is in the same package.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;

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
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
  }

  /**
   * Equivalent to the constructor; providers are stored and only read when injectMembers runs.
   */
  public static MembersInjector<MessagingAddressingHelperImpl> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<ConversationPickerHelper> conversationPickerHelperProvider) {  
      return new MessagingAddressingHelperImpl_MembersInjector(sharedPreferencesProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationPickerHelperProvider);
  }

  @Override
  public void injectMembers(MessagingAddressingHelperImpl instance) {  
    // The helper reads these fields only in later calls, so the order of assignment here does not
    // affect it; whether each get() yields a shared or new object depends on the provider.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
  }

  /**
   * Each static method overwrites its field unconditionally, so injecting twice replaces earlier
   * dependencies and a null argument is stored as given.
   */
  public static void injectSharedPreferences(MessagingAddressingHelperImpl instance, SharedPreferences sharedPreferences) {  
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCapabilities(MessagingAddressingHelperImpl instance, Capabilities capabilities) {  
    instance.capabilities = capabilities;
  }

  public static void injectMultimediaMessagingManager(MessagingAddressingHelperImpl instance, MultimediaMessagingManager multimediaMessagingManager) {  
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectConversationPickerHelper(MessagingAddressingHelperImpl instance, ConversationPickerHelper conversationPickerHelper) {  
    instance.conversationPickerHelper = conversationPickerHelper;
  }
}

/*
 * Builds MessagingAddressingHelperImpl for Dagger: get() calls the empty constructor and then
 * assigns the four dependency fields through the members injector's static methods, reading each
 * provider once per call. The providers are held from construction and read on every get(), so
 * each call returns a new helper whose dependencies depend on how the providers scope them. create
 * wraps the constructor, and newMessagingAddressingHelperImpl returns an instance with no fields
 * injected.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingAddressingHelperImpl_Factory implements Factory<MessagingAddressingHelperImpl> {
  /**
   * One provider per injected field of the helper, matching the injection calls in get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  public MessagingAddressingHelperImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
  }

  @Override
  public MessagingAddressingHelperImpl get() {  
    // Injection must follow construction because the helper receives its dependencies as fields,
    // not constructor parameters; skipping it leaves them null.
    MessagingAddressingHelperImpl instance = new MessagingAddressingHelperImpl();
    MessagingAddressingHelperImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    MessagingAddressingHelperImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    MessagingAddressingHelperImpl_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    MessagingAddressingHelperImpl_MembersInjector.injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    return instance;
  }

  public static MessagingAddressingHelperImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider) {  
    return new MessagingAddressingHelperImpl_Factory(sharedPreferencesProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationPickerHelperProvider);
  }

  /**
   * The returned helper's four dependency fields stay null until members injection runs on it.
   */
  public static MessagingAddressingHelperImpl newMessagingAddressingHelperImpl() {  
    return new MessagingAddressingHelperImpl();
  }
}

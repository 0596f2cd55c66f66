/*
 * Builds MessagingAddressingHelperImpl objects for Dagger. The class has an empty constructor and
 * takes its four dependencies as injected fields. get() first constructs the object, then fills
 * each field through the static setters in MessagingAddressingHelperImpl_MembersInjector, and only
 * then returns it. The four providers are final and set once.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingAddressingHelperImpl_Factory implements Factory<MessagingAddressingHelperImpl> {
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
    // The object has to exist before injection, because the setters write onto an existing
    // instance.
    MessagingAddressingHelperImpl instance = newInstance();
    // Each setter assigns one field on its own, so their order does not matter. The constructor is
    // empty, so none of these fields is read before they are all assigned.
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
    // This static method wraps the constructor and takes the same four providers.
    return new MessagingAddressingHelperImpl_Factory(sharedPreferencesProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationPickerHelperProvider);
  }

  /**
   * The object returned here still has all four injected fields unset, so a caller using it
   * directly must inject them afterwards, for example with injectMembers.
   */
  public static MessagingAddressingHelperImpl newInstance() {
    return new MessagingAddressingHelperImpl();
  }
}

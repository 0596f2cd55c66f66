/*
 * Assigns five dependencies to a ContactHandlesFragment: a conversation picker helper,
 * SharedPreferences, capabilities, a contacts manager and a multimedia messaging manager. Each
 * dependency comes from its own Provider. The static inject methods write the fields directly, so
 * they can be called on their own or all together through injectMembers. Each call to
 * injectMembers draws a fresh value from every provider, in the fixed order the fields are listed.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactHandlesFragment_MembersInjector implements MembersInjector<ContactHandlesFragment> {
  /**
   * One provider per injected field; they are final and set once in the constructor.
   */
  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  /**
   * Supplies the SharedPreferences chosen by the DefaultSharedPreferences qualifier carried on
   * injectPreferences.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  /**
   * Parameter order must match the field order used by create and injectMembers; swapping two
   * providers of different types will not compile, but the wiring depends on this order.
   */
  public ContactHandlesFragment_MembersInjector(
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same five providers in the same
   * order.
   */
  public static MembersInjector<ContactHandlesFragment> create(
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    return new ContactHandlesFragment_MembersInjector(
        conversationPickerHelperProvider,
        preferencesProvider,
        capabilitiesProvider,
        contactsManagerProvider,
        multimediaMessagingManagerProvider);
  }

  @Override
  public void injectMembers(ContactHandlesFragment instance) {
    // Fields are set one after another in this order; a provider that throws leaves the later
    // fields unset.
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
  }

  public static void injectConversationPickerHelper(
      ContactHandlesFragment instance, ConversationPickerHelper conversationPickerHelper) {
    instance.conversationPickerHelper = conversationPickerHelper;
  }

  /**
   * The qualifier marks which SharedPreferences binding feeds this field, distinguishing it from
   * any other SharedPreferences available.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      ContactHandlesFragment instance, SharedPreferences preferences) {
    // Direct assignment requires the fragment's field to be visible to this class in the same
    // package.
    instance.preferences = preferences;
  }

  public static void injectCapabilities(
      ContactHandlesFragment instance, Capabilities capabilities) {
    // Stored as given, with no null check, like every inject method here.
    instance.capabilities = capabilities;
  }

  public static void injectContactsManager(
      ContactHandlesFragment instance, ContactsManager contactsManager) {
    // Same pattern as the other inject methods: one direct field write per dependency.
    instance.contactsManager = contactsManager;
  }

  public static void injectMultimediaMessagingManager(
      ContactHandlesFragment instance, MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }
}

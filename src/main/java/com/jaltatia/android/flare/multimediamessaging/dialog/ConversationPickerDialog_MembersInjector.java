/*
 * Sets the Capabilities field of a ConversationPickerDialog from a Provider, under Dagger's
 * MembersInjector contract. injectMembers fetches one instance per call and passes it to the
 * static injectCapabilities.
 */
package com.jaltatia.android.flare.multimediamessaging.dialog;

import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationPickerDialog_MembersInjector implements MembersInjector<ConversationPickerDialog> {
  private final Provider<Capabilities> capabilitiesProvider;

  public ConversationPickerDialog_MembersInjector(Provider<Capabilities> capabilitiesProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<ConversationPickerDialog> create(
      Provider<Capabilities> capabilitiesProvider) {
    return new ConversationPickerDialog_MembersInjector(capabilitiesProvider);
  }

  @Override
  public void injectMembers(ConversationPickerDialog instance) {
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  public static void injectCapabilities(ConversationPickerDialog instance,
      Capabilities capabilities) {
    // Direct assignment works because the field is protected and this class shares the dialog's
    // package.
    instance.capabilities = capabilities;
  }
}

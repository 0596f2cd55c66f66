/*
 * Sets the five dependency fields of an existing CallbackAlertDialog from five Providers, as a
 * Dagger MembersInjector. The providers are stored at construction or through create.
 * injectMembers takes one value from each and hands it to a static inject method that writes
 * exactly one field. Those static methods can be called directly to set a single field, and none
 * of them checks for null.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CallbackAlertDialog_MembersInjector implements MembersInjector<CallbackAlertDialog> {
  /**
   * Held as given and read only in injectMembers, so whether dialogs share instances follows the
   * provider's binding, not this class.
   */
  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<CallFactory> callFactoryProvider;

  public CallbackAlertDialog_MembersInjector(
      Provider<CallOrigination> callOriginationProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<CallFactory> callFactoryProvider) {
    this.callOriginationProvider = callOriginationProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.callFactoryProvider = callFactoryProvider;
  }

  /**
   * Equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CallbackAlertDialog> create(
      Provider<CallOrigination> callOriginationProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<CallFactory> callFactoryProvider) {
    return new CallbackAlertDialog_MembersInjector(
        callOriginationProvider,
        contactFormatterProvider,
        contactsManagerProvider,
        contactsImageStoreProvider,
        callFactoryProvider);
  }

  /**
   * Writes run in this order without rollback. If contactsManagerProvider.get() throws,
   * callOrigination and contactFormatter are already set and the last three fields are left
   * untouched.
   */
  @Override
  public void injectMembers(CallbackAlertDialog instance) {
    injectCallOrigination(instance, callOriginationProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectCallFactory(instance, callFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes, so renaming
   * or moving that field in CallbackAlertDialog leaves this string naming a field that no longer
   * exists.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.calls.CallbackAlertDialog.callOrigination")
  public static void injectCallOrigination(
      CallbackAlertDialog instance, CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.calls.CallbackAlertDialog.contactFormatter")
  public static void injectContactFormatter(
      CallbackAlertDialog instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.calls.CallbackAlertDialog.contactsManager")
  public static void injectContactsManager(
      CallbackAlertDialog instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.calls.CallbackAlertDialog.contactsImageStore")
  public static void injectContactsImageStore(
      CallbackAlertDialog instance, ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.calls.CallbackAlertDialog.callFactory")
  public static void injectCallFactory(CallbackAlertDialog instance, CallFactory callFactory) {
    // Direct assignment requires the dialog's fields to be visible in this package; calling the
    // method again overwrites the earlier value.
    instance.callFactory = callFactory;
  }
}

/*
 * Fills the dependency fields of an already-built RecentsListAdapterImpl from ten Providers. The
 * constructor or create stores the providers once and resolves nothing. Each injectMembers call
 * then asks every provider for a value with get(), in a fixed order, and passes it to a static
 * setter. Each setter writes the value straight into the adapter's matching field. The setters are
 * static, so a single field can be set without an injector instance.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsListAdapterImpl_MembersInjector implements MembersInjector<RecentsListAdapterImpl> {
  /**
   * Each field keeps the provider rather than a value, so every injectMembers call runs a fresh
   * get(). Whether that get() returns a shared object depends on the provider's own binding.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  /**
   * The constructor only stores the ten providers. None is called here, so a provider that would
   * fail only fails later, inside injectMembers.
   */
  public RecentsListAdapterImpl_MembersInjector(Provider<Resources> resourcesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
  }

  /**
   * The arguments are passed to the constructor in the same order, so the caller must keep that
   * order; two providers in swapped positions would not compile only if their types differ.
   */
  public static MembersInjector<RecentsListAdapterImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<ContactsImageStore> contactsImageStoreProvider) {
    return new RecentsListAdapterImpl_MembersInjector(resourcesProvider, contactOrdererProvider, contactFormatterProvider, callLogFormatterProvider, capabilitiesProvider, contactMatcherProvider, buddyPresenceManagerProvider, recentsManagerProvider, bridgeLineManagerProvider, contactsImageStoreProvider);
  }

  /**
   * The adapter must already be constructed. A provider that throws stops the sequence, leaving
   * the fields before it set and the fields after it untouched.
   */
  @Override
  public void injectMembers(RecentsListAdapterImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectContactOrderer(instance, contactOrdererProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
  }

  /**
   * The qualifier annotation marks which Resources binding this field takes. The method itself
   * does nothing but assign.
   */
  @ApplicationResources
  public static void injectResources(RecentsListAdapterImpl instance, Resources resources) {
    // The value is not checked, so a null from the provider is stored as is.
    instance.resources = resources;
  }

  /**
   * This and each setter below follow one pattern: a single direct field write with no validation.
   * Calling one alone changes only that field.
   */
  public static void injectContactOrderer(RecentsListAdapterImpl instance,
      ContactOrderer contactOrderer) {
    instance.contactOrderer = contactOrderer;
  }

  public static void injectContactFormatter(RecentsListAdapterImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectCallLogFormatter(RecentsListAdapterImpl instance,
      CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectCapabilities(RecentsListAdapterImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactMatcher(RecentsListAdapterImpl instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectBuddyPresenceManager(RecentsListAdapterImpl instance,
      BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectRecentsManager(RecentsListAdapterImpl instance,
      RecentsManager recentsManager) {
    // The adapter's recentsManager field is written directly, so that field must be visible from
    // this package.
    instance.recentsManager = recentsManager;
  }

  public static void injectBridgeLineManager(RecentsListAdapterImpl instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectContactsImageStore(RecentsListAdapterImpl instance,
      ContactsImageStore contactsImageStore) {
    // This is the last of the ten writes in injectMembers, so once it returns every injected field
    // on the adapter has been assigned.
    instance.contactsImageStore = contactsImageStore;
  }
}

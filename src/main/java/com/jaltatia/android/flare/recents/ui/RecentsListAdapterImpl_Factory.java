/*
 * Builds RecentsListAdapterImpl instances for dependency injection. The constructor stores ten
 * javax.inject Providers. get() creates the adapter through its no-argument constructor, then
 * fills each @Inject field through RecentsListAdapterImpl_MembersInjector with a value fetched
 * from the matching provider. create is a static route to the constructor, and newInstance returns
 * a bare adapter with none of those fields set. The adapter's constructor and field initializers
 * read none of the injected fields, so injecting them after construction is enough.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger's Factory, a Provider whose get() yields a fully injected adapter.
 */
public final class RecentsListAdapterImpl_Factory implements Factory<RecentsListAdapterImpl> {
  /**
   * There is one provider per injected field of the adapter. Each provider is asked for its value
   * on every get() call, so whether instances are shared depends on how each binding is scoped.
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
   * Stores the providers without calling them, so nothing is resolved until get() runs.
   */
  public RecentsListAdapterImpl_Factory(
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

  @Override
  public RecentsListAdapterImpl get() {
    // newInstance leaves every injected field unset, so the adapter must not be used before the
    // injections below finish.
    RecentsListAdapterImpl instance = newInstance();
    // Each line asks its provider afresh. If a provider throws, the adapter is left partly
    // injected and is not returned.
    RecentsListAdapterImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectContactOrderer(instance, contactOrdererProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectCallLogFormatter(instance, callLogFormatterProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    RecentsListAdapterImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    return instance;
  }

  /**
   * Static route to the constructor, taking its parameters in the same order.
   */
  public static RecentsListAdapterImpl_Factory create(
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
    return new RecentsListAdapterImpl_Factory(
        resourcesProvider, 
        contactOrdererProvider, 
        contactFormatterProvider, 
        callLogFormatterProvider, 
        capabilitiesProvider, 
        contactMatcherProvider, 
        buddyPresenceManagerProvider, 
        recentsManagerProvider, 
        bridgeLineManagerProvider, 
        contactsImageStoreProvider);
  }

  /**
   * Returns an adapter with no injected fields. It is usable only once something sets all ten
   * fields, as get() does.
   */
  public static RecentsListAdapterImpl newInstance() {
    return new RecentsListAdapterImpl();
  }
}

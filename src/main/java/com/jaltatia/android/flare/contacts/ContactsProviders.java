/*
 * Supplies contact-related services to RoboGuice-style injection by forwarding each request to the
 * application-wide component. Most nested providers take the Application in an injected
 * constructor, cast it to FlareApplication and keep its ApplicationComponent. Each get then
 * returns whatever that component's accessor returns, so instance lifetime is decided by the
 * component, not here. Two providers build objects themselves: the result-chooser provider makes a
 * new chooser around an injected formatter on each get, and the unified search adapter provider
 * makes a new adapter with no dependencies.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooser;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooserImpl;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolver;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapter;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapterImpl;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class ContactsProviders {
    /**
     * A private constructor makes the class a namespace for the nested providers only; it is never
     * instantiated.
     */
    private ContactsProviders() {}

    /**
     * Lets code that uses Guice-style injection obtain the component's contacts service adapter
     * without knowing about the component.
     */
    public static class AllContactsServiceAdapterProvider implements Provider<AllContactsServiceAdapter> {
        private final ApplicationComponent applicationComponent;

        /**
         * The cast requires the injected Application to be a FlareApplication; any other
         * Application subclass fails here with a ClassCastException when the provider is built.
         */
        @Inject
        public AllContactsServiceAdapterProvider(Application application) {
            // The component is looked up once, at construction, and reused for every get call.
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        /**
         * Each call asks the component again; whether it returns one shared adapter or a new one
         * depends on the component's own binding.
         */
        @Override
        public AllContactsServiceAdapter get() {
            return applicationComponent.allContactsServiceAdapter();
        }
    }

    /**
     * Same forwarding pattern as the provider above, here for the CES contacts adapter.
     */
    public static class CESContactsAdapterProvider implements Provider<CESContactsAdapter> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CESContactsAdapterProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public CESContactsAdapter get() {
            return applicationComponent.cesContactsAdapter();
        }
    }

    /**
     * Forwards to the component's contact group picker cache, with the same single lookup of the
     * component at construction.
     */
    public static class ContactGroupPickerCacheProvider implements Provider<ContactGroupPickerCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactGroupPickerCacheProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactGroupPickerCache get() {
            return applicationComponent.contactGroupPickerCache();
        }
    }

    /**
     * The ContactFormatter supplied here is what the injector can hand to
     * ContactsResolverResultChooserProvider's constructor below.
     */
    public static class ContactFormatterProvider implements Provider<ContactFormatter> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactFormatterProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactFormatter get() {
            return applicationComponent.contactFormatter();
        }
    }

    /**
     * Forwards requests for the contacts image store to the application component.
     */
    public static class ContactsImageStoreProvider implements Provider<ContactsImageStore> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactsImageStoreProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactsImageStore get() {
            return applicationComponent.contactsImageStore();
        }
    }

    /**
     * Forwards to the component's data-set change notifier; callers that get it through this
     * provider and through the component directly receive whatever the component's binding yields
     * in both cases.
     */
    public static class ContactDataSetChangeNotifierProvider implements Provider<ContactDataSetChangeNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactDataSetChangeNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactDataSetChangeNotifier get() {
            return applicationComponent.contactDataSetChangeNotifier();
        }
    }

    /**
     * Forwards requests for the SDK enterprise contact service adapter to the application
     * component.
     */
    public static class SdkEnterpriseContactServiceAdapterProvider implements Provider<SdkEnterpriseContactServiceAdapter> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public SdkEnterpriseContactServiceAdapterProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public SdkEnterpriseContactServiceAdapter get() {
            return applicationComponent.sdkEnterpriseContactServiceAdapter();
        }
    }

    /**
     * Forwards requests for the contacts manager to the application component.
     */
    public static class ContactsManagerProvider implements Provider<ContactsManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactsManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactsManager get() {
            return applicationComponent.contactsManager();
        }
    }

    /**
     * Forwards requests for the contacts sources change notifier to the application component.
     */
    public static class ContactsSourcesChangeNotifierProvider implements Provider<ContactsSourcesChangeNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactsSourcesChangeNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactsSourcesChangeNotifier get() {
            return applicationComponent.contactsSourcesChangeNotifier();
        }
    }

    /**
     * Forwards requests for the contacts presence notifier to the application component.
     */
    public static class ContactsPresenceNotifierProvider implements Provider<ContactsPresenceNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactsPresenceNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactsPresenceNotifier get() {
            return applicationComponent.contactsPresenceNotifier();
        }
    }

    /**
     * Forwards requests for the corporate contact data store to the application component.
     */
    public static class CorporateContactDataStoreProvider implements Provider<CorporateContactDataStore> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CorporateContactDataStoreProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public CorporateContactDataStore get() {
            return applicationComponent.corporateContactDataStore();
        }
    }

    /**
     * Unlike most providers in this class, this one does not touch the application component; it
     * depends only on an injected ContactFormatter.
     */
    public static class ContactsResolverResultChooserProvider implements Provider<ContactsResolverResultChooser> {
        /**
         * Captured once, so every chooser built by this provider shares the same formatter
         * instance.
         */
        private final ContactFormatter contactFormatter;

        @Inject
        public ContactsResolverResultChooserProvider(ContactFormatter contactFormatter) {
            this.contactFormatter = contactFormatter;
        }

        /**
         * A new chooser is created on every call, so callers never share chooser state with each
         * other.
         */
        @Override
        public ContactsResolverResultChooser get() {
            return new ContactsResolverResultChooserImpl(contactFormatter);
        }
    }

    /**
     * Forwards requests for the contacts resolver to the application component.
     */
    public static class ContactsResolverProvider implements Provider<ContactsResolver> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactsResolverProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactsResolver get() {
            return applicationComponent.contactsResolver();
        }
    }

    /**
     * Forwards requests for the locale changed notifier to the application component.
     */
    public static class LocaleChangedNotifierProvider implements Provider<LocaleChangedNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public LocaleChangedNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public LocaleChangedNotifier get() {
            return applicationComponent.localeChangedNotifier();
        }
    }

    /**
     * Forwards requests for the local user manager to the application component.
     */
    public static class LocalUserManagerProvider implements Provider<LocalUserManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public LocalUserManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public LocalUserManager get() {
            return applicationComponent.localUserManager();
        }
    }

    /**
     * Forwards requests for the participant contact match changed notifier to the application
     * component.
     */
    public static class ParticipantContactMatchChangedNotifierProvider implements Provider<ParticipantContactMatchChangedNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ParticipantContactMatchChangedNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ParticipantContactMatchChangedNotifier get() {
            return applicationComponent.participantContactMatchChangedNotifier();
        }
    }

    /**
     * The component accessor used below is named messageParticipantImageAddedNotifier, which
     * differs from the type name's Messaging prefix.
     */
    public static class MessagingParticipantImageAddedNotifierProvider implements Provider<MessagingParticipantImageAddedNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MessagingParticipantImageAddedNotifierProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public MessagingParticipantImageAddedNotifier get() {
            return applicationComponent.messageParticipantImageAddedNotifier();
        }
    }

    /**
     * Forwards requests for the participant contact matcher to the application component.
     */
    public static class ParticipantContactMatcherProvider implements Provider<ParticipantContactMatcher> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ParticipantContactMatcherProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ParticipantContactMatcher get() {
            return applicationComponent.participantContactMatcher();
        }
    }

    /**
     * Forwards requests for the participant contact resolver to the application component.
     */
    public static class ParticipantContactResolverProvider implements Provider<ParticipantContactResolver> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ParticipantContactResolverProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ParticipantContactResolver get() {
            return applicationComponent.participantContactResolver();
        }
    }

    /**
     * Forwards requests for the quick search contacts cache to the application component.
     */
    public static class QuickSearchContactsCacheProvider implements Provider<QuickSearchContactsCache> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public QuickSearchContactsCacheProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public QuickSearchContactsCache get() {
            return applicationComponent.quickSearchContactsCache();
        }
    }

    /**
     * Forwards requests for the contact matcher to the application component.
     */
    public static class ContactMatcherProvider implements Provider<ContactMatcher> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactMatcherProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactMatcher get() {
            return applicationComponent.contactMatcher();
        }
    }

    /**
     * Forwards requests for the contact orderer to the application component.
     */
    public static class ContactOrdererProvider implements Provider<ContactOrderer> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ContactOrdererProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public ContactOrderer get() {
            return applicationComponent.contactOrderer();
        }
    }

    /**
     * Has no constructor dependencies, so the injector can build it with the default constructor.
     */
    public static class UnifiedContactsSearchAdapterProvider implements Provider<UnifiedContactsSearchAdapter> {
        @Override
        public UnifiedContactsSearchAdapter get() {
            // A fresh adapter is returned on every call; nothing is cached or shared.
            return new UnifiedContactsSearchAdapterImpl();
        }
    }
}

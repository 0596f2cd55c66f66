/*
 * Lets an injector that uses Guice's com.google.inject.Inject annotation obtain messaging objects,
 * given only the Application. Each nested provider casts the Application to FlareApplication once
 * in its constructor. Most of them keep the ApplicationComponent from that cast and forward get()
 * to the matching component accessor. The two helper providers instead build a Factory from a new
 * ApplicationModule plus other providers, some of them nested here and some from other provider
 * classes. Every constructor throws ClassCastException unless the Application is a
 * FlareApplication.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.analytics.AnalyticsProviders;
import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.capabilities.CapabilitiesProvider;
import com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl;
import com.jaltatia.android.flare.contacts.ContactsProviders;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.injection.ApplicationModule;
import com.jaltatia.android.flare.injection.ApplicationModule_ProvideResourcesFactory;
import com.jaltatia.android.flare.injection.ApplicationModule_ProvideSharedPreferencesFactory;
import com.google.inject.Inject;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingProviders {

    // prevent this class from being instantiated
    private MessagingProviders() {
    }

    public static class MultimediaMessagingManagerProvider implements Provider<MultimediaMessagingManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MultimediaMessagingManagerProvider(Application application) {
            // The component is read once here and reused by every later get() call, so the cast
            // and lookup cost is paid only at construction.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MultimediaMessagingManager get() {
            // Whether callers get a shared or a new manager on each call is decided by the
            // component accessor, not by this provider.
            return applicationComponent.multimediaMessagingManager();
        }
    }

    public static class ZangMessagingServerImplProvider implements Provider<ZangMessagingServerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ZangMessagingServerImplProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ZangMessagingServerImpl get() {
            return applicationComponent.zangMessagingServer();
        }
    }

    public static class AMMServerImplProvider implements Provider<AMMServerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public AMMServerImplProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AMMServerImpl get() {
            return applicationComponent.ammServer();
        }
    }

    public static class MessagingNotificationManagerProvider implements Provider<MessagingNotificationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MessagingNotificationManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MessagingNotificationManager get() {
            return applicationComponent.messagingNotificationManager();
        }
    }

    public static class MessagingBadgeNotifierProvider implements Provider<MessagingBadgeNotifier> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MessagingBadgeNotifierProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MessagingBadgeNotifier get() {
            return applicationComponent.messagingBadgeNotifier();
        }
    }

    /**
     * Unlike its siblings, this provider implements com.google.inject.Provider instead of
     * javax.inject.Provider, so it matches Guice's own Provider type; get() still just forwards to
     * the component.
     */
    public static class MessagingAttachmentManagerProvider implements com.google.inject.Provider<MessagingAttachmentManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public MessagingAttachmentManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MessagingAttachmentManager get() {
            return applicationComponent.messagingAttachmentManager();
        }
    }

    public static class MessagingAddressingHelperProvider implements Provider<MessagingAddressingHelper> {
        /**
         * Built once in the constructor; every get() asks this factory, which is never rebuilt
         * afterwards.
         */
        private final Factory<MessagingAddressingHelperImpl> factory;

        @Inject
        public MessagingAddressingHelperProvider(Application application) {
            // This module wraps the application only so its shared-preferences factory can be
            // handed to the helper factory; it is created for this provider alone and is not the
            // component's.
            ApplicationModule applicationModule = new ApplicationModule((FlareApplication) application);
            // Building this provider also builds a ConversationPickerHelperProvider, which creates
            // a second ApplicationModule and its own MultimediaMessagingManagerProvider. One
            // construction here therefore performs four FlareApplication casts in total: this one,
            // the manager provider's, and the picker provider's own cast plus its manager
            // provider's.
            this.factory = MessagingAddressingHelperImpl_Factory.create(
                    new ApplicationModule_ProvideSharedPreferencesFactory(applicationModule),
                    new CapabilitiesProvider(application),
                    new MultimediaMessagingManagerProvider(application),
                    new ConversationPickerHelperProvider(application));
        }

        @Override
        public MessagingAddressingHelper get() {
            return factory.get();
        }
    }

    public static class ConversationPickerHelperProvider implements Provider<ConversationPickerHelper> {
        private final Factory<ConversationPickerHelperImpl> factory;

        @Inject
        public ConversationPickerHelperProvider(Application application) {
            ApplicationModule applicationModule = new ApplicationModule((FlareApplication) application);
            // The resources and shared-preferences factories share the single module built just
            // above; capabilities, analytics tracking and contact formatting come from provider
            // classes defined elsewhere.
            this.factory = ConversationPickerHelperImpl_Factory.create(
                    new ApplicationModule_ProvideResourcesFactory(applicationModule),
                    new ApplicationModule_ProvideSharedPreferencesFactory(applicationModule),
                    new CapabilitiesProvider(application),
                    new AnalyticsProviders.AnalyticsMessagingAddressValidationTrackingProvider(application),
                    new ContactsProviders.ContactFormatterProvider(application),
                    new MultimediaMessagingManagerProvider(application));
        }

        @Override
        public ConversationPickerHelper get() {
            return factory.get();
        }
    }

    public static class ConversationManagerProvider implements Provider<ConversationManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public ConversationManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ConversationManager get() {
            return applicationComponent.conversationManager();
        }
    }

    public static class AmmRegistrationManagerProvider implements Provider<AmmRegistrationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public AmmRegistrationManagerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AmmRegistrationManager get() {
            return applicationComponent.ammRegistrationManager();
        }
    }
}

package com.jaltatia.android.flare.voip.media;

import android.app.Application;
import android.content.Context;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.util.ProximitySensorImpl;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * {@link Provider} utils class for media components.
 */
public final class MediaProviders {

    private MediaProviders() { /* Hide instantiation of util class */ }

    /**
     * RingtoneProvider provider class.
     */
    public static class RingtoneProviderProvider implements Provider<RingtoneProvider> {
        /**
         * Only the application context is kept, so an activity is never held past its lifetime.
         */
        private final Context applicationContext;

        /**
         * Instantiates a new RingtoneProvider provider.
         *
         * @param application the application
         */
        @Inject
        public RingtoneProviderProvider(final Application application) {
            this.applicationContext = application.getApplicationContext();
        }

        @Override
        public RingtoneProvider get() {
            // Every call builds a fresh RingtoneProviderImpl; instances are not shared between
            // callers.
            return new RingtoneProviderImpl(applicationContext);
        }
    }
    /**
     * RingToneManager provider class.
     */
    public static class RingToneManagerProvider implements Provider<RingToneManager> {
        private final ApplicationComponent applicationComponent;

        /**
         * Instantiates a new RingToneManager provider.
         *
         * @param application the application
         */
        @Inject
        public RingToneManagerProvider(final Application application) {
            // The cast assumes the Application is a FlareApplication; any other Application throws
            // ClassCastException at injection time.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RingToneManager get() {
            // Resolution is deferred to get(), so the component decides whether the instance is
            // shared.
            return applicationComponent.ringToneManager();
        }
    }

    /**
     * ProximitySensor provider class.
     */
    public static class ProximitySensorProvider implements Provider<ProximitySensorImpl> {
        private final ApplicationComponent applicationComponent;

        /**
         * Instantiates a new ProximitySensor provider.
         *
         * @param application the application
         */
        @Inject
        public ProximitySensorProvider(final Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ProximitySensorImpl get() {
            // The component's proximitySensor() result is downcast, so it must be a
            // ProximitySensorImpl or this throws ClassCastException.
            return (ProximitySensorImpl) applicationComponent.proximitySensor();
        }
    }


    /**
     * AudioModeManager provider class.
     */
    public static class AudioModeManagerProvider implements Provider<AudioModeManager> {
        private final ApplicationComponent applicationComponent;

        /**
         * Instantiates a new AudioModeManager provider.
         *
         * @param application the application
         */
        @Inject
        public AudioModeManagerProvider(final Application application) {
            // The cast to FlareApplication must hold, as in the other providers here.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AudioModeManager get() {
            return applicationComponent.audioModeManager();
        }
    }

    /**
     * AudioDeviceManager provider class.
     */
    public static class AudioDeviceManagerProvider implements Provider<AudioDeviceManager> {
        private final ApplicationComponent applicationComponent;

        /**
         * Instantiates a new AudioDeviceManager provider.
         *
         * @param application the application
         */
        @Inject
        public AudioDeviceManagerProvider(final Application application) {
            // The component is captured once at construction; each get() asks it again for the
            // manager.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public AudioDeviceManager get() {
            return applicationComponent.audioDeviceManager();
        }
    }
}

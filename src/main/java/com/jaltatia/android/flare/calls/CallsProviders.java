/*
 * Injectable javax.inject Providers that hand objects held by the application's
 * ApplicationComponent to code injected through Guice @Inject constructors. Each provider takes
 * the Application, casts it to FlareApplication and keeps its ApplicationComponent. Its get() then
 * calls one accessor on that component and returns the result, in some cases cast to a concrete
 * implementation class. No provider stores what it returns, so whether repeated get() calls yield
 * the same instance is up to the component. A ClassCastException follows if the Application is not
 * a FlareApplication, or if the component's object is not of the class a cast expects.
 */
package com.jaltatia.android.flare.calls;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager;
import com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager;
import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferencesImpl;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl;
import com.jaltatia.android.flare.voip.session.VoipSessionContactFacade;
import com.jaltatia.android.flare.voip.session.VoipSessionFactory;
import com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl;
import com.google.inject.Inject;

import javax.inject.Provider;

public final class CallsProviders {

    /**
     * Private so the class serves only as a holder for its nested providers and cannot be
     * instantiated from outside.
     */
    private CallsProviders() {
    }

    /**
     * Supplies the concrete VoipSessionManagerImpl so injection points can ask for the
     * implementation class rather than an interface.
     */
    public static class VoipSessionManagerImplProvider implements Provider<VoipSessionManagerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipSessionManagerImplProvider(Application application) {
            // The component is looked up once here and reused by every later get() call.
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipSessionManagerImpl get() {
            // The cast succeeds only while voipSessionProvider() returns a VoipSessionManagerImpl;
            // any other implementation makes get() throw ClassCastException.
            return (VoipSessionManagerImpl) applicationComponent.voipSessionProvider();
        }
    }

    /**
     * Returns the component's VoipSessionFactory without a cast, so whatever implementation the
     * accessor gives is passed through unchanged.
     */
    public static class VoipSessionFactoryProvider implements Provider<VoipSessionFactory> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipSessionFactoryProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipSessionFactory get() {
            return applicationComponent.voipSessionFactory();
        }
    }

    /**
     * Delegates to voipSessionContactFacade() on every get(); nothing is cached on this side.
     */
    public static class VoipSessionContactFacadeProvider implements Provider<VoipSessionContactFacade> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipSessionContactFacadeProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipSessionContactFacade get() {
            return applicationComponent.voipSessionContactFacade();
        }
    }

    /**
     * Registered for the concrete VoipFnuManagerImpl type, so get() has to narrow the
     * voipFnuManager() result with a cast.
     */
    public static class VoipFnuManagerProvider implements Provider<VoipFnuManagerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VoipFnuManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VoipFnuManagerImpl get() {
            // Throws ClassCastException if the component ever supplies a different manager
            // implementation.
            return (VoipFnuManagerImpl) applicationComponent.voipFnuManager();
        }
    }

    /**
     * Passes the component's VideoUXManager straight through; the only cast is the Application
     * cast in the constructor.
     */
    public static class VideoUXManagerProvider implements Provider<VideoUXManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VideoUXManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VideoUXManager get() {
            return applicationComponent.videoUXManager();
        }
    }

    /**
     * Same uncast delegation as the video UX provider, here for videoCaptureManager().
     */
    public static class VideoCaptureManagerProvider implements Provider<VideoCaptureManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public VideoCaptureManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public VideoCaptureManager get() {
            return applicationComponent.videoCaptureManager();
        }
    }

    /**
     * Serves the update side of the off-hook state by reusing the component's offHookStateSource()
     * accessor rather than a separate one.
     */
    public static class OffHookStateUpdateReceiverProvider implements Provider<OffHookStateUpdateReceiver> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public OffHookStateUpdateReceiverProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public OffHookStateUpdateReceiver get() {
            // Works only while the source object also implements OffHookStateUpdateReceiver, as
            // OffHookStateTracker does; if the component returns the same object here and to
            // OffHookStateSourceProvider, updates written through this receiver are what that
            // source reports.
            return (OffHookStateUpdateReceiver) applicationComponent.offHookStateSource();
        }
    }

    /**
     * Read side of the off-hook state, returned as the interface with no cast.
     */
    public static class OffHookStateSourceProvider implements Provider<OffHookStateSource> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public OffHookStateSourceProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public OffHookStateSource get() {
            return applicationComponent.offHookStateSource();
        }
    }

    /**
     * Delegates to muteStatusTrackerFactory() and returns the factory itself, not a tracker built
     * from it.
     */
    public static class MuteStatusTrackerFactoryProvider implements Provider<MuteStatusTrackerFactory> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public MuteStatusTrackerFactoryProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public MuteStatusTrackerFactory get() {
            return applicationComponent.muteStatusTrackerFactory();
        }
    }

    /**
     * Here the component hands back a provider rather than the manager itself.
     */
    public static class ParticipantEventNotificationManagerProvider implements Provider<ParticipantEventNotificationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ParticipantEventNotificationManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ParticipantEventNotificationManager get() {
            // Each get() calls the inner provider's get() and casts the result, so instance reuse
            // follows that inner provider's scoping.
            return (ParticipantEventNotificationManager) applicationComponent.participantEventNotificationManagerProvider().get();
        }
    }

    /**
     * Returns the component's IncomingCallFeatureList unchanged on every get().
     */
    public static class IncomingCallFeatureListProvider implements Provider<IncomingCallFeatureList> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public IncomingCallFeatureListProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public IncomingCallFeatureList get() {
            return applicationComponent.incomingCallFeatureList();
        }
    }

    /**
     * Uses the same two-step lookup as the participant provider: fetch the inner provider, call
     * its get(), then cast.
     */
    public static class ConferenceEventNotificationManagerProvider implements Provider<ConferenceEventNotificationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ConferenceEventNotificationManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ConferenceEventNotificationManager get() {
            // Throws ClassCastException if the inner provider yields something that is not a
            // ConferenceEventNotificationManager.
            return (ConferenceEventNotificationManager) applicationComponent.conferenceEventNotificationManagerProvider().get();
        }
    }

    /**
     * Direct accessor call with no inner provider and no cast, unlike the conference event
     * provider above.
     */
    public static class ConferenceChatNotificationManagerProvider implements Provider<ConferenceChatNotificationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public ConferenceChatNotificationManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ConferenceChatNotificationManager get() {
            return applicationComponent.conferenceChatNotificationManager();
        }
    }

    /**
     * Returns sliderManager() from the component on each get().
     */
    public static class SliderManagerProvider implements Provider<SliderManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public SliderManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public SliderManager get() {
            return applicationComponent.sliderManager();
        }
    }

    /**
     * Returns collaborationManager() from the component on each get().
     */
    public static class CollaborationManagerProvider implements Provider<CollaborationManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CollaborationManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public CollaborationManager get() {
            return applicationComponent.collaborationManager();
        }
    }

    /**
     * Returns the component's centralCallTimer() on each get().
     */
    public static class CentralCallTimerProvider implements Provider<CentralCallTimer> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public CentralCallTimerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public CentralCallTimer get() {
            return applicationComponent.centralCallTimer();
        }
    }

    /**
     * Registered for the concrete TeamButtonAlertPreferencesImpl class, so the
     * teamButtonAlertPreferences() result is cast in get().
     */
    public static class TeamButtonAlertPreferencesProvider implements Provider<TeamButtonAlertPreferencesImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public TeamButtonAlertPreferencesProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public TeamButtonAlertPreferencesImpl get() {
            // A different preferences implementation from the component makes this cast throw.
            return (TeamButtonAlertPreferencesImpl) applicationComponent.teamButtonAlertPreferences();
        }
    }

    /**
     * Registered for the concrete TeamButtonManagerImpl; get() narrows teamButtonManager() with a
     * cast.
     */
    public static class TeamButtonManagerProvider implements Provider<TeamButtonManagerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public TeamButtonManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication)application).getApplicationComponent();
        }

        @Override
        public TeamButtonManagerImpl get() {
            return (TeamButtonManagerImpl) applicationComponent.teamButtonManager();
        }
    }

    /**
     * Registered for the concrete BridgeLineManagerImpl; get() casts the bridgeLineManager()
     * result and throws if it is another class.
     */
    public static class BridgeLineManagerProvider implements Provider<BridgeLineManagerImpl> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public BridgeLineManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public BridgeLineManagerImpl get() {
            return (BridgeLineManagerImpl) applicationComponent.bridgeLineManager();
        }
    }

    /**
     * Returns the component's BluetoothMuteManager with no cast.
     */
    public static class BluetoothMuteManagerProvider implements Provider<BluetoothMuteManager> {
        private final ApplicationComponent applicationComponent;

        @Inject
        public BluetoothMuteManagerProvider(Application application) {
            this.applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public BluetoothMuteManager get() {
            return applicationComponent.bluetoothMuteManager();
        }
    }
}

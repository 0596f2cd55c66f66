/*
 * Builds the three kinds of incoming call object (regular VoIP, team-button and group) so that
 * callers supply only the per-call data and never the shared services. All collaborators arrive by
 * field injection after the empty constructor runs, so every create method relies on the fields
 * having been filled first; on an instance made with a bare new they are null. Each create method
 * resolves its Lazy collaborators at call time and passes them, with the per-call arguments,
 * straight into the call's constructor.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * IncomingCallFactoryImpl creates the {@link IncomingCall} subclasses.
 *
 * Factory methods wrap the constructors, so the client that needs an object is decoupled
 * from the dependencies that the object needs.
 */
public class IncomingCallFactoryImpl implements IncomingCallFactory {

    /**
     * The qualifier chooses which Resources binding is injected, and it has to match the binding
     * the injector supplies.
     */
    @ApplicationResources
    @Inject protected Resources resources;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences sharedPreferences;

    @Inject protected ContactMatcher       contactMatcher;
    @Inject protected ContactFormatter     contactFormatter;
    @Inject protected ContactsImageStore   contactsImageStore;
    @Inject protected ContactsResolver     contactsResolver;
    @Inject protected TeamButtonAlertPreferences  teamButtonAlertPreferences;

    @Inject protected CallService          callService;
    /**
     * Lazy holders: each get() returns one instance, built on the first request, so these services
     * are not created when the factory itself is built.
     */
    @Inject protected Lazy<VoipSessionProvider> lazyVoipSessionProvider;
    @Inject protected Lazy<GroupCallManager> lazyGroupCallManager;
    @Inject protected Lazy<RingToneManager> lazyRingToneManager;
    @Inject protected Lazy<AgentManager>    lazyAgentManager;

    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    @Inject protected NotificationManagerCompat notificationManager;

    /**
     * Queried once for each team-button or group call created. This class does not cache the
     * result, so whether calls share a lock depends on the CallLock binding.
     */
    @Inject protected Provider<CallLock> callLockProvider;

    @Inject protected BridgeLineManager bridgeLineManager;

    @Inject public IncomingCallFactoryImpl() {
    }

    @Override
    public IncomingRegularVoipCall createIncomingRegularVoipCall(VoipSession voipSession) {
        IncomingRegularVoipCall call = new IncomingRegularVoipCall(resources, lazyRingToneManager.get(),
                notificationManager, contactsResolver, bridgeLineManager, contactMatcher,
                contactFormatter, contactsImageStore, lazyVoipSessionProvider.get(), voipSession,
                callService, cameraAvailabilityManager, lazyAgentManager.get(), sharedPreferences);
        return call;
    }

    @Override
    public IncomingTeamButtonCall createIncomingTeamButtonCall(TeamButton teamButton, TeamButtonIncomingCall teamButtonIncomingCall) {
        // Read on each creation rather than at injection, so a changed setting applies to calls
        // created afterwards. When the key is absent, the default true shows caller information.
        boolean shouldShowCallerInformation = sharedPreferences.getBoolean("prefs_show_team_button_caller_id", true);

        // The flag is fixed for this call object; later preference changes do not alter the value
        // passed here.
        IncomingTeamButtonCall call = new IncomingTeamButtonCall(resources, lazyRingToneManager.get(), notificationManager,
                contactFormatter, lazyVoipSessionProvider.get(), contactsResolver, teamButtonAlertPreferences, sharedPreferences,
                teamButton, teamButtonIncomingCall, callLockProvider.get(), shouldShowCallerInformation);
        return call;
    }

    @Override
    public IncomingGroupCall createIncomingGroupCall(CallPickupAlertParameters callPickupAlertParameters) {
        // Unlike the other two kinds, a group call gets the group call manager and no contact
        // lookup services.
        IncomingGroupCall call = new IncomingGroupCall(resources, lazyRingToneManager.get(), notificationManager, lazyGroupCallManager.get(), callPickupAlertParameters,
                callLockProvider.get(), sharedPreferences);
        return call;
    }
}

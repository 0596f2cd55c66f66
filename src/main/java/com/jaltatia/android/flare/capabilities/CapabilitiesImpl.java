/*
 * Answers capability and configuration questions for the app by combining the registered Server
 * objects with a few other services and shared preferences, and relays server change events to its
 * own listeners. registerServer stores a server in a set and in a per-type map, subscribes this
 * object to the server's changes, and at once tells listeners which of that server's capabilities
 * are currently enabled. can() resolves a handful of capabilities from other services or from
 * other capabilities and asks every registered server for the rest. The configured, logged-in and
 * mode predicates are all built from can(), per-type server lookups and preference values.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the {@link Capabilities} interface
 */
@Singleton
public class CapabilitiesImpl implements Capabilities, ServerChangedListener {

    private final Logger log = LoggerFactory.getLogger(CapabilitiesImpl.class);

    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected CallLogService callLogService;
    @Inject protected VariableAvailabilityCallFeatureService callFeatureService;
    @Inject protected VisualVoiceMailManager visualVoiceMailManager;

    /**
     * Copy-on-write, so iteration in can() and the predicates sees a snapshot even if registration
     * happens concurrently, and add() returns false for a server already present (by equals).
     */
    private final Set<Server> servers = new CopyOnWriteArraySet<>();
    private final Set<CapabilitiesChangedListener> capabilityChangedListeners = new CopyOnWriteArraySet<>();
    /**
     * Holds one server per type; registering a second server of the same type replaces the map
     * entry, while both servers stay in the servers set.
     */
    private final Map<Server.ServerType, Server> serverTypeServerMap = new EnumMap<>(Server.ServerType.class);

    @Inject
    public CapabilitiesImpl() {
    }

    public void registerServer(Server server) {
        // A duplicate registration throws before the listener, map or notification steps run, so a
        // rejected server leaves no partial state behind.
        if (!servers.add(server)) {
            throw new RuntimeException("The specified server is already registered");
        }
        server.addServerChangedListener(this);
        serverTypeServerMap.put(server.getServerType(), server);
        // The enabled set is worked out through this object's can(), not the server's own can().
        // So a capability the server lists can be reported enabled because another server or a
        // derived rule grants it.
        notifyListenersCapabilityChanged(server.getServerType(), getServerEnabledCapabilities(server), true);
    }

    /**
     * Filters the server's declared capabilities down to those can() reports true right now,
     * returning an empty EnumSet if none pass.
     */
    private Set<Capability> getServerEnabledCapabilities(Server server) {
        Set<Capability> enabledCapabilities = EnumSet.noneOf(Capability.class);
        for (Capability capability : server.getServerCapabilities()) {
            if (can(capability)) {
                enabledCapabilities.add(capability);
            }
        }
        return enabledCapabilities;
    }

    @Override
    public void addCapabilityChangedListener(CapabilitiesChangedListener listener) {
        capabilityChangedListeners.add(listener);
    }

    @Override
    public void removeCapabilityChangedListener(CapabilitiesChangedListener listener) {
        capabilityChangedListeners.remove(listener);
    }

    private void notifyListenersCapabilityChanged(ServerType serverType, Set<Capability> capabilities, boolean enabled) {
        // Listeners are called one by one on the caller's thread; one added during the loop is not
        // called this time.
        for (CapabilitiesChangedListener listener : capabilityChangedListeners) {
            listener.capabilitiesChanged(serverType, capabilities, enabled);
        }
    }

    @Override
    public boolean can(Capability capability) {
        // The cases below are derived from other checks or services; every other capability is
        // true when any registered server reports it.
        switch (capability) {
            case EC500:
                return isEC500Available();

            case CORPORATE_CONTACT_SEARCH:
                // The three inner capabilities are not special cases here, so each falls to the
                // default branch and the recursion stops after one level.
                return can(Capability.NETWORK_CONTACT_SEARCH) || can(Capability.CES_CORPORATE_SEARCH) || can(Capability.ACTIVE_SYNC_CONTACTS);

            case CONTACTS_TAB:
                return canContactsTab();

            case UNREAD_VOICEMAIL_COUNT:
                // Requires CES recents specifically, so with PPM call history available
                // getRecentsCapability returns PPM and this is false even when CES is logged in.
                return isCesLoggedIn() && getRecentsCapability() == Capability.CES_CALL_HISTORY;

            case JOIN_MEETING_FROM_JALTATIA_URI:
                return isTEMode();

            case VVM_VOICE_MAIL:
                return visualVoiceMailManager.isServiceAvailable();

            default:
                return isCapabilityProvidedByServer(capability);
        }
    }

    /**
     * Returns true on the first server that reports the capability, and false when no servers are
     * registered.
     */
    private boolean isCapabilityProvidedByServer(Capability capability) {
        for (Server server : servers) {
            if (server.can(capability)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean can(Capability capability, ServerType serverType) {
        // Scans the set rather than the map, so with two servers of one type the first in
        // iteration order answers, not the one stored in the map.
        for (Server server : servers) {
            if (server.getServerType() == serverType) {
                return server.can(capability);
            }
        }
        return false;
    }

    @Override
    public boolean isServerAndCredentialsConfigured(ServerType serverType) {
        // A type that was never registered gives null here and therefore false.
        Server server = getServerByType(serverType);
        return server != null && server.isServerAndCredentialsConfigured();
    }

    @Override
    public boolean isServerConfigured(ServerType serverType) {
        Server server = getServerByType(serverType);
        return server != null && server.isServerConfigured();
    }

    private Server getServerByType(ServerType serverType) {
        return serverTypeServerMap.get(serverType);
    }

    @Override
    public Set<Server> getServers() {
        // A read-only view backed by the live set, so servers registered later show up through it.
        return Collections.unmodifiableSet(servers);
    }

    @Override
    public void serverChanged(ServerType serverType, Set<Capability> capabilities, boolean sendBroadcast) {
        log.debug("serverChanged for serverType {}, enabled={}", serverType, sendBroadcast);
        // The server's sendBroadcast flag is passed on unchanged as the listeners' enabled flag.
        notifyListenersCapabilityChanged(serverType, capabilities, sendBroadcast);
    }

    /**
     * Priority order is PPM, then CES, then local history; callers must handle null when none is
     * available.
     */
    @Override
    public Capability getRecentsCapability() {
        if (can(Capability.PPM_CALL_HISTORY)) {
            return Capability.PPM_CALL_HISTORY;
        }

        if (can(Capability.CES_CALL_HISTORY)) {
            return Capability.CES_CALL_HISTORY;
        }

        if (can(Capability.LOCAL_CALL_HISTORY)) {
            return Capability.LOCAL_CALL_HISTORY;
        }

        return null;
    }

    private boolean isVoipConfigured() {
        // On a desk phone, a configured SM server is enough; elsewhere credentials must also be
        // configured.
        return DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() ?
                isServerConfigured(ServerType.SM) :
                isServerAndCredentialsConfigured(ServerType.SM);
    }

    private boolean isEC500Available() {
        return callFeatureService.isServiceAvailable() && callFeatureService.isFeatureAvailable(FeatureType.EC500);
    }

    @Override
    public boolean isAnyCallOriginationTypeConfigured() {
        return isVoipConfigured()
                || isServerAndCredentialsConfigured(ServerType.CES)
                || isServerAndCredentialsConfigured(ServerType.EC500);
    }

    @Override
    public boolean isVoipOrEC500Configured() {
        return isVoipConfigured() || isServerAndCredentialsConfigured(ServerType.EC500);
    }

    @Override
    public boolean isAnyServiceConfigured() {
        // The list of server types checked here decides isConfigurationNeededAtStartup, so adding
        // a type here changes the startup flow.
        return isServerConfigured(ServerType.AMM)
                || isServerConfigured(ServerType.CES)
                || isServerConfigured(ServerType.EC500)
                || isServerConfigured(ServerType.SM)
                || isServerConfigured(ServerType.ACS)
                || isServerConfigured(ServerType.UNIFIED_PORTAL)
                ;
    }

    @Override
    public boolean isOnlyVoipLoggedIn() {
        // Depends on isVoIPLoggedIn, which requires the server registered for SM to be an
        // SMServerImpl.
        return isVoIPLoggedIn()
                && !can(Capability.CES_CALL_BACK);
    }

    @Override
    public boolean isOnlyVoipConfigured() {
        return can(Capability.VOIP_ENABLED)
                && !can(Capability.CES_ENABLED)
                && !EC500Util.isEC500Configured(sharedPreferences)
                && !can(Capability.CM_CALL_BACK);
    }

    @Override
    public boolean isOnlyCesLoggedIn() {
        return isCesLoggedIn()
                && !can(Capability.VOIP_ENABLED);
    }

    @Override
    public boolean isOnlyCesConfigured() {
        // True when CES is enabled and either VoIP is absent, or VoIP is present but the user's
        // VoIP option is NEVER and EC500 is not configured. Example: CES on, VoIP on, option
        // NEVER, EC500 set gives false.
        return can(Capability.CES_ENABLED)
                && (
                !can(Capability.VOIP_ENABLED)
                        || (can(Capability.VOIP_ENABLED) && VoipCallOptions.getUserSettingFromPreferences(sharedPreferences) == VoipCallOptions.NEVER && !EC500Util.isEC500Configured(sharedPreferences))
        );
    }

    @Override
    public boolean isOnlyEC500LoggedIn() {
        return EC500Util.isEC500Configured(sharedPreferences)
                && !can(Capability.VOIP_ENABLED)
                && !can(Capability.CES_ENABLED);
    }

    @Override
    public boolean isOnlyEC500AndCESConfigured() {
        return EC500Util.isEC500Configured(sharedPreferences)
                && can(Capability.CES_ENABLED)
                && !can(Capability.VOIP_ENABLED);
    }

    @Override
    public boolean isVoipAndCesBothDisabled() {
        return !can(Capability.VOIP_ENABLED)
                && !can(Capability.CES_ENABLED);
    }

    @Override
    public boolean isVoipCallingAllowedBySetting() {
        // Casts the SM entry to SMServerImpl, so an SM server must be registered with that type
        // before this is called.
        return getSMServer().isVoipAllowed();
    }

    @Override
    public boolean isVoIPLoggedIn() {
        return getSMServer().isServiceAvailable();
    }

    private SMServerImpl getSMServer() {
        return (SMServerImpl) getServerByType(ServerType.SM);
    }

    @Override
    public boolean isCesLoggedIn() {
        return can(Capability.CES_CALL_BACK);
    }

    @Override
    public boolean isConfigurationNeededAtStartup() {
        return !isAnyServiceConfigured();
    }

    private boolean canContactsTab() {
        // Example: a named-user portal login with no other service and a Zang account gives true;
        // the same login without that account gives false.
        return isTEMode()
                || (isNamedUserMode() && PreferencesUtil.doesUserHaveZangAccount(sharedPreferences));
    }

    @Override
    public boolean isGuestMode() {
        // Guest and named-user modes exclude TE mode, since both require
        // isAnyServiceEnabledOrConfigured to be false while TE mode is exactly that method.
        return can(Capability.JOIN_MEETINGS_AS_GUEST_PORTAL_USER) &&
                !isAnyServiceEnabledOrConfigured();
    }

    @Override
    public boolean isNamedUserMode() {
        return can(Capability.JOIN_MEETINGS_AS_NAMED_PORTAL_USER) && !isAnyServiceEnabledOrConfigured();
    }

    @Override
    public boolean isTEMode() {
        return isAnyServiceEnabledOrConfigured();
    }

    private boolean isAnyServiceEnabledOrConfigured() {
        // Each type counts when it is either configured or enabled; EC500 counts only when
        // configured.
        return (isServerConfigured(ServerType.SM) || can(Capability.VOIP_ENABLED))
                || (isServerConfigured(ServerType.CES) || can(Capability.CES_ENABLED))
                || (isServerConfigured(ServerType.AMM) || ServiceType.AMM_SERVICE.isEnabled(this, sharedPreferences))
                || (isServerConfigured(ServerType.ACS) || ServiceType.ACS_SERVICE.isEnabled(this, sharedPreferences))
                || isServerConfigured(ServerType.EC500);
    }

    private boolean isVoipEnabled() {
        return can(Capability.VOIP_ENABLED) && VoipCallOptions.getUserSettingFromPreferences(sharedPreferences) != VoipCallOptions.NEVER;
    }

    @Override
    public boolean isCallingModeEnabled() {
        // Needs the stored flag on (default false) and rules out every single-path setup checked
        // below, plus IPO.
        return sharedPreferences.getBoolean("calling_mode_is_enabled", false) &&
                !isOnlyEC500AndCESConfigured() &&
                !isOnlyVoipConfigured() &&
                !PreferencesUtil.isIPOEnabled(sharedPreferences) &&
                !isOnlyCesConfigured();
    }
}

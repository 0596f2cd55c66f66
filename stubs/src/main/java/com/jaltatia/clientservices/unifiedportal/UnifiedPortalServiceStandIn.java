// Stand-in for the client SDK's unified portal service (conferencing portal server): in-memory, see README.
//
// Constructed by the user: new UnifiedPortalServiceStandIn(). The user calls
// setServiceAvailable(true) when it has been created and started, setServiceAvailable(false) when
// it stops. A run: addVirtualRoom(id, name, number) gives the user a virtual room.
package com.jaltatia.clientservices.unifiedportal;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * A unified portal that accepts every request for the portal the app names (its server URL): the
 * resources allow joining meetings, the user gets a portal token (valid one hour), and a request to
 * join a meeting is answered with the meeting's gateway on that same portal and the token. The
 * user's virtual rooms are those a run names ({@link #addVirtualRoom}), answered to a named sign-in
 * (a configuration with credentials); a guest has none.
 * <p>
 * Failure path for a run: {@link #setFailure} makes later requests fail with that error.
 */
public class UnifiedPortalServiceStandIn implements UnifiedPortalService {
    private static final long TOKEN_LIFETIME_MS = TimeUnit.HOURS.toMillis(1);
    private static volatile UnifiedPortalError failure;
    private static final List<VirtualRoom> VIRTUAL_ROOMS = new CopyOnWriteArrayList<>();

    private final CopyOnWriteArraySet<UnifiedPortalServiceListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean available;
    private volatile String portalUserToken;
    private volatile Date portalUserTokenExpiry;

    public UnifiedPortalServiceStandIn() {
    }

    /** Run control: later requests fail with this error (null: they succeed). */
    public static void setFailure(UnifiedPortalError error) {
        failure = error;
    }

    /** Run control: the user has this virtual room (the first one named is the user's default). */
    public static void addVirtualRoom(String id, String name, String number) {
        VIRTUAL_ROOMS.add(new VirtualRoom(id, name, number, VIRTUAL_ROOMS.isEmpty()));
    }

    /** Called by the user: the service is usable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (UnifiedPortalServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onUnifiedPortalServiceAvailable(UnifiedPortalServiceStandIn.this);
                    } else {
                        listener.onUnifiedPortalServiceUnavailable(UnifiedPortalServiceStandIn.this);
                    }
                }
            }
        });
    }

    @Override
    public void addListener(UnifiedPortalServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(UnifiedPortalServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        return available;
    }

    /** The error for a request to this portal, or null when the portal answers. */
    private static UnifiedPortalError check(UnifiedPortalConfiguration configuration) {
        if (failure != null) {
            return failure;
        }
        if (configuration == null || configuration.getServerURL() == null || configuration.getServerURL().trim().isEmpty()) {
            return UnifiedPortalError.INVALID_PARAMETER;
        }
        return null;
    }

    /** The portal token of the user, issued anew when the last one has expired. */
    private synchronized String token() {
        Date now = new Date();
        if (portalUserToken == null || portalUserTokenExpiry.before(now)) {
            portalUserToken = UUID.randomUUID().toString();
            portalUserTokenExpiry = new Date(now.getTime() + TOKEN_LIFETIME_MS);
        }
        return portalUserToken;
    }

    private synchronized Date tokenExpiry() {
        return portalUserTokenExpiry;
    }

    private static void post(Runnable answer) {
        StandInCallbacks.post(answer);
    }

    @Override
    public void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, final GetResourcesCompletionHandler completionHandler) {
        getResources(unifiedPortalConfiguration, null, completionHandler);
    }

    @Override
    public void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId,
                             final GetResourcesCompletionHandler completionHandler) {
        final UnifiedPortalError error = check(unifiedPortalConfiguration);
        final String token = error == null ? token() : null;
        final Date expiry = tokenExpiry();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    completionHandler.onError(error);
                } else {
                    completionHandler.onSuccess(
                            new UnifiedPortalResources(new Capability(), new HashMap<String, String>()),
                            token, expiry,
                            new UnifiedPortalConferencingConfiguration(unifiedPortalConfiguration.getCredentialProvider() == null
                                    ? Collections.<VirtualRoom>emptyList() : new ArrayList<>(VIRTUAL_ROOMS)));
                }
            }
        });
    }

    /** Answers with the meeting's gateway on the portal the app named, and the user's portal token. */
    @Override
    public void requestToJoinMeeting(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, String userName,
                                     boolean presentationOnlyMode, String callbackNumber, String conferencePasscode,
                                     final RequestToJoinMeetingCompletionHandler requestToJoinMeetingCompletionHandler) {
        UnifiedPortalError error = check(unifiedPortalConfiguration);
        if (error == null && (conferenceId == null || conferenceId.trim().isEmpty())) {
            error = UnifiedPortalError.VIRTUAL_ROOM_NOT_FOUND;
        }
        final UnifiedPortalError result = error;
        final UnifiedPortalMeetingInfo meetingInfo = error != null ? null : new UnifiedPortalMeetingInfo(
                unifiedPortalConfiguration.getServerURL(), token(), unifiedPortalConfiguration.getServerURL());
        post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    requestToJoinMeetingCompletionHandler.onError(result);
                } else {
                    requestToJoinMeetingCompletionHandler.onSuccess(meetingInfo);
                }
            }
        });
    }

    @Override
    public void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration,
                                   GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler) {
        getPortalUserToken(unifiedPortalConfiguration, null, getPortalUserTokenCompletionHandler);
    }

    @Override
    public void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId,
                                   final GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler) {
        final UnifiedPortalError error = check(unifiedPortalConfiguration);
        final String token = error == null ? token() : null;
        final Date expiry = tokenExpiry();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    getPortalUserTokenCompletionHandler.onError(error);
                } else {
                    getPortalUserTokenCompletionHandler.onSuccess(token, expiry);
                }
            }
        });
    }

    @Override
    public void sendClientInfo(UnifiedPortalConfiguration unifiedPortalConfiguration, String clientName, String clientVersion,
                               final SendClientInfoCompletionHandler sendClientInfoCompletionHandler) {
        final UnifiedPortalError error = check(unifiedPortalConfiguration);
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    sendClientInfoCompletionHandler.onError(error);
                } else {
                    sendClientInfoCompletionHandler.onSuccess();
                }
            }
        });
    }
}

// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

import android.content.Context;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceStandIn;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;
import com.jaltatia.clientservices.user.UserStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * The SDK's entry point: the application creates one Client, then creates its User through it.
 * Every answer (user created, removed, client shut down) comes on the main thread after the
 * request has returned, as the SDK's would.
 * <p>
 * Failure path for a run: {@link #setNextUserCreationFailure} makes the next createUser fail with
 * the given reason.
 */
public class Client {
    /** The SDK's log levels. */
    public enum LogLevel {
        ERROR,
        WARNING,
        INFO,
        DEBUG
    }

    /** Receives the SDK's log lines. */
    public interface LogListener {
        void onLogMessage(LogLevel logLevel, String tag, String message);
    }

    private static final String VERSION = "stand-in";
    private static volatile LogListener logListener;
    private static volatile LogLevel logLevel = LogLevel.INFO;
    private static volatile UserCreatedFailureReason nextUserCreationFailure;

    private final ClientConfiguration configuration;
    private final Context context;
    private final CopyOnWriteArraySet<ClientListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<DefaultNetworkListener> defaultNetworkListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<UserStandIn> users = new CopyOnWriteArrayList<>();
    // One certificate store per process, kept across clients, as the SDK's is.
    private static final CertificateManager certificateManager = new CertificateManager();
    private final DownloadService downloadService = new DownloadServiceStandIn();
    private final MediaServicesInstance mediaEngine = new MediaServicesInstance();
    private volatile boolean shutDown;

    public Client(ClientConfiguration configuration, Context context, ClientListener listener) {
        this.configuration = configuration;
        this.context = context;
        App.setContext(context);
        if (listener != null) {
            listeners.add(listener);
        }
        Log.i("Client created for " + configuration.getProductName());
    }

    public static String getVersion() {
        return VERSION;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /** Sends a log line to the listener when its level is enabled. */
    static void log(LogLevel level, String tag, String message) {
        LogListener listener = logListener;
        if (listener != null && level.ordinal() <= logLevel.ordinal()) {
            listener.onLogMessage(level, tag, message);
        }
    }

    /** Stand-in control: the next createUser fails with this reason (null: succeed). */
    public static void setNextUserCreationFailure(UserCreatedFailureReason reason) {
        nextUserCreationFailure = reason;
    }

    public void addListener(ClientListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ClientListener listener) {
        listeners.remove(listener);
    }

    public void addDefaultNetworkListener(final DefaultNetworkListener listener) {
        defaultNetworkListeners.add(listener);
        if (configuration.isBindProcessToCellularEnabled()) {
            // The process is bound to cellular as soon as the client is asked to; tell the new listener.
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (defaultNetworkListeners.contains(listener)) {
                        listener.onClientProcessBoundToCellular(Client.this, true);
                    }
                }
            });
        }
    }

    public void removeDefaultNetworkListener(DefaultNetworkListener listener) {
        defaultNetworkListeners.remove(listener);
    }

    public ClientConfiguration getClientConfiguration() {
        return configuration;
    }

    public CertificateManager getCertificateManager() {
        return certificateManager;
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

    /** The media engine (audio, video, devices) of this client. */
    public MediaServicesInstance getMediaEngine() {
        return mediaEngine;
    }

    /** The TLS cipher suites the client uses: the platform's enabled ones less the black-listed ones. */
    public Set<String> getConfiguredCipherSuites() {
        Set<String> suites = new LinkedHashSet<>();
        try {
            suites.addAll(Arrays.asList(SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites()));
        } catch (Exception e) {
            return Collections.emptySet();
        }
        if (configuration.getSecurityPolicyConfiguration() != null
                && configuration.getSecurityPolicyConfiguration().getBlackListedCipherSuites() != null) {
            suites.removeAll(configuration.getSecurityPolicyConfiguration().getBlackListedCipherSuites());
        }
        return suites;
    }

    /** Creates a user from the configuration; the answer comes on the handler. */
    public void createUser(final UserConfiguration userConfiguration, final CreateUserCompletionHandler handler) {
        final UserCreatedFailureReason failure = validate(userConfiguration);
        if (failure != null) {
            Log.w("User creation failed: " + failure);
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    handler.onError(new UserCreatedException(failure));
                }
            });
            return;
        }
        final UserStandIn user = new UserStandIn(userConfiguration, context);
        users.add(user);
        Log.i("User created: " + user.getUserId());
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (ClientListener listener : listeners) {
                    listener.onClientUserCreated(Client.this, user);
                }
                handler.onSuccess(user);
            }
        });
    }

    /** Removes a user (unregistering it first); listeners hear of it afterwards. */
    public void removeUser(final User user, boolean removeCredentials) {
        if (!(user instanceof UserStandIn) || !users.remove(user)) {
            Log.w("removeUser: unknown user " + user);
            return;
        }
        ((UserStandIn) user).remove(new Runnable() {
            @Override
            public void run() {
                for (ClientListener listener : listeners) {
                    listener.onClientUserRemoved(Client.this, user);
                }
            }
        });
    }

    /** Removes every user (each reported removed) and then reports the client shut down. */
    public void shutdown(boolean graceful) {
        if (shutDown) {
            return;
        }
        shutDown = true;
        final List<UserStandIn> removed = new ArrayList<>(users);
        users.clear();
        final Runnable reportShutdown = new Runnable() {
            @Override
            public void run() {
                for (ClientListener listener : listeners) {
                    listener.onClientShutdown(Client.this);
                }
            }
        };
        if (removed.isEmpty()) {
            StandInCallbacks.post(reportShutdown);
            return;
        }
        final AtomicInteger remaining = new AtomicInteger(removed.size());
        for (final UserStandIn user : removed) {
            user.remove(new Runnable() {
                @Override
                public void run() {
                    for (ClientListener listener : listeners) {
                        listener.onClientUserRemoved(Client.this, user);
                    }
                    if (remaining.decrementAndGet() == 0) {
                        reportShutdown.run();
                    }
                }
            });
        }
    }

    private UserCreatedFailureReason validate(UserConfiguration userConfiguration) {
        UserCreatedFailureReason forced = nextUserCreationFailure;
        if (forced != null) {
            nextUserCreationFailure = null;
            return forced;
        }
        if (shutDown) {
            return UserCreatedFailureReason.CLIENT_SHUT_DOWN;
        }
        SIPUserConfiguration sip = userConfiguration.getSIPUserConfiguration();
        if (sip == null || !sip.isEnabled()) {
            return null;
        }
        if (sip.getUserId() == null || sip.getUserId().trim().isEmpty() || sip.getUserId().contains(" ")) {
            return UserCreatedFailureReason.SIP_INVALID_USER_ID;
        }
        if (sip.getDomain() == null || sip.getDomain().trim().isEmpty() || sip.getDomain().contains(" ")) {
            return UserCreatedFailureReason.SIP_INVALID_DOMAIN;
        }
        SignalingServerGroup group = sip.getConnectionPolicy() == null ? null : sip.getConnectionPolicy().getSignalingServerGroup();
        if (group == null || group.getRegistrationGroups().length == 0
                || group.getRegistrationGroups()[0].getSignalingServers().length == 0) {
            return UserCreatedFailureReason.SIP_SERVER_LIST_EMPTY;
        }
        for (RegistrationGroup registrationGroup : group.getRegistrationGroups()) {
            for (SignalingServer server : registrationGroup.getSignalingServers()) {
                if (server == null || server.getHostname() == null || server.getHostname().trim().isEmpty()) {
                    return UserCreatedFailureReason.SIP_INVALID_SERVER;
                }
            }
        }
        for (UserStandIn existing : users) {
            SIPUserConfiguration other = existing.getConfiguration().getSIPUserConfiguration();
            if (other != null && other.isEnabled() && sip.getUserId().equals(other.getUserId())
                    && sip.getDomain().equals(other.getDomain())) {
                return UserCreatedFailureReason.SIP_USER_ID_ALREADY_EXISTS;
            }
        }
        return null;
    }
}

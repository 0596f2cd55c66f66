package com.jaltatia.android.flare.recents;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.clientservices.common.ConnectionPolicy;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.AudioInterfaceStandIn;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.VideoInterfaceStandIn;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;
import com.jaltatia.clientservices.user.UserStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/**
 * Test helper: the SDK reports a user created to the app's client SDK facade (as UCClient does once
 * sign-in has created one: its audio and video interfaces the media stand-ins), with VoIP enabled in
 * the preferences; the user is then started, so the call log service becomes available.
 */
public final class SignedInUser {
    private SignedInUser() {}


    /**
     * A user of its own (the stand-in keeps each user's call log for the life of the process), not
     * registered to a SIP server.
     */
    public static UserStandIn signIn(String userId) {
        return signIn(configuration(userId, false));
    }

    /**
     * The user is a SIP user of a server on 127.0.0.1 that asks no credentials: once started it
     * registers (on the stand-in's worker), and the app's VoIP registration manager logs VoIP in.
     */
    public static UserStandIn signInAndRegister(String userId) {
        return signIn(configuration(userId, true));
    }

    /** As {@link #signInAndRegister}, with IP Office messaging (the visual voicemail server) configured. */
    public static UserStandIn signInAndRegisterWithVoicemailServer(String userId) {
        UserConfiguration configuration = configuration(userId, true);
        configuration.getIPOfficeConfiguration().setEnabled(true);
        configuration.getIPOfficeConfiguration().setMessagingEnabled(true);
        return signIn(configuration);
    }

    private static UserConfiguration configuration(String userId, boolean sipEnabled) {
        UserConfiguration configuration = new UserConfiguration();
        SIPUserConfiguration sip = new SIPUserConfiguration();
        sip.setEnabled(sipEnabled);
        sip.setUserId(userId);
        sip.setDomain("127.0.0.1");
        sip.setConnectionPolicy(new ConnectionPolicy(new SignalingServerGroup(new RegistrationGroup[]{
                new RegistrationGroup(new SignalingServer[]{new SignalingServer(SignalingServer.TransportType.TCP,
                        "127.0.0.1", 5060, SignalingServer.FailbackPolicy.AUTOMATIC)})})));
        configuration.setSIPUserConfiguration(sip);
        return configuration;
    }

    private static UserStandIn signIn(UserConfiguration configuration) {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        app.getApplicationComponent().defaultSharedPreferences().edit()
                .putBoolean("prefs_voip_account_enabled", true).commit();
        final UserStandIn user = new UserStandIn(configuration, app);
        UCClient client = nothingConfigured(UCClient.class, user);
        ClientSdkFacadeImpl facade = (ClientSdkFacadeImpl) app.getApplicationComponent().clientSdkFacade();
        facade.onClientCreated(client);
        // The client's audio devices (a phone's, not a desk phone's), as UCClient reports its creation.
        ((UCClientCreationListener) app.getApplicationComponent().audioDeviceManager()).onClientCreated(client);
        facade.onUserCreated();
        user.start();
        ShadowLooper.idleMainLooper();
        return user;
    }

    /** A client (and its configuration proxy) with nothing configured but the user it hands out. */
    @SuppressWarnings("unchecked")
    private static <T> T nothingConfigured(Class<T> type, User user) {
        AudioInterface audio = new AudioInterfaceStandIn();
        VideoInterface video = new VideoInterfaceStandIn();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> returned = method.getReturnType();
                    if (method.getName().equals("getUser")) return user;
                    if (method.getName().equals("toString")) return type.getSimpleName() + "(test)";
                    if (returned == ConfigurationProxy.class) return nothingConfigured(ConfigurationProxy.class, user);
                    if (returned == AudioInterface.class) return audio;
                    if (returned == VideoInterface.class) return video;
                    if (returned == boolean.class) return false;
                    if (returned == int.class) return 0;
                    if (returned == long.class) return 0L;
                    return null;
                });
    }
}

/*
 * Keeps at most one SDK user and moves it through a UserState machine. From NO_USER, createUser
 * starts creation; from HAVE_USER, it removes the current user first, and onUserRemoved then
 * starts creation again. Creation may first wait for a Firebase push token, then hands the
 * configuration to ClientProxy, whose completion handler calls onUserCreated or
 * onUserCreationFailure. A createUser request that arrives mid-creation sets forceRecreateUser, so
 * another round follows the one in flight. The listener hears of each removal, creation and
 * terminal failure.
 */
package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.client.CreateUserCompletionHandler;
import com.jaltatia.clientservices.client.UserCreatedException;
import com.jaltatia.clientservices.provider.amm.AMMConfiguration;
import com.jaltatia.clientservices.pushnotification.PushNotificationConfiguration;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationActivationMode;
import com.jaltatia.clientservices.uccl.config.assembler.SdkConfigurationSupplier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class SdkUserManager {
    private final Logger log = LoggerFactory.getLogger(SdkUserManager.class);

    public static final String VANTAGE_ANONYMOUS_USER_ID = "anonymous";

    private final ClientProxy client;
    private final SdkConfigurationSupplier sdkConfigurationSupplier;
    private final UCCLListener listener;

    private User user = null;
    private UserState state = UserState.NO_USER;
    /**
     * Set by createUser during CREATING_USER; the creation callbacks check it, clear it and run
     * one more remove-or-create cycle instead of settling the state.
     */
    boolean forceRecreateUser;

    public SdkUserManager(ClientProxy client, SdkConfigurationSupplier sdkConfigurationSupplier, UCCLListener listener)
    {
        this.client = client;
        this.sdkConfigurationSupplier = sdkConfigurationSupplier;
        this.listener = listener;
    }

    public User getUser()
    {
        return user;
    }

    /**
     * The method is explicitly for testing.
     */
    void setUser(User user)
    {
        this.user = user;
    }

    UserState getState()
    {
        return this.state;
    }

    /**
     * The method is explicitly for testing.
     */
    void setState(UserState state)
    {
        this.state = state;
    }

    /**
     * Logs and assigns only on a real change, so repeating the current state does nothing.
     */
    private void changeState(UserState newState)
    {
        if (newState != this.state) {
            log.debug("Changing state from {} to {}", this.state, newState);
            this.state = newState;
        }
    }

    /**
     * Dispatches on the current state; any state without a case, such as SHUTTING_DOWN, throws
     * IllegalStateException.
     */
    public void createUser() {
        switch (state) {
            case NO_USER:
                startCreatingUser();
                break;
            case HAVE_USER:
                replaceUser();
                break;
            case CREATING_USER:
                log.debug("createUser() called in {} state. User will be recreated after current operation completes",
                        state);
                forceRecreateUser = true;
                break;
            // No flag is needed here: the pending onUserRemoved will already start a fresh
            // creation.
            case REMOVING_USER_FOR_CHANGE:
                log.debug("Ignoring request to create a user in state {}", state);
                break;
            default:
                throw new IllegalStateException("Shouldn't call createUser() in state " + state);
        }
    }

    private void startCreatingUser()
    {
        // State is set before the possibly slow token request, so createUser calls made while
        // waiting take the CREATING_USER branch.
        changeState(UserState.CREATING_USER);

        final UserConfiguration sdkUserConfiguration = sdkConfigurationSupplier.getSdkUserConfiguration();

        final AMMConfiguration ammConfiguration = sdkUserConfiguration.getAMMConfiguration();
        final PushNotificationConfiguration pushNotificationConfiguration = sdkUserConfiguration.getPushNotificationConfiguration();
        final boolean isAmmPushNotificationsEnabled = ammConfiguration.isPushNotificationsEnabled();
        // A token is requested when AMM push is enabled or the activation mode is anything but
        // DISABLED; the same token then fills whichever configurations asked for it.
        final boolean isPushNotificationsAreNotDisabled = pushNotificationConfiguration.getPushNotificationActivationMode() != PushNotificationActivationMode.DISABLED;

        // If AMM OR App PN enabled, generate FCM token and add it
        if (isAmmPushNotificationsEnabled || isPushNotificationsAreNotDisabled) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // If the token task fails, no token is set, but creation still goes
                            // ahead below.
                            if (task.isSuccessful()) {
                                final String token = task.getResult();
                                log.debug("PushNotification: Firebase token generated successfully");

                                if (isAmmPushNotificationsEnabled) {
                                    ammConfiguration.setRemoteNotificationsDeviceToken(token);
                                }

                                if (isPushNotificationsAreNotDisabled) {
                                    pushNotificationConfiguration.setPushToken(token);
                                }
                            }

                            // Calls the private createUser(UserConfiguration) overload, not the
                            // public state-switching createUser().
                            createUser(sdkUserConfiguration);
                        }
                    });
        }
        else {
            createUser(sdkUserConfiguration);
        }
    }

    private void createUser(UserConfiguration configuration) {
        // The SDK result arrives asynchronously through this handler, which routes it to
        // onUserCreated or onUserCreationFailure.
        client.createUser(configuration, new CreateUserCompletionHandler()
        {
            @Override
            public void onSuccess(User user)
            {
                onUserCreated(user);
            }

            @Override
            public void onError(UserCreatedException userCreatedException)
            {
                onUserCreationFailure(userCreatedException);
            }
        });
    }

    /**
     * The listener gets the old user before removal; true asks for its credentials to be removed
     * too. Completion comes through onUserRemoved, which recreates because the state is
     * REMOVING_USER_FOR_CHANGE.
     */
    private void replaceUser()
    {
        changeState(UserState.REMOVING_USER_FOR_CHANGE);
        listener.onUserBeingRemoved(user);
        client.removeUser(user, true);
    }

    /**
     * Only marks the state; the later onUserRemoved call moves SHUTTING_DOWN to NO_USER. Calling
     * it during CREATING_USER throws.
     */
    public void shutdown()
    {
        switch (state)
        {
            case NO_USER:
            case SHUTTING_DOWN:
                break;
            case HAVE_USER:
            case REMOVING_USER_FOR_CHANGE:
                changeState(UserState.SHUTTING_DOWN);
                break;
            default:
                throw new IllegalStateException("Shouldn't call shutdown() in state " + state);
        }
    }

    void onUserCreated(User user)
    {
        log.debug("SDK created user {}", UCCLUtil.getUnqualifiedObjectName(user));
        // Stored before the flag check so replaceUser has the new user to remove.
        this.user = user;
        if (forceRecreateUser) {
            forceRecreateUser = false;
            replaceUser();
        } else {
            changeState(UserState.HAVE_USER);
            listener.onUserCreated();
            // The listener hears of the user before start() is called on it.
            user.start();
        }
    }

    void onUserCreationFailure(UserCreatedException userCreatedException)
    {
        log.warn("User creation failed: {}", userCreatedException.getFailureReason());
        // With a pending recreate request, a failure simply retries, and the listener is not told
        // of it.
        if (forceRecreateUser) {
            forceRecreateUser = false;
            startCreatingUser();
        } else {
            changeState(UserState.NO_USER);
            listener.onUserCreationFailure(userCreatedException);
        }
    }

    public void onUserRemoved(User user)
    {
        log.debug("SDK removed user {}", UCCLUtil.getUnqualifiedObjectName(user));
        // The user is cleared and the listener notified in every state, before the state decides
        // what follows.
        this.user = null;
        listener.onUserRemoved();
        if (state == UserState.REMOVING_USER_FOR_CHANGE) {
            startCreatingUser();
        } else if (state == UserState.SHUTTING_DOWN) {
            changeState(UserState.NO_USER);
        } else {
            log.error("onUserRemoved() called in unexpected state {}", state);
        }
    }
}

package com.jaltatia.android.flare.login.manager;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.credentials.Credentials;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Collection;
import java.util.Set;

/**
 * This interface is used to control logging into and out of each of the configured services.
 */
public interface LoginManager extends LoginManagerNotifier,LoginListener {

    /**
     * Attempts to log into all of the {@link LoginManagerService}s configured to be used by the app.
     */
    void loginAllConfiguredServices();

    /**
     * Provides a public API to initiate a relogin.
     */
    void relogin();

    /**
     * Re-attempts to login to the services that would benefit from a relogin.
     */
    void performReloginIfNeeded();

    /**
     * Re-issues the logins of all services.
     */
    void refreshAllLogins();

    /**
     * Logs out of all currently signed in services.
     *
     * @param waitForCompletion - true if the thread issuing this is waiting for logout to be completed
     */
    void logoutAllSignedInServices(boolean waitForCompletion);

    /**
     * Logs the user out of the specified services.
     * @param services the set of services to logout from
     */
    void logout(Set<ServiceType> services);

    /**
     * Starts logging into the specified services.
     * @param services the set of services to login to
     */
    void login(Set<ServiceType> services);

    /**
     * Handles services which are not being logged into.
     *
     * @param services the set of services not being logged into, and to act on.
     * @param sendNotificationToUI whether or not the method should notify the UI of action performed
     */
    void handleSkippedServices(Collection<Credentials> services, boolean sendNotificationToUI);

    /**
     * Signs the user out of all services without asking for confirmation.
     */
    void signOutUserWithoutConfirmation(boolean isExpertModeSignOut);

    /**
     * Signs the user out of all services.
     */
    void signOutUser(boolean shallStartProgressDialog, FragmentActivity fragment, boolean isExpertModeSignOut);
    /**
     * Whether a login attempt (all services or a specific service) is in progress.
     *
     * @return true if login started and not ended.
     */
    boolean isLoginInProgress();


    /**
     * Restarts the forced-logout countdown. The flag selects how it behaves in light mode.
     */
    void resetForceLogoutTimer(boolean isLightMode);

    /**
     * Sets up the force logout interval.
     *
     * @param completeLogout perform actions expected after a user has performed a sign out i.e. update notification status
     */
    void setupForceLogoutIntervalSettings(boolean completeLogout);

    /**
     * Whether a logout is in progress.
     *
     * @return true if logout started and not ended.
     */
    boolean isLogoutInProgress();

    /**
     * Return true if specified service is connected
     *
     * @return true if connected.
     */
    boolean isServiceConnected(ServiceType serviceType);

    /**
     * Return true if any service connected
     *
     * @return true if any service connected
     */
    boolean isAnyServiceConnected();
}

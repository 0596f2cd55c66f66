/*
 * Coordinates how settings changes are applied and owns the CustomSharedPreferences that holds the
 * drafts. On apply, it either reports success at once, propagates immediate changes, or asks the
 * user to sign out when drafts exist. Choosing to apply arrives as a LogoutDialogEvent on the
 * EventBus and leads to a sign-out. After logout, handleApplyChangesWhenUserIsDisconnected writes
 * the drafts, propagates the configuration, signs all services in again and reports to the
 * callback. Login events also switch drafting on or off, and the FragmentManager needed for
 * dialogs is valid only between onAttach and onDetach.
 */
package com.jaltatia.android.flare.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.capabilities.EC500ServerImpl;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerListener;
import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;
import com.jaltatia.android.flare.settings.ApplySettingsCallback;
import com.jaltatia.android.flare.settings.ApplySettingsOption;
import com.jaltatia.android.flare.settings.LogoutDialogEvent;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class PreferencesApplierImpl implements PreferencesApplier, LoginManagerListener,
        UCCLPreferenceApplierDelegate {

    private final Logger log = LoggerFactory.getLogger(PreferencesApplierImpl.class);

    private final CustomSharedPreferences customSharedPreferences;
    private FragmentManager fragmentManager;
    private ApplySettingsCallback callback;
    protected LoginManager loginManager;

    /**
     * True from the moment the user chooses to apply until the drafts are written; it separates a
     * sign-out made to apply changes from any other sign-out.
     */
    private boolean applyingChanges = false;

    @Inject protected PreferencesConfigurationAdapter preferencesConfigurationAdapter;
    @Inject protected EC500ServerImpl ec500ServerImpl;
    @Inject protected CesEngine cesEngine;

    @Inject
    public PreferencesApplierImpl(@ApplicationContext final Context context,
                                  @DefaultSharedPreferences final SharedPreferences defaultSharedPreferences,
                                  final LoginManagerNotifier loginManagerNotifier,
                                  final LoginManager loginManager) {
        this.loginManager = loginManager;
        this.customSharedPreferences =
                new CustomSharedPreferences(context, defaultSharedPreferences, this, loginManager);
        EventBus.getDefault().register(this);
        loginManagerNotifier.addLoginManagerListener(this);
    }

    @Override
    public void onApplyChanges(final ApplySettingsCallback callback) {
        this.callback = callback;

        // Checked before hasUnsavedSettings, so drafts of sound settings alone are reported as
        // applied without a dialog or sign-out, and they are not written here.
        if (customSharedPreferences.isChangedOnlySoundsSetting()) {
            callback.onSettingsApplied(ApplySettingsOption.APPLY_CHANGES);
        } else if (customSharedPreferences.hasUnsavedSettings()) {
            showApplySettingsDialog();
        } else {
            // With no drafts, configuration changes made immediately since the last apply are
            // propagated once, and then the flag is cleared.
            if (customSharedPreferences.hasConfigurationChangedSinceApplyChanges()) {
                customSharedPreferences.invalidateEtag();
                propagateConfigurationChanges();
                customSharedPreferences.setConfigurationChangedSinceApplyChanges(false);
            }
            callback.onSettingsApplied(ApplySettingsOption.APPLY_CHANGES);
        }
    }

    @Override
    public SharedPreferences getCustomSharedPreferences() {
        return customSharedPreferences;
    }

    private void showApplySettingsDialog() {
        if (fragmentManager == null) {
            log.error("FragmentManager not available when showing Apply Settings Dialog!");
            return;
        }
        ViewUtil.showDialogFragment(fragmentManager,
                "LOGOUT_TO_APPLY_CHANGES_TAG",
                SignOutToApplyDialog.newInstance());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutDialogEvent(final LogoutDialogEvent event) {
        final ApplySettingsOption result = event.getResult();
        log.info("User selected {}", result.name());

        if (result == ApplySettingsOption.APPLY_CHANGES) {
            applyingChanges = true;
            customSharedPreferences.invalidateEtag();
            // When services are connected, the apply finishes later in onLogoutCompleted; the
            // return skips the callback below, because that path reports success itself.
            if (loginManager.isAnyServiceConnected()) {
                showSigningOutDialog();
                loginManager.signOutUserWithoutConfirmation(false);
            } else {
                handleApplyChangesWhenUserIsDisconnected();
            }
            return;
        } else if (result == ApplySettingsOption.UNDO_CHANGES) {
            customSharedPreferences.undoChanges();
        }

        // Any result other than applying changes, including an undo, is passed straight to the
        // callback.
        if (callback != null) {
            callback.onSettingsApplied(event.getResult());
        }
    }

    @Override
    public void onAttach(final FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public void onDetach() {
        this.fragmentManager = null;
        this.callback = null;
    }

    private void showSigningOutDialog() {
        if (fragmentManager != null) {
            ViewUtil.showDialogFragment(fragmentManager,
                    SpinnerDialogFragment.TAG,
                    SpinnerDialogFragment.newInstance());
        }
    }

    @Override
    public void onLoginCompleted(final Map<ServiceType, LoginResult> results) {
        // Each login result switches drafting on if any service is connected, or off if none is.
        if (loginManager.isAnyServiceConnected()) {
            customSharedPreferences.onServiceConnected();
        } else {
            customSharedPreferences.onAllServicesDisconnected();
        }
    }

    @Override
    public void onLogoutCompleted(final Set<ServiceType> successLogoutServices) {
        handleApplyChangesWhenUserIsDisconnected();
    }

    private void handleApplyChangesWhenUserIsDisconnected() {
        final boolean allServicesDisconnected = !loginManager.isAnyServiceConnected();
        // Outside an apply, a logout only updates the drafting state.
        if(!applyingChanges) {
            if (allServicesDisconnected) {
                customSharedPreferences.onAllServicesDisconnected();
            }
            return;
        }
        // A logout can complete while some services are still connected, so the apply waits until
        // every service is down.
        if (!allServicesDisconnected) {
            return;
        }
        // Runs before applyChanges so that drafting ends once the drafts are written.
        customSharedPreferences.onAllServicesDisconnected();
        if (fragmentManager != null) {
            ViewUtil.dismissOpenDialogByTag(fragmentManager, SpinnerDialogFragment.TAG);
        }
        customSharedPreferences.applyChanges();
        propagateConfigurationChanges();
        ec500ServerImpl.updateStatusBasedOnConfigurationState();
        // Cleared before signing back in, so later logout events are not treated as part of this
        // apply.
        applyingChanges = false;
        loginManager.loginAllConfiguredServices();

        if (callback != null) {
            callback.onSettingsApplied(ApplySettingsOption.APPLY_CHANGES);
        }
    }

    private void propagateConfigurationChanges() {
        // Full propagation passes true, while applyChangesToUCCL passes false, and the settings
        // handler is notified as well.
        preferencesConfigurationAdapter.saveConfigurationToUCCL(true);
        cesEngine.getSettingsHandler().onConfigurationChanged();
    }

    /**
     * Applies the settings changes to the UCCL Configuration without performing full configuration
     * propagation.
     */
    @Override
    public void applyChangesToUCCL() {
        // Called by CustomSharedPreferences when a UCCL key changes immediately.
        preferencesConfigurationAdapter.saveConfigurationToUCCL(false);
    }
}
